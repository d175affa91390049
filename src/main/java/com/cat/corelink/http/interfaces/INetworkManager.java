/*
 * Declares the network layer's contract. It queues Volley requests, optionally under a tag, and
 * cancels or removes them. It also controls the queue's lifecycle, reports connectivity and
 * supplies an image loader.
 */
package com.cat.corelink.http.interfaces;

import com.android.volley.Request;

import com.nostra13.universalimageloader.core.ImageLoader;

public interface INetworkManager {
    Request addToRequestQueue(Request r);

    Request addToRequestQueue(Request request, String tag);

    void removeRequest(Object tag);

    void cancelPendingRequests();

    void cancelPendingRequests(Object tag);

    void startRequestQueue();

    void stopRequestQueue();

    void resetRequestQueue();

    boolean isOnline();

    ImageLoader getImageLoader();
}
