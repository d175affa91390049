/*
 * Drives a FragmentTabHost for the activity. addTab inflates each tab's indicator, sets its title,
 * icon and badge, and records the tag's position in add order. Tab fragments are stored by that
 * position as they attach, so both maps must follow the host's own tab order. After showTabs
 * registers the listener, each tab change restyles the old and new indicators, tells the activity
 * and makes the new tab's fragment visible. Activity results go to the current tab's fragment.
 */
package support;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.fragment.tabs.BaseTabFragment;
import com.cat.corelink.fragment.tabs.icontab.IconTabNotifications;

import java.util.HashMap;
import java.util.Locale;

import o.TextTranslationManager;

public final class TabManager implements o.TabManager, TabHost.OnTabChangeListener {
    private String currentTabId;
    /**
     * Root fragment of each tab, keyed by add-order index and filled only through
     * onAttachFragment, so a tab whose fragment has not attached has no entry.
     */
    private HashMap<Integer, BaseTabFragment> fragmentsByIndex;
    private int nextIndex;
    private HashMap<String, Integer> tabIcons;
    private BaseActivity activity;
    private FragmentTabHost tabHost;
    /**
     * Maps each tag returned by addTab to its add-order index, which is taken to equal the tab
     * host's index for that tab.
     */
    private HashMap<String, Integer> tabIndexes;
    /**
     * Stays -1 until the first tab is added, so onTabChanged skips restyling a previous tab.
     */
    private int currentIndex;
    private int tabLayoutRes;
    /**
     * %S upper-cases its argument, so an id "abc" would give the tag "TAB_ABC".
     */
    private final String tabKeyFormat = "TAB_%S";



    /**
     * Tab content goes into the standard android.R.id.tabcontent container.
     */
    public TabManager(BaseActivity activity, FragmentTabHost tabHost) {
        this.activity = activity;
        this.tabHost = tabHost;
        this.tabHost.setup(activity, this.activity.getSupportFragmentManager(), android.R.id.tabcontent);
        this.activity.getSupportFragmentManager().addOnBackStackChangedListener(this.activity);
        this.fragmentsByIndex = new HashMap<>();
        this.tabIndexes = new HashMap<>();
        this.tabIcons = new HashMap<>();
        this.currentIndex = -1;
        this.nextIndex = 0;
        this.tabLayoutRes = R.layout.tab_layout;
    }

    // region Interface public

    /**
     * Starts listening to the tab changes
     */
    @Override
    public void showTabs() {
        this.tabHost.setOnTabChangedListener(this);
    }

    @Override
    public String addTab(String tabId, Class<? extends BaseTabFragment> rootFragmentClass, Bundle bundle) {
        // This tag keys tabIcons and tabIndexes, and the tab host also uses it as the root
        // fragment's tag.
        String tag = String.format(Locale.getDefault(), tabKeyFormat, tabId);
        View tabLay;
        if (bundle != null) {
            // The icon resource is read under the raw tabId; a missing key or 0 stores no icon.
            int icon = bundle.getInt(tabId, 0);
            if(icon != 0) {
                this.tabIcons.put(tag, icon);
            }
        }

        // tabId must match a Tab constant name exactly, or this throws
        // IllegalArgumentException.
        CatCoreLinkActivity.Tab tab = CatCoreLinkActivity.Tab.valueOf(tabId);

        tabLay = LayoutInflater.from(this.activity).inflate(this.tabLayoutRes, null);

        TextView tabTxt = tabLay.findViewById(R.id.tabTitle);
        tabTxt.setText(tab.toString());

        if(TextTranslationManager.getInstance() != null)
            TextTranslationManager.getInstance().addViewsInRoot(tabTxt);

        String icon = String.format(tabKeyFormat, tab.name());
        ImageView tabIcon = tabLay.findViewById(R.id.tabIcon);
        // A tab without a nonzero icon from the bundle keeps the layout's default image.
        Integer iconRes = this.tabIcons.get(icon);
        if (iconRes != null) {
            tabIcon.setImageResource(iconRes);
        }

        ((CatCoreLinkActivity) (this.activity)).setTabBadge(tab.name(), tabLay);

        this.tabHost.addTab(
                this.tabHost.newTabSpec(tag).setIndicator(tabLay),
                rootFragmentClass, bundle);

        // Indexes follow add order, so the third added tab records 2.
        this.tabIndexes.put(tag, this.nextIndex++);
        // icon tab notifications have badges
        if (rootFragmentClass == IconTabNotifications.class) {
            if (bundle != null) {
                int badge = bundle.getInt("noticeCount", 0);
                TextView notCount = tabLay.findViewById(R.id.notificationCount);
                tabLay.findViewById(R.id.badge).setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
                // The text is capped: a count of 150 shows "99+" and 7 shows "7", while 0 or a
                // missing key hides the badge.
                if (badge > 99) {
                    notCount.setText("99+");
                } else {
                    notCount.setText(String.valueOf(badge));
                }
            }

        }
        // the first added tab becomes the current one
        if (this.currentIndex < 0) {
            this.currentIndex = 0;
        }

        // A fragment the manager already holds under this tag is registered here because only now
        // does its tag have an index; registered earlier, it would have been stored under -1.
        Fragment attachedFragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (attachedFragment != null) {
            onAttachFragment(attachedFragment);
        }

        return tag;
    }

