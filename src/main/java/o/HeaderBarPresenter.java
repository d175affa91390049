/*
 * Drives a shared header bar through a view holder: it sets titles and subtitles, shows or hides
 * the notification area, switches the header layout, and exposes the bar's buttons, tab manager
 * and drawer manager through ActivityToolbar. The constructor fixes the mode once. If the activity
 * has the nav drawer container, the header shows full tabs and the left icon opens the drawer or
 * notification preferences; otherwise the header is minimal and the left icon acts as back. The
 * tab and drawer managers are created only when their views exist, so their accessors may return
 * null.
 */
package o;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.preferences.NotifPreferencesActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.views.fleettitlebar.viewholder.FleetHeaderBarViewHolder;
import com.google.common.base.Strings;

public class HeaderBarPresenter implements ActivityToolbar {

    private FleetHeaderBarViewHolder holder;
    private TabManager tabController;
    private DrawerManager navDrawer;
    private boolean hasNavDrawer;

    /**
     * Tabs and drawer must be set up before createSpinner, because its click handler and header
     * type read them. The holder's views are registered for text translation only when that
     * manager exists.
     */
    public HeaderBarPresenter(BaseActivity context, FleetHeaderBarViewHolder holder) {
        this.holder = holder;
        if (holder.tabHost != null) tabController = new support.TabManager(context, this.holder.tabHost);
        if (TextTranslationManager.getInstance() != null) {
            TextTranslationManager.getInstance().addViewsInRoot(this.holder.getBaseView());
        }
        View navDrawerContainer = context.findViewById(R.id.presenter_nav_drawer);
        hasNavDrawer = navDrawerContainer != null;
        if (hasNavDrawer) navDrawer = DrawerManager.newInstance(context);
        createSpinner(context);
    }

    @Override
    public void createSpinner(BaseActivity context) {
        holder.leftIcon.setVisibility(View.VISIBLE);
        // Without a drawer the icon acts as back. On the notifications tab it opens notification
        // preferences only when the app is online and the user's viewing field is empty; on any
        // other tab it opens the left drawer.
        holder.leftIcon.setOnClickListener(view -> {
            if (!hasNavDrawer) {
                context.onBackPressed();
                return;
            }

            if (tabController.getCurrentTabId() != null && tabController.getCurrentTabId().equalsIgnoreCase("TAB_NOTIFICATIONS")) {
                if (!context.isOnline()) {
                    context.showFeatureNotAvailableOffline(null);
                    return;
                }
                String viewing = ((CatUserModel) context.getUserManager().getUserData()).viewing;
                if (Strings.isNullOrEmpty(viewing)) {
                    context.startActivity(new Intent(context, NotifPreferencesActivity.class));
                }
            }
            else {
                navDrawer.openDrawer(DrawerManager.DrawerSide.LEFT, true);
            }
        });
        holder.rightLayout.setVisibility(View.GONE);
        setHeaderType(hasNavDrawer ? HeaderType.FULL_NAV_TABS : HeaderType.MIN_BACK);
    }

    @Override
    public Toolbar toolbar() {
        return holder.toolbar;
    }

    @Override
    public ImageView leftButton() {
        return holder.leftIcon;
    }

    @Override
    public ImageView rightButton1() {
        return holder.firstIcon;
    }

    @Override
    public ImageView rightButton2() {
        return holder.secondIcon;
    }

    @Override
    public TextView rightButton3() {
        return holder.thirdIcon;
    }

    @Override
    public void setTitle(String title) {
        holder.subtitle.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        holder.title.setLayoutParams(params);
        holder.title.setText(title);
    }

    @Override
    public void setTitle(String title, String subtitle) {
        holder.title.setText(title);
        if (subtitle != null) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitle);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(SpannableStringBuilder title, String subtitle) {
        holder.title.setText(title);
        if (subtitle != null) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitle);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleAlignment(int alignment) {
        holder.title.setTextAlignment(alignment);
    }

    @Override
    public void setShowNotifications(boolean show) {
        holder.notificationWrapper.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeaderType(HeaderType type) {
        switch (type) {
            case FULL_NAV_TABS:
                holder.setupFullHeader();
                break;
            case MIN_NO_BACK:
                holder.setupMinNoBackHeader();
                break;
            default:
                holder.setupMinHeader();
                break;
        }
    }

    @Override
    public TabManager tabs() {
        return this.tabController;
    }

    @Override
    public DrawerManager navDrawer() {
        return this.navDrawer;
    }
}
