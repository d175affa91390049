/*
 * Fluent contract for configuring an API task: each setter returns the builder so calls chain, and
 * queueRequest returns nothing, so it closes the chain.
 */
package com.cat.corelink.http.task.builder;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.internal.ResourceType;

import java.util.List;
import java.util.Map;

import lib.BaseResource;

public interface IApiTaskBuilder<T> {

    IApiTaskBuilder<T> path(Object url);

    IApiTaskBuilder<T> include(List<Object> include);

    IApiTaskBuilder<T> include(ResourceType resourceType);

    IApiTaskBuilder<T> filter(List<String> attributes, Object value);

    IApiTaskBuilder<T> id(Object id);

    IApiTaskBuilder<T> shouldCache(boolean shouldCache);

    IApiTaskBuilder<T> priority(Request.Priority priority);

    IApiTaskBuilder<T> url(String url);

    IApiTaskBuilder<T> httpType(int httpType);

    IApiTaskBuilder<T> login();

    /**
     * The body can be given either as a resource object or as a raw key-value map.
     */
    IApiTaskBuilder<T> requestBody(BaseResource apiRequestBody);

    IApiTaskBuilder<T> requestBody(Map<String, Object> requestBody);

    IApiTaskBuilder<T> callback(IApiTask.Callback<T> callback);

    void queueRequest();
}
