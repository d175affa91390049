/*
 * Supplies a two-page view pager: position 0 gets a PowerModeFragment and any other position gets
 * a PowerModeFragment2, each created with an int "state" argument of 2 or 4. Each fragment
 * receives a callback that rewrites its tab title with a count and calls notifyDataSetChanged, so
 * the pager reads the title again through getPageTitle.
 */
package abbi.io.abbisdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shared per adapter instance: the count callbacks overwrite these entries and getPageTitle
     * returns them directly, so a position other than 0 or 1 throws.
     */
    public String[] titles = {"CAMPAIGNS", "TRACKED EVENTS"};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle;
        if (position == 0) {
            PowerModeFragment powerModeFragment = new PowerModeFragment();
            powerModeFragment.setCallback(new TitleCountListener() {
                @Override
                public void onCountChanged(int count) {
                    // A count of 3 gives "CAMPAIGNS (3)"; zero restores the bare title.
                    if (count != 0) {
                        MainPagerAdapter.this.titles[0] = "CAMPAIGNS (" + count + ")";
                    } else {
                        MainPagerAdapter.this.titles[0] = "CAMPAIGNS";
                    }
                    MainPagerAdapter.this.notifyDataSetChanged();
                }
            });
            fragment = powerModeFragment;
            bundle = new Bundle();
            bundle.putInt("state", 2);
        } else {
            PowerModeFragment2 powerModeFragment2 = new PowerModeFragment2();
            powerModeFragment2.setListener(new TitleCountListener() {
                @Override
                public void onCountChanged(int count) {
                    if (count != 0) {
                        // After the first callback the second tab reads "Tracked Events" in mixed
                        // case, replacing the upper-case initial title even when the count is 0.
                        MainPagerAdapter.this.titles[1] = "Tracked Events (" + count + ")";
                    } else {
                        MainPagerAdapter.this.titles[1] = "Tracked Events";
                    }
                    MainPagerAdapter.this.notifyDataSetChanged();
                }
            });
            fragment = powerModeFragment2;
            bundle = new Bundle();
            bundle.putInt("state", 4);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    public interface TitleCountListener {
        void onCountChanged(int count);
    }
}
