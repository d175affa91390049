/*
 * Provides a placeholder screen whose subclasses supply a title string id and set up their own
 * view holder. The layout defaults to the shared coming-soon layout but can be overridden. Like
 * FragmentActivate, it sends its title to the host listener on activity creation and on each
 * onVisible.
 */
package com.cat.corelink.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cat.corelink.R;

import analytics.AnalyticsEnums;

public abstract class FragmentComingSoon extends BaseFragment {

    private FragmentTitleListener titleListener;

    public FragmentComingSoon() {
        // Required empty public constructor
    }

    protected abstract int getFragmentTitle();

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // Returning null makes BaseFragment.onVisible skip screen tracking.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getFragmentLayout(), container, false);
        // The subclass binds its views to the root before it is returned.
        initViewHolder(rootView);

        return rootView;
    }

    protected int getFragmentLayout() {
        return R.layout.fragment_coming_soon;
    }

    protected abstract void initViewHolder(View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentTitleListener, or this cast throws ClassCastException.
        titleListener = (FragmentTitleListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleListener.setFragmentTitle(getTextManager().getStringById(getFragmentTitle()), true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The title string id comes from the subclass and is resolved through the text manager on
        // each visit.
        titleListener.setFragmentTitle(getTextManager().getStringById(getFragmentTitle()), true);
    }
}
