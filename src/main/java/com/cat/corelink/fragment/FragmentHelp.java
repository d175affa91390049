package com.cat.corelink.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.fragment.vh.FragmentHelpViewHolder;
import com.cat.corelink.http.ApiFacade;
import com.cat.corelink.model.cat.CatFaqModel;

import java.util.List;

import analytics.AnalyticsEnums;
import o.FaqAdapter;

/**
 * Representing the help fragment.
 */
public class FragmentHelp extends BaseFragment {

    private FragmentHelpViewHolder viewHolder;
    private ApiFacade apiFacade;
    private View rootView;
    private BaseFragment.FragmentTitleListener screenCallback;

    /**
     * Return an instance of the fragment help.
     *
     * @return {@link FragmentHelp} object.
     */
    public static FragmentHelp newInstance() {
        return new FragmentHelp();
    }

    /**
     * Inflate the view hierarchy associated with fragment and initialized all associated view holder.
     *
     * @param inflater           is the layout inflater.
     * @param container          of the view.
     * @param savedInstanceState state of the fragment.
     * @return {@link View} is the view hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        apiFacade = baseActivity.getApiFacade();

        viewHolder = new FragmentHelpViewHolder(rootView);
        viewHolder.setAdapter(new FaqAdapter(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // The FAQ list comes from user preferences. When it is null, nothing is bound and the
        // adapter keeps what it had.
        List<CatFaqModel> faqList = ((BaseActivity) getContext()).getUserPreferences().getFaqList();

        if (null != faqList){
            viewHolder.bindData(faqList);
            viewHolder.refreshTextViews();
        }

        // The banner is hidden only when online and outside demo mode. It is shown offline or in
        // demo mode.
        viewHolder.banner.setVisibility(!CoreLinkApplication.isDemoMode && isOnline() ? View.GONE : View.VISIBLE);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.HELP_SCREEN;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement FragmentTitleListener, or this cast throws.
        screenCallback = (BaseFragment.FragmentTitleListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set again in onVisible because the host's title is shared with other
        // fragments.
        screenCallback.setFragmentTitle(getTextManager().getStringById(R.string.general_help_lbl), true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        screenCallback.setFragmentTitle(getTextManager().getStringById(R.string.general_help_lbl), true);
    }

}
