/*
 * Sets up an activity's screen. It holds the activity only weakly and creates a dialog controller
 * for it. When the view holder has a tb_header toolbar, it wraps that toolbar and the tab host in
 * a header presenter and installs it as the action bar. Otherwise header stays null, so callers of
 * header() must handle null.
 */
package o;

import androidx.fragment.app.FragmentTabHost;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.views.fleettitlebar.viewholder.FleetHeaderBarViewHolder;

import java.lang.ref.WeakReference;

public final class ActivityPresenter<T> {
    WeakReference<BaseActivity> activityRef;
    DialogControl dialogControl;
    BaseViewHolder<T> viewHost;
    ActivityToolbar header;

    public ActivityPresenter(BaseActivity baseActivity, BaseViewHolder<T> viewHolder) {
        activityRef = new WeakReference<BaseActivity>(baseActivity);
        dialogControl = new DialogControlImpl(baseActivity);
        viewHost = viewHolder;

        // This is never null here, because the caller still holds baseActivity strongly while the
        // constructor runs.
        BaseActivity activity = activityRef.get();

        final androidx.appcompat.widget.Toolbar tb_header =
                (androidx.appcompat.widget.Toolbar) viewHost.findViewById(R.id.tb_header);
        if (tb_header != null) {
            FleetHeaderBarViewHolder headerViewHolder = new FleetHeaderBarViewHolder(tb_header);
            headerViewHolder.tabHost = (FragmentTabHost) viewHost.findViewById(android.R.id.tabhost);

            header = new HeaderBarPresenter(activity, headerViewHolder);
            // The action bar calls below need this toolbar to be installed first; they turn off
            // the title, up arrow and home button.
            activity.setSupportActionBar(header.toolbar());
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            activity.getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    public final BaseViewHolder<T> viewHolder() {
        return viewHost;
    }

    public final DialogControl dialogController() {
        return dialogControl;
    }

    public final ActivityToolbar header() {
        return header;
    }
}
