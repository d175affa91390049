/*
 * Builds and drives a BaseActivity's navigation drawers. setupDrawers finds the drawer layout and
 * both NavigationViews, puts a DrawerNavigator for the settings drawer under DrawerSide.LEFT, and
 * attaches an ActionBarDrawerToggle as the drawer listener. Run setupDrawers before any other
 * method, because the others use drawers, drawerLayout or drawerToggle, which are assigned only
 * there. The lock mode keeps drawers from being swiped open until code opens one, and locks them
 * again on close.
 */
package o;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.views.navdrawer.CustomDrawerLayout;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DrawerManager {

    /**
     * Held weakly; setupDrawers reads it once, and the toggle listener keeps the activity it read
     * there.
     */
    private WeakReference<BaseActivity> activityRef;
    private Map<DrawerSide, BaseDrawerNavigator> drawers;
    private CustomDrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    public static @NonNull DrawerManager newInstance(@NonNull BaseActivity activity) {
        return new DrawerManager(activity);
    }

    private DrawerManager(@NonNull BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setupDrawers(@NonNull BaseViewHolder<?> root) {
        // The toolbar comes from root, but the drawers and the layout are looked up in the
        // activity presenter's view holder.
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        BaseActivity activity = activityRef.get();

        NavigationView settingsDrawer = (NavigationView) activity.getPresenter().viewHolder().findViewById(R.id.settings_drawer_view);
        NavigationView notificationsDrawer = (NavigationView) activity.getPresenter().viewHolder().findViewById(R.id.notifications_drawer_view);
        drawerLayout = (CustomDrawerLayout) activity.getPresenter().viewHolder().findViewById(R.id.drawer_layout);

        drawerLayout.setSettingsDrawer(settingsDrawer);
        drawerLayout.setNotificationsDrawer(notificationsDrawer);

        final BaseDrawerNavigator drawer = new DrawerNavigator(settingsDrawer);
        drawer.setupDrawer(activity);

        drawers = new HashMap<>();
        // Only the left side is registered; the notifications drawer is passed to the layout but
        // gets no navigator.
        drawers.put(DrawerSide.LEFT, drawer);

        drawerToggle = new ActionBarDrawerToggle(activity,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Locking again on close means a drawer cannot be swiped open afterward, only
                // opened through openDrawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (drawerView.equals(drawer.getDrawerView())) {
                    drawer.onDrawerClosed();
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Unlocking while a drawer is open lets the user swipe it shut. Navigator
                // callbacks run only for the settings drawer's view.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (drawerView.equals(drawer.getDrawerView())) {
                    drawer.onDrawerOpened();
                    activity.supportInvalidateOptionsMenu();
                    drawerToggle.syncState();
                }
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (drawerView.equals(drawer.getDrawerView())) {
                    drawer.onDrawerSlide();
                }
            }
        };
        // Hides the toggle's drawer icon on the toolbar; the toggle still receives drawer events.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(drawerToggle);
        // Start locked so no drawer opens by edge swipe before openDrawer is called.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void refreshViews() {
        drawers.get(DrawerSide.LEFT).refresh();
    }

    public void openDrawer(@NonNull DrawerSide side, boolean animate) {
        NavigationView drawerView = drawers.get(side).getDrawerView();
        drawerLayout.openDrawer(drawerView, animate);
    }

    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }

    public void onPostCreate() {
        drawerToggle.syncState();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return drawerToggle.onOptionsItemSelected(menuItem);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true when an open drawer is being closed, so the caller can skip its default back
     * handling; the start side is checked first, and each press closes at most one drawer.
     */
    public boolean onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    public enum DrawerSide {
        LEFT,
        RIGHT
    }
}
