/*
 * Shows the Secure Start key list and keeps it in step with the stored key data. onCreateView
 * binds the current data from the manager, hides one header button and makes another a sync icon
 * that refreshes the keys. onStart loads the asset keys, if any, and starts the Secure Start
 * observer. onVisible sets the title and registers the view holder as the current callback. If no
 * communication instance exists it initializes one, and if that fails it prompts for location or
 * Bluetooth. It finishes by refreshing the keys.
 */
package com.cat.corelink.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.fragment.vh.FragmentSSKeysViewHolder;

import analytics.AnalyticsEnums;
import o.AppUtils;

public class FragmentSSKeys extends BaseFragment {
    private FragmentSSKeysViewHolder viewHolder;
    private View rootView;
    private FragmentTitleListener host;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final BaseActivity activity = (BaseActivity) getActivity();

        rootView = inflater.inflate(R.layout.fragment_ss_keys, container, false);

        viewHolder = new FragmentSSKeysViewHolder(rootView);
        // Whatever data the manager holds now is bound at once, before onStart or onVisible can
        // replace it.
        viewHolder.bindData(viewHolder.getSecureStart().omsManager().getOmsData());
        activity.getPresenter().header().rightButton2().setVisibility(View.GONE);
        TextView rightButton3 = activity.getPresenter().header().rightButton3();

        rightButton3.setClickable(true);
        rightButton3.setTypeface(AppUtils.getFontAwesome(activity));
        // The third header button becomes a clickable sync icon in the font from AppUtils; tapping
        // it refreshes the keys.
        rightButton3.setText(R.string.sync_icon);

        rightButton3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                viewHolder.refreshKeys();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity();

        if (viewHolder.getSecureStart().omsManager().getOmsData() != null) {
            // Asset keys are set only when data exists; with no data the view holder keeps what
            // onCreateView bound.
            viewHolder.setAssets(viewHolder.getSecureStart().omsManager().getOmsData().body.assetMobileDeviceKeys);
        }
        // The observer is started on every start, after the keys are set.
        viewHolder.getSecureStart().startSecureStartObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return viewHolder != null && viewHolder.noKeys.getVisibility() == View.VISIBLE
            ? AnalyticsEnums.ScreenName.SECURE_START_KEYS_LIST_SCREEN
            : AnalyticsEnums.ScreenName.SECURE_START_NO_KEYS_SCREEN;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentTitleListener or this cast throws.
        // onActivityCreated and onVisible both use host.
        host = (FragmentTitleListener) context;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // host must already be set, which holds because onAttach runs before onActivityCreated.
        host.setFragmentTitle(getTextManager().getStringById(R.string.general_keychain_lbl), true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        BaseActivity activity = (BaseActivity) getActivity();

        host.setFragmentTitle(getTextManager().getStringById(R.string.general_keychain_lbl), true);

        // The view holder itself becomes the current callback, taking over from the connect
        // screen's callback.
        viewHolder.getSecureStart().delegate().setCurrentCallback(viewHolder);
        if (viewHolder.getSecureStart().getCommInstance() == null) {
            // A first initialize attempt is made only when no communication instance exists; a
            // second null check tells whether it worked.
            viewHolder.getSecureStart().initialize();
            if (viewHolder.getSecureStart().getCommInstance() == null) {
                // If initializing fails, the user is asked to enable location when it is off, and
                // for Bluetooth otherwise.
                if (!CoreLinkApplication.getCoreLinkApplication().isLocationEnabled()) {
                    activity.showLocationRequired();
                } else {
                    activity.showBluetoothRequired();
                }
            } else {
                // After a fresh initialize, stored data is rebound only when the reconnect
                // preference is set.
                if (activity.getAppPreferences().getReconnect()) {
                    viewHolder.bindData(activity.getAppPreferences().getOmsData());
                }
            }
        } else {
            // With an existing instance, stored data is bound when present, and otherwise the
            // asset list is cleared by passing null.
            if (activity.getAppPreferences().getOmsData() != null) {
                viewHolder.bindData(activity.getAppPreferences().getOmsData());
            } else {
                viewHolder.setAssets(null);
            }
        }
        // The keys are refreshed at the end of every branch, even when initializing failed.
        viewHolder.refreshKeys();
    }
}
