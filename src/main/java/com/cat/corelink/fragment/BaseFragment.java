/*
 * Serves as the base for the app's fragments. It injects dependencies on attach and clears RxJava
 * subscriptions when the view is destroyed. Progress dialogs, connectivity checks, text lookup and
 * back navigation are delegated to the host activity. onVisible, invoked from outside, reports the
 * screen named by the subclass's getScreenId to the SDK facade. The Google API connection
 * callbacks do nothing here, so subclasses override only the ones they need.
 */
package com.cat.corelink.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.textmanager.ITextManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import dagger.android.support.AndroidSupportInjection;
import analytics.AnalyticsEnums;
import o.TextTranslationManager;

public abstract class BaseFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Package-private so subclasses in this package can read it before calling super.onVisible,
     * which clears it on the first visit.
     */
    boolean firstVisit = true;
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        // A failed injection is caught, so attaching still completes, but injected fields stay
        // unset.
        try {
            AndroidSupportInjection.inject(this);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // clear disposes the current subscriptions but keeps the container usable, so a recreated
        // view can add new ones.
        disposables.clear();
        super.onDestroyView();
    }

    public BaseActivity getBaseActivity(){
        // requireActivity throws IllegalStateException when the fragment is detached, and the cast
        // fails if the host is not a BaseActivity.
        return (BaseActivity) requireActivity();
    }

    public ITextManager getTextManager() {
        return TextTranslationManager.getInstance((BaseActivity) getActivity());
    }

    public void showProgressDialog(String msg, DialogInterface.OnCancelListener listener) {
        ((BaseActivity) getActivity()).showProgressDialog(msg, listener);
    }

    public void hideProgressDialog() {
        // Hiding is a no-op once the fragment has lost its activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgressDialog(null);
        }
    }

    public boolean isOnline() {
        FragmentActivity activity = getActivity();
        // A null activity fails instanceof, so a detached fragment or a non-BaseActivity host is
        // reported as offline.
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isOnline();
        }

        return false;
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Called when the fragment becomes visible to the user; clears the first-visit flag
     * and tracks the screen if it has an id.
     */
    public void onVisible() {

        if (firstVisit) {
            firstVisit = false;
        }

        // Subclasses that return null, such as FragmentComingSoon, are never tracked.
        if (getScreenId() == null)
            return;

        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(getScreenId().name());
    }

    public abstract AnalyticsEnums.ScreenName getScreenId();

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        // Only a CatCoreLinkActivity host handles back navigation; any other host ignores it.
        if (activity instanceof CatCoreLinkActivity) {
            ((CatCoreLinkActivity) activity).exitCurrentFragment();
        }
    }

    /**
     * Receives title updates from fragments.
     */
    public interface FragmentTitleListener {
        void setFragmentTitle(String title, boolean isBackButtonEnabled);
    }

}
