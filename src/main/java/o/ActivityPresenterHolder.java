/*
 * Wraps a BaseActivity in a weak reference and builds one ActivityPresenter from it and the
 * callback at construction; providePresenter returns that same instance on every call.
 */
package o;

import com.cat.corelink.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class ActivityPresenterHolder {

    ActivityPresenter presenter;
    WeakReference<BaseActivity> activityRef;

    public <T> ActivityPresenterHolder(BaseActivity baseActivity, BaseViewHolder<T> callback) {
        activityRef = new WeakReference<>(baseActivity);
        presenter = new ActivityPresenter(activityRef.get(), callback);
    }

    public ActivityPresenter providePresenter() {
        return presenter;
    }


}
