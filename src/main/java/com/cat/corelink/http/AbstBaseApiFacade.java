/*
 * Lets API facades describe an HTTP call fluently and send it through the application's Volley
 * network manager. A caller gets an ApiTaskBuilder, chains setters that only record values, then
 * calls queueRequest. That hands the builder to addRequest, which runs build to get an IApiTask,
 * asks it for a Volley request and passes that to addHttpRequest. Builders made from an endpoint
 * or link need a subclass to override getApiTask, since the base version always throws.
 */
package com.cat.corelink.http;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;
import com.cat.corelink.http.task.builder.AbstApiTaskBuilder;
import com.cat.corelink.http.task.builder.IApiTaskBuilder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.internal.ResourceType;

import java.util.List;
import java.util.Map;

import o.RelatedItem;
import lib.BaseResource;

public abstract class AbstBaseApiFacade {

    /**
     * build runs first so every builder setting is on the task before the task makes its Volley
     * request.
     */
    protected void addRequest(ApiTaskBuilder builder) {
        IApiTask task = builder.build();
        addHttpRequest(task.newHttpRequest());
    }

    protected void addHttpRequest(Request request) {
        INetworkManager networkManager = CoreLinkApplication.getCoreLinkApplication().getNetworkManager();

        // Offline, the request never reaches the queue. The dialog is shown only on the main
        // looper because it touches the activity's UI, while the error is delivered on any thread,
        // so the caller's error callback still hears of the failure.
        if (networkManager.isOnline()) {
            networkManager.addToRequestQueue(request);
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                CoreLinkApplication.getCoreLinkApplication().getCurrentActivity().showNoInternetDialog();
            }

            request.deliverError(new VolleyError("No Internet"));
        }
    }

    /**
     * The cast is unchecked: the caller's target type picks T, and a mismatch surfaces as a
     * ClassCastException where the result is assigned, not here.
     */
    public <T extends IApiConstants> T getApiConstants() {
        return (T)CoreLinkApplication.getCoreLinkApplication().getCurrentActivity().getApiConstants();
    }

    public <T> IApiTaskBuilder getBuilderForRequest(final IApiTask<T> request) {
        return new ApiTaskBuilder<T>(request);
    }

    public IApiTaskBuilder getBuilderForRequest(final String endpoint) {
        return new ApiTaskBuilder(endpoint);
    }

    public IApiTaskBuilder getBuilderForRequest(final RelatedItem link) {
        return new ApiTaskBuilder(link);
    }

    protected class ApiTaskBuilder<T> extends AbstApiTaskBuilder<IApiTask<T>> implements IApiTaskBuilder<T> {
        protected Request.Priority mPriority;
        protected IApiTask.Callback<T> mCallback;
        protected Map<String, Object> mRequestBody;
        protected IApiTask<T> mRequest;
        protected int mHttpType;
        protected BaseResource mRequestResource;
        protected String mUrl;
        protected boolean shouldCache;
        protected boolean isLogin;

        /**
         * Reuses the given task and its endpoint. shouldCache is set true here, but like httpType
         * it reaches only tasks made by getApiTask, so it does not touch this one.
         */
        protected ApiTaskBuilder(final IApiTask<T> request) {
            super(request.getEndpoint());
            mRequest = request;
            shouldCache = true;
        }

        /**
         * Leaves the task null so build creates it through getApiTask; shouldCache starts false.
         */
        protected ApiTaskBuilder(final String endpoint) {
            super(endpoint);
        }

        protected ApiTaskBuilder(final RelatedItem link) {
            super(link.getRelated().replace("http:", "https:"));
        }

        @Override
        public IApiTaskBuilder<T> id(final Object id) {
            return path(id);
        }

        @Override
        public IApiTaskBuilder<T> path(final Object path) {
            super.addPath(path);
            return this;
        }

        @Override
        public IApiTaskBuilder<T> url(final String url) {
            mUrl = url;
            return this;
        }

        @Override
        public IApiTaskBuilder<T> priority(final Request.Priority priority) {
            mPriority = priority;
            return this;
        }

        @Override
        public IApiTaskBuilder<T> httpType(final int httpType) {
            mHttpType = httpType;
            return this;
        }

        @Override
        public IApiTaskBuilder<T> callback(final IApiTask.Callback<T> callback) {
            mCallback = callback;
            return this;
        }

        @Override
        public IApiTaskBuilder<T> requestBody(final Map<String, Object> requestBody) {
            mRequestBody = requestBody;
            return this;
        }

        @Override
        public IApiTaskBuilder<T> requestBody(final BaseResource resource) {
            mRequestResource = resource;
            return this;
        }

        @Override
        public IApiTaskBuilder<T> login() {
            isLogin = true;
            return this;
        }

        /**
         * The cast selects the Object overload; without it this method would call itself forever.
         */
        public IApiTaskBuilder<T> path(final String path) {
            return path((Object)path);
        }

        @Override
        public IApiTaskBuilder<T> include(final List<Object> includes) {
            addInclude(includes);
            return this;
        }

        @Override
        public IApiTaskBuilder<T> include(final ResourceType includes) {
            addInclude(includes);
            return this;
        }

        @Override
        public IApiTaskBuilder<T> filter(final List<String> types,final Object ids) {
            addFilter(types, ids);
            return this;
        }

        @Override
        public IApiTaskBuilder<T> shouldCache(final boolean cache) {
            shouldCache = cache;
            return this;
        }

        @Override
        public void queueRequest() {
            AbstBaseApiFacade.this.addRequest(this);
        }

        protected IApiTask<T> getApiTask() throws ClassNotFoundException {
            throw new ClassNotFoundException("ApiTask type not defined.");
        }

        @Override
        public IApiTask<T> build() {
            if (mRequest == null) {
                buildGenericRequest();
            }

            if (mCallback != null) {
                mRequest.setCallback(mCallback);
            }

            if (mPriority != null) {
                mRequest.setPriority(mPriority);
            }

            // ORs the task's own flag with whether a map or resource body was supplied, so a given
            // body is always marked fillable and a flag that is already true is never cleared.
            mRequest.setCanFillRequestBody(mRequest.canFillRequestBody() || mRequestBody != null || mRequestResource != null);

            return mRequest;
        }

        /**
         * Only here are httpType and shouldCache applied; if getApiTask throws, mRequest is left
         * null.
         */
        private void buildGenericRequest() {
            try {
                mRequest = getApiTask();
                mRequest.setHttpType(mHttpType);
                mRequest.setShouldCache(shouldCache);
            } catch (ClassNotFoundException e) {
                e.getLocalizedMessage();
            }
        }
    }
}
