/*
 * A drawer layout that stops intercepting touches that land inside the open notifications drawer,
 * so those touches go to the drawer's own content instead of the drawer-dragging logic. Both
 * drawers are handed in through setters after construction. onInterceptTouchEvent reads the
 * notifications drawer on every touch, passing it straight to isDrawerOpen, so it expects that
 * setter to have been called first.
 */
package com.cat.corelink.views.navdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.cat.corelink.R;

public class CustomDrawerLayout extends DrawerLayout
{
    private NavigationView notificationsDrawer;
    private NavigationView settingsDrawer;

    public CustomDrawerLayout(Context context)
    {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Get the Drawer gutter width
        float navDivWidth =
                getResources().getDimension(R.dimen.divider_larger);
        // Only the notifications drawer is tested. While it is closed, the bounds check is skipped
        // and DrawerLayout decides as usual.
        boolean isOpen = isDrawerOpen(notificationsDrawer);

        boolean rightDrawerClickedWithin = false;

        if (isOpen)
        {
            // These bounds are in this layout's coordinates, the same space as the x and y of an
            // event intercepted here.
            float drawerLeft = notificationsDrawer.getLeft();
            float drawerRight = notificationsDrawer.getRight();
            float drawerTop = notificationsDrawer.getTop();
            float drawerBottom = notificationsDrawer.getBottom();

            // If Notification Drawer is shown
            if (notificationsDrawer == notificationsDrawer)
                drawerLeft += navDivWidth;

            // If Settings Drawer is shown
            if (notificationsDrawer == settingsDrawer)
                drawerRight -= navDivWidth;

            // Edges are inclusive. Example: a drawer with left 300 and right 1080 and a 16 px
            // gutter moves the left edge to 316. A touch at x 310 can still be intercepted, while
            // one at x 500 is not.
            if (ev.getX() >= drawerLeft && ev.getX() <= drawerRight && ev.getY() >= drawerTop
                    && ev.getY() <= drawerBottom)
            {
                rightDrawerClickedWithin = true;
            }
        }

        // Returning false keeps a touch inside the drawer from starting a drag or close. Outside
        // the drawer, DrawerLayout's own logic decides.
        return !rightDrawerClickedWithin && super.onInterceptTouchEvent(ev);

    }


    public void setNotificationsDrawer(NavigationView navigationView)
    {
        notificationsDrawer = navigationView;
    }

    public void setSettingsDrawer(NavigationView navigationView)
    {
        settingsDrawer = navigationView;
    }
}