    /**
     * Keys the fragment by its tag's index, so this needs addTab to have run for that tag first;
     * other fragment types are ignored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof BaseTabFragment) {
            int index = indexOf(fragment.getTag());
            this.fragmentsByIndex.put(index, (BaseTabFragment) fragment);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The old tab's title goes back to the accent color, its marker is hidden and its fragment
        // gets popFragmentToTop.
        if (this.currentIndex >= 0) {
            View tab = this.tabHost.getTabWidget().getChildAt(this.currentIndex);
            if (tab != null) {
                TextView tabTxt = tab.findViewById(R.id.tabTitle);
                tabTxt.setTextColor(this.activity.getResources().getColorStateList(R.color.colorAccent));
                tab.findViewById(R.id.tabSelected).setVisibility(View.GONE);
            }
            if (this.fragmentsByIndex.get(this.currentIndex) != null) {
                this.fragmentsByIndex.get(this.currentIndex).popFragmentToTop();
            }
        }
        // The new index comes from the host, not from tabId, so the lookups below follow host
        // order.
        this.currentIndex = this.tabHost.getCurrentTab();
        this.currentTabId = tabId;
        setTabSelected(this.tabHost.getTabWidget().getChildAt(this.currentIndex));
        // Only the tab at index 4 gets this extra badge hide.
        if (this.currentIndex == 4) {
            //remove the badge from the current tab
            this.tabHost.getTabWidget().getChildAt(this.currentIndex).findViewById(R.id.badge).setVisibility(View.GONE);
        }
        this.activity.onTabChanged(tabId);

        // The new tab's fragment is told it is visible only after the activity has been notified.
        if (this.fragmentsByIndex.get(this.currentIndex) != null) {
            this.fragmentsByIndex.get(this.currentIndex).getCurrentFragment().onVisible();
        }
    }

    /**
     * A 0 resource is ignored, and a new layout applies only to tabs added after this call.
     */
    @Override
    public void setTabResource(int res) {
        if (res != 0) {
            this.tabLayoutRes = res;
        }
    }

    /**
     * Expects a tag returned by addTab; an unknown key gives -1, getChildAt returns null and
     * setTabSelected does nothing.
     */
    @Override
    public void enableTab(String tabId) {
        int index = indexOf(tabId);
        setTabSelected(this.tabHost.getTabWidget().getChildAt(index));
    }

    /**
     * Marks a tab selected with a white title, a visible marker and a hidden badge.
     */
    private static void setTabSelected(View tab) {
        if (tab == null) {
            return;
        }
        TextView tabTxt = tab.findViewById(R.id.tabTitle);
        tabTxt.setTextColor(Color.WHITE);
        tab.findViewById(R.id.tabSelected).setVisibility(View.VISIBLE);
        tab.findViewById(R.id.badge).setVisibility(View.GONE);
    }

    /**
     * Get the current tab
     * @return the current {@link BaseTabFragment}
     */
    @Override
    public BaseTabFragment getCurrentTab() {
        // Null while the current tab's fragment has not attached.
        return this.fragmentsByIndex.get(this.tabHost.getCurrentTab());
    }

    /**
     * Returns the current tab id selected
     * @return tab id
     */
    @Override
    public String getCurrentTabId() {
        return this.currentTabId;
    }

    /**
     * Change the active Tab to another index
     * @param tabId id of the tab to select
     */
    @Override
    public void setCurrentTab(String tabId) {
        // Expects the tag returned by addTab, not the raw tab id.
        this.tabHost.setCurrentTab(indexOf(tabId));
    }

    // endregion

    // region Private
    private int indexOf(String key) {
        return this.tabIndexes.containsKey(key) ? this.tabIndexes.get(key) : -1;
    }
    /**
     * Allow fragment tabs to receive onActivityResult events
     * @param requestCode the request code.
     * @param resultCode the result code.
     * @param data the data retrieved.
     */
    // endregion
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current tab's getCurrentFragment receives the result; other tabs never see it.
        int currentTab = this.tabHost.getCurrentTab();
        if (this.fragmentsByIndex.containsKey(currentTab)) {
            this.fragmentsByIndex.get(currentTab).getCurrentFragment()
                    .onActivityResult(requestCode, resultCode, data);
        }
    }
}
