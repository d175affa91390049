/*
 * Shows the activate screen by inflating its layout into a view holder bound with no data. The
 * title is pushed to the host through FragmentTitleListener after the activity is created and
 * again on each onVisible. The banner's visibility is refreshed on every resume.
 */
package com.cat.corelink.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.fragment.vh.FragmentActivateViewHolder;

import analytics.AnalyticsEnums;

public class FragmentActivate extends BaseFragment {


    private View rootView;
    private FragmentActivateViewHolder viewHolder;
    private FragmentTitleListener titleListener;

    public static FragmentActivate newInstance() {
        FragmentActivate fragment = new FragmentActivate();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity();

        rootView = inflater.inflate(R.layout.fragment_activate, container, false);
        viewHolder = new FragmentActivateViewHolder(rootView);
        // The view holder is bound with null, so it receives no model data.
        viewHolder.bindData(null);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is hidden only when it has not been dismissed and the device is online; for
        // example, not dismissed and offline leaves it VISIBLE.
        viewHolder.banner.setVisibility((!CoreLinkApplication.isBannerDismissed && isOnline() ? View.GONE : View.VISIBLE));
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ACTIVATE_SCREEN;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so injection happens before the host is cast.
        super.onAttach(context);
        // The host context must implement FragmentTitleListener, or this cast throws
        // ClassCastException.
        titleListener = (FragmentTitleListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here for the first display; onVisible repeats it for later returns to
        // this screen.
        titleListener.setFragmentTitle(getTextManager().getStringById(R.string.general_devices_title), true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        titleListener.setFragmentTitle(getTextManager().getStringById(R.string.general_devices_title), true);
    }
}
