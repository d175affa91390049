/*
 * Coming-soon screen for Secure Start that supplies its own layout, title string and analytics
 * screen to FragmentComingSoon. It also keeps its own view holder so it can toggle the offline
 * banner.
 */
package com.cat.corelink.fragment;

import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.fragment.vh.FragmentSSComingSoonViewHolder;

import analytics.AnalyticsEnums;

public class FragmentSSComingSoon extends FragmentComingSoon {
    private FragmentSSComingSoonViewHolder viewHolder;

    public static FragmentSSComingSoon newInstance() {
        return new FragmentSSComingSoon();
    }

    @Override
    protected void initViewHolder(View v) {
        // onResume reads this view holder, so this must run before the fragment resumes.
        viewHolder = new FragmentSSComingSoonViewHolder(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner shows in demo mode or when offline and is hidden otherwise.
        viewHolder.banner.setVisibility(!CoreLinkApplication.isDemoMode && isOnline()
            ? View.GONE
            : View.VISIBLE);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SECURE_START_UNDER_CONSTRUCTION_SCREEN;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_ss_coming_soon;
    }

    @Override
    protected int getFragmentTitle() {
        return R.string.general_coming_soon_lbl;
    }
}
