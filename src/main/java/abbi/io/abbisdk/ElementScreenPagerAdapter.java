/*
 * Feeds a two-tab pager with list fragments. Tab 0 is an ItemListFragment2 with state 6, and tab 1
 * is an ItemListFragment with state 7 that also receives the edit permission passed to the
 * constructor.
 */
package abbi.io.abbisdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

public class ElementScreenPagerAdapter extends FragmentPagerAdapter {

    public boolean allowToEdit;
    /**
     * Indexed by page position, so it must keep as many entries as getCount returns.
     */
    public String[] titles = new String[]{"ELEMENTS", "SCREENS"};

    public ElementScreenPagerAdapter(FragmentManager fragmentManager, boolean allowToEdit) {
        super(fragmentManager);
        this.allowToEdit = allowToEdit;
    }

    @Override
    public Fragment getItem(int position) {
        return createPage(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Builds a new fragment on every call; any position other than 0 yields the second page.
     */
    public SearchResultsFragment createPage(int position) {
        SearchResultsFragment res;
        Bundle bundle = new Bundle();
        if (position == 0) {
            res = new ItemListFragment2();
            bundle.putInt("state", 6);
        } else {
            res = new ItemListFragment();
            bundle.putInt("state", 7);
            bundle.putBoolean("isAllowToEdit", allowToEdit);
        }
        res.setArguments(bundle);
        return res;
    }
}
