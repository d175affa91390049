package com.cat.corelink.http.task.interfaces;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cat.corelink.http.ApiTaskRequest;

import java.util.Map;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Simple interface for cat api tasks
 *
 */
public interface IApiTask<T> {
    /**
     * Create a Volley Response.Listener<T> for this task
     */
    Response.Listener<T> getListener();

    /**
     * Create a Volley Response.ErrorListener for this task
     */
    Response.ErrorListener getErrorListener();

    /**
     * Get the Volley Request Method
     * @return Request.Method.GET, Request.Method.POST, etc
     */
    int getHttpType();

    /**
     * Fill in the http body parameters
     */
    void fillRequestBody(Map<String, Object> parameters);

    /**
     * Controls whether the task fills the body through fillRequestBody(Map).
     */
    void setCanFillRequestBody(boolean canFillRequestBody);

    boolean canFillRequestBody();

    /**
     * Parse T from a json response string
     */
    T parseJson(String response);

    /**
     * Get the network Priority for this task
     * @return a network priority from Request.Priority
     */
    Request.Priority getPriority();

    void setPriority(Request.Priority priority);

    Callback<T> getCallback();

    void setCallback(Callback<T> callback);

    void setShouldCache(boolean shouldCache);

    /**
     * @return true if this task builds a multipart request
     */
    boolean canCreateMultiPartRequest();

    /**
     * Pairs with canCreateMultiPartRequest().
     */
    void createMultiPartRequest(MultipartEntityBuilder multipartBuilder);

    String getContentType();


    /**
     * onFailure takes Object, so receivers must check what kind of error arrived.
     */
    interface Callback<T> {
        void onSuccess(T data);
        void onFailure(Object error);
    }

    /**
     * Extends the raw Callback, so onSuccess here takes Object and has no typed data.
     */
    interface ProgressUpdateCallback extends Callback {
        void onUpdate(int requestKey, Integer progress);
    }

    /**
     * Takes a Volley Request.Method value; the tasks pass 0 for GET and 1 for POST.
     */
    void setHttpType(int httpType);

    Class<T> getReturnType();

    /**
     * Gets the base endpoint url for this api task
     * Eg. http://example.com/api/products
     * @return the endpoint for this request to connect to
     */
    String getEndpoint();

    /**
     * Get the complete request fully built url
     * Eg. http://example.com/api/products?filter=tens
     * @return the full http url for this request
     */
    String getUrl();

    /**
     * Creates a new request instance for this task
     * @return the new request instance
     */
    ApiTaskRequest<T> newHttpRequest();

    Map<String, String> getHeaders() throws AuthFailureError;

    Map<String, String> getParams() throws AuthFailureError;

    String getParamsEncoding();

    /**
     * A String-returning overload, separate from fillRequestBody(Map) above.
     */
    String fillRequestBody();
}
