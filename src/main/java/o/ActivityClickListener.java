/*
 * Click listener that holds one BaseActivity and, on each click, passes it to
 * BaseActivityHelper.access$4900; the clicked view is ignored.
 */
package o;

import android.view.View;

import com.cat.corelink.activity.BaseActivity;

public final /* synthetic */ class ActivityClickListener implements View.OnClickListener {
    public final /* synthetic */ BaseActivity activity;

    public /* synthetic */ ActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivityHelper.access$4900(this.activity);
    }
}
