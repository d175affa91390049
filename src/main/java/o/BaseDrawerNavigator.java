package o;

import com.cat.corelink.activity.BaseActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * One side drawer of the main screen: its navigation view, filled in setupDrawer and refresh.
 */
public abstract class BaseDrawerNavigator {

    private final NavigationView drawerView;

    protected BaseDrawerNavigator(NavigationView drawerView) {
        this.drawerView = drawerView;
    }

    public NavigationView getDrawerView() {
        return drawerView;
    }

    public abstract void setupDrawer(BaseActivity activity);

    public abstract void refresh();

    public void onDrawerOpened() {
    }

    public void onDrawerClosed() {
    }

    public void onDrawerSlide() {
    }
}
