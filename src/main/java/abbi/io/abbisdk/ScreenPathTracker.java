/*
 * Builds the path string that names the current screen. Paths are made from the activity's simple
 * name and its visible fragment, optionally with a list or tab position. buildPath returns a
 * non-empty override as is. Otherwise it returns currentPath, followed by "|www|" and the host
 * when includeHost is on and a host is set. currentPath stays "AB_START" until an update call
 * replaces it.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class ScreenPathTracker {
    /**
     * Initial value reported until one of the set or update methods succeeds.
     */
    public String currentPath = "AB_START";
    public String host;
    public boolean includeHost = false;
    /**
     * When non-empty, this replaces the computed path entirely.
     */
    public String overridePath;

    /**
     * For example, with currentPath "MainActivity#HomeFragment", host "shop" and includeHost true,
     * the result is "MainActivity#HomeFragment|www|shop". With includeHost false, or an empty
     * host, the result is just "MainActivity#HomeFragment".
     */
    public final String buildPath() {
        if (TextUtils.isEmpty(overridePath)) {
            String host = "";
            if (!TextUtils.isEmpty(this.host)) {
                if (includeHost) {
                    host = "|www|" + this.host;
                }
            }
            return currentPath + host;
        }

        return overridePath;
    }

    /**
     * For a FragmentActivity, the last fragment in the list that is both user-visible-hinted and
     * visible wins. For other activities, only the bottom back-stack entry is considered, skipping
     * the SDK's own two fragments. The result is "" when nothing matches, or on any Throwable,
     * including an entry with a null name.
     */
    public final String getVisibleFragmentName(Activity activity) {
        String visibleFragmentName = "";
        try {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fa = (FragmentActivity) activity;
                androidx.fragment.app.FragmentManager fragmentManager = fa.getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();

                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null) {
                            if (fragment.getUserVisibleHint()) {
                                if (fragment.isVisible()) {
                                    visibleFragmentName = fragment.getClass().getSimpleName();
                                }
                            }
                        }
                    }
                }
            } else {
                android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
                    // The SDK's own fragments are not part of the screen path
                    if (!backStackEntry.getName().contentEquals("ABCaptureViewFragment") && !backStackEntry.getName().contentEquals("ABPromotionFragment")) {
                        visibleFragmentName = fragmentManager.getBackStackEntryAt(0).getClass().getSimpleName();
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.error("===ERR getVisibleFragmentName " + t.getLocalizedMessage());
        }

        return visibleFragmentName;
    }

    /**
     * For example, position 2 in MainActivity with HomeFragment visible gives
     * "MainActivity/ListLayout#2/HomeFragment", and with no fragment gives
     * "MainActivity/ListLayout#2". A null activity or an error leaves currentPath unchanged.
     */
    public final void setListLayoutPath(int position, Activity activity) {
        if (activity != null) {
            try {
                String activityName = activity.getClass().getSimpleName();
                String fragmentName = getVisibleFragmentName(activity);

                StringBuilder path = new StringBuilder();
                path.append(activityName);
                path.append("/ListLayout");
                path.append("#");
                path.append(position);
                if (!fragmentName.contentEquals("")) {
                    path.append("/");
                    path.append(fragmentName);
                }

                currentPath = path.toString();
            } catch (Exception e) {
                Logger2.error("===ERR setCurrViewPathListRecyclerActivity " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Auto-unboxing means a null argument throws.
     */
    public final void setIncludeHost(Boolean includeHost) {
        this.includeHost = includeHost;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    /**
     * Returns "Activity#Fragment", or just the activity name, for the activity held by
     * ActivityHolder. It returns null when there is no current activity or on error, and does not
     * change currentPath.
     */
    public final String getCurrentScreenFullPath() {
        try {
            String result = null;
            Activity activity = ActivityHolder.getInstance().getCurrentActivity();

            if (activity != null) {
                String activityName = activity.getClass().getSimpleName();
                String fragmentName = getVisibleFragmentName(activity);

                StringBuilder path = new StringBuilder();
                path.append(activityName);
                if (!fragmentName.contentEquals("")) {
                    path.append("#");
                    path.append(fragmentName);
                }

                result = path.toString();
            }

            return result;
        } catch (Exception e) {
            Logger2.error("===ERR getCurrentScreenFullPath " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Same format as setListLayoutPath with "/TabLayout" in its place. For example, tab 1 gives
     * "MainActivity/TabLayout#1/HomeFragment".
     */
    public final void setTabLayoutPath(int position, Activity activity) {
        if (activity != null) {
            try {
                String activityName = activity.getClass().getSimpleName();
                String fragmentName = getVisibleFragmentName(activity);

                StringBuilder path = new StringBuilder();
                path.append(activityName);
                path.append("/TabLayout");
                path.append("#");
                path.append(position);
                if (!fragmentName.contentEquals("")) {
                    path.append("/");
                    path.append(fragmentName);
                }

                currentPath = path.toString();
            } catch (Exception e) {
                Logger2.error("===ERR setCurrViewPathTabbedActivity " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Setting null or "" returns buildPath to the computed path.
     */
    public final void setOverridePath(String overrideUrl) {
        overridePath = overrideUrl;
    }

    public final String getOverridePath() {
        return overridePath;
    }

    /**
     * Keeps the previous path when there is no current activity.
     */
    public final void updateCurrentPath(){
        String path = getCurrentScreenFullPath();
        if(path != null){
            currentPath = path;
        }
    }

    @Override
    public final String toString() {
        return buildPath();
    }
}
