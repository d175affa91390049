/*
 * Shows the connect screen for one Secure Start asset, chosen by the serial passed to setAsset
 * before the view is created. onCreateView switches the header to a back-button style and titles
 * it with the asset's full name. onStart binds the serial to the view holder. onVisible retitles
 * the screen and makes the view holder's callback the current Secure Start callback. Back
 * navigation cancels any pending connection and swaps in the keys list.
 */
package com.cat.corelink.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.fragment.vh.FragmentSSConnectViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;

import analytics.AnalyticsEnums;
import o.ActivityToolbar;

/**
 * The analytics screen switches between connect and disconnect once the view holder reports a
 * connection.
 */
public class FragmentSSConnect extends BaseFragment {

    private FragmentSSConnectViewHolder viewHolder;
    private String assetSerial;
    private View rootView;
    private FragmentTitleListener host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ss_connect, container, false);
        BaseActivity activity = (BaseActivity) getActivity();

        // The toolbar's left button is routed to onBackPressed, so both the toolbar back and the
        // system back take the same path.
        activity.getPresenter().header().setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        activity.getPresenter().header().leftButton().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        viewHolder = new FragmentSSConnectViewHolder(rootView);
        // assetSerial must already be set through setAsset here; if no asset matches, the header
        // keeps its previous title.
        CatAssetModel asset = viewHolder.getSecureStart().omsManager().getOmsAssetForSerial(assetSerial);
        if (asset != null) {
            activity.getPresenter().header().setTitle(asset.getFullName());
        }
        // The activity must implement FragmentTitleListener or this cast throws. host is assigned
        // only here, and onVisible relies on it.
        host = (FragmentTitleListener) activity;
        return rootView;
    }


    /**
     * Must be called before the fragment creates its view, since onCreateView, onStart and
     * onVisible all read this serial.
     */
    public void setAsset(String serial) {
        assetSerial = serial;
    }

    /**
     * Back button intercepted and used to return to the keys list and unregister for key state changes.
     */
    @Override
    public void onBackPressed() {
        FragmentSSKeys fragmentSSKeys = new FragmentSSKeys();

        // Connecting is cleared if either the view holder or the connection manager reports it, so
        // leaving the screen cancels a connection in progress.
        if (viewHolder.connecting || viewHolder.getSecureStart().connectionManager().isConnecting()) {
            viewHolder.getSecureStart().connectionManager().setConnecting(false);
        }
        CatCoreLinkActivity activity = (CatCoreLinkActivity) getActivity();
        if (getActivity() != null) {
            // The keys list replaces this fragment on the stack, and the header's spinner is
            // created again for that screen.
            activity.replaceFragmentOnStack(fragmentSSKeys);
            activity.getPresenter().header().createSpinner(activity);
        }
        viewHolder.getSecureStart().unregisterForKeyStateChanges(viewHolder.getData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding happens on every start, so returning to the fragment rebinds the same serial.
        viewHolder.bindData(assetSerial);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return viewHolder.hasConnected
            ? AnalyticsEnums.ScreenName.SECURE_START_DISCONNECT_SCREEN
            : AnalyticsEnums.ScreenName.SECURE_START_CONNECT_SCREEN;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        CatAssetModel asset = viewHolder.getSecureStart().omsManager().getOmsAssetForSerial(assetSerial);
        if (asset != null) {
            host.setFragmentTitle(asset.getFullName(), true);
        }
        // The view holder's callback becomes current each time the fragment is shown, so Secure
        // Start events reach this screen rather than the keys list.
        viewHolder.getSecureStart().delegate().setCurrentCallback(viewHolder.getCallback());
    }
}
