/*
 * API callback that ignores both success and failure, for calls whose result needs no handling.
 * The stored activity is not used by either method.
 */
package com.cat.corelink.activity;

import com.cat.corelink.http.task.interfaces.IApiTask;

final class EmptyCallback implements IApiTask.Callback<Object> {
    final BaseActivity activity;

    EmptyCallback(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result) { }

    @Override
    public final void onFailure(final Object errorObject) { }
}
