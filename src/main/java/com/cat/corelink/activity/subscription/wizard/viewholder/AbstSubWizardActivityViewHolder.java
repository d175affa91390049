/*
 * Shared base for both wizard list screens: it wires the header, the options RecyclerView and the
 * Next button, while subclasses supply labels, options, the toolbar title and the Next action.
 * bindData fills the header texts through translation and then calls the subclass's initData,
 * which builds the options and the adapter. The adapter reports selection changes through
 * callback, which shows Next only while something is selected.
 */
package com.cat.corelink.activity.subscription.wizard.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.adapter.SubWizardServicesListAdapter;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.internal.OptionsModel;

import java.util.List;

import o.BaseViewHolder;
import o.ActivityToolbar;
import common.OptionsChangeListener;

public abstract class AbstSubWizardActivityViewHolder extends BaseViewHolder<CatAssetModel> implements
    View.OnClickListener, OptionsChangeListener {

    @BindView(R.id.banner)
    public TextView banner;
    @BindView(R.id.header_container)
    public View headerContainer;
    @BindView(R.id.options_list)
    public RecyclerView optionsListView;
    @BindView(R.id.next_button)
    public Button nextButton;

    protected SubWizardServicesListAdapter adapter;
    /**
     * Filled by the subclass in initData and handed to the adapter through getOptionsModelList.
     */
    protected List<OptionsModel> options;

    protected abstract void initData();

    protected abstract String getSectionHeaderLabel();

    protected abstract String getMessageLabel();

    protected abstract void onNextClicked();

    protected abstract String getHeaderTitle(BaseActivity context);

    public AbstSubWizardActivityViewHolder(View view, Context context) {
        // The button and list are used right after super, so the base constructor must already
        // have bound the annotated views.
        super(view, context);
        nextButton.setOnClickListener(this);
        optionsListView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

        // Let the hosting activity update the banner text.
        BaseActivity baseActivity = (BaseActivity) view.getContext();
        if (baseActivity != null) {
            baseActivity.updateBanner(banner);
        }
    }

    protected List<OptionsModel> getOptionsModelList() {
        return options;
    }

    @Override
    public void bindData(CatAssetModel data) {
        super.bindData(data);

        // All three views are looked up inside headerContainer, so the header layout must contain
        // these ids.
        ImageView imageView = (ImageView) headerContainer.findViewById(butterknife.R.id.icon);
        TextView messageLabel = (TextView) headerContainer.findViewById(R.id.message);
        TextView sectionHeaderTitle = (TextView) headerContainer.findViewById(R.id.section_header_title);
        imageView.setImageResource(R.drawable.ic_data_white);
        messageLabel.setText(getTextManager().getTranslationForText(getMessageLabel()));
        sectionHeaderTitle.setText(getTextManager().getTranslationForText(getSectionHeaderLabel()));

        // initData runs last, after the header texts are set.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            onNextClicked();
        }
    }

    public void setTitle() {
        BaseActivity activity = ((BaseActivity) view.getContext());
        // The toolbar comes from the presenter of the context passed to the constructor, while the
        // title uses the view's context; both are cast to BaseActivity.
        ActivityToolbar header = ((BaseActivity) context).getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getHeaderTitle(activity));
    }

    @Override
    public void callback(List<OptionsModel> selectedOptions) {
        // A null or empty selection hides Next, so the user cannot advance without choosing at
        // least one option.
        if (selectedOptions == null || selectedOptions.isEmpty()) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }
}
