/*
 * Shows one CVAccountModel as a list row inside an AbstCVAccountsActivity and lets a tap on the
 * row make that model the activity's current account. Subclasses supply the title and subtitle
 * text and may override isSelectable to grey out a row. bindData sets the text, picks colors by
 * selectability and then calls setEnabled, which shows the check icon only for the row whose model
 * is the activity's account. The constructor uses the bound views and context right after
 * super(itemView), so both must be set by then.
 */
package com.cat.corelink.adapter.vh;

import com.cat.corelink.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.activity.customerview.AbstCVAccountsActivity;
import com.cat.corelink.model.cat.CVAccountModel;

import o.AppUtils;
import o.BaseViewHolder;
import o.ItemActions;

/**
 * Abstraction of account list  item view holder.
 */
public abstract class AbstAccountsListItemViewHolder extends BaseViewHolder<CVAccountModel> implements View.OnClickListener, ItemActions {
    @BindView(R.id.enabledIV) protected ImageView enabled;
    /**
     * Recomputed by setEnabled on every bind; true only for the row holding the activity's current
     * account.
     */
    protected boolean selected;
    @BindView(R.id.titleTV)
    TextView mTitle;
    @BindView(R.id.subtitleTV)
    TextView mSubtitle;

    /**
     * Resolved once per holder: selectedColor for selectable rows and disabledColor for the
     * others.
     */
    private final int selectedColor;
    private final int disabledColor;

    public AbstAccountsListItemViewHolder(View itemView){
        super(itemView);
        itemView.setOnClickListener(this);
        enabled.setOnClickListener(this);
        mTitle.setTypeface(AppUtils.getFontBold(itemView.getContext()));
        mSubtitle.setTextColor(context.getResources().getColor(R.color.pinned_color_0028, null));

        selectedColor = context.getResources().getColor(R.color.pinned_color_0028, null);
        disabledColor = context.getResources().getColor(R.color.pinned_color_02ff, null);
    }

    public abstract String getTitleString();

    public abstract String getSubtitleString();

    /**
     * By default every row can be tapped; a subclass returns false to make the row unclickable and
     * draw it in disabledColor.
     */
    public boolean isSelectable()
    {
        return true;
    }

    @Override
    public void bindData(CVAccountModel cvAccountModel) {
        super.bindData(cvAccountModel);
        mTitle.setText(getTitleString());
        mSubtitle.setText(getSubtitleString());

        if (isSelectable()) {
            itemView.setClickable(true);

            mTitle.setTextColor(selectedColor);
            mSubtitle.setTextColor(selectedColor);
        } else  {
            itemView.setClickable(false);

            mTitle.setTextColor(disabledColor);
            mSubtitle.setTextColor(disabledColor);
        }
        // Runs after super.bindData so data already holds the new model used in the selection
        // check.
        setEnabled();
    }

    protected void setEnabled(){
        AbstCVAccountsActivity activity = (AbstCVAccountsActivity)context;

        // Compares by reference, so only the exact instance held by the activity counts, and a
        // null account selects no row.
        selected = activity.getAccount() != null && data == activity.getAccount();

        enabled.setImageResource(R.drawable.pinned_drawable_015f);

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same whether
        // or not it is selected.
        enabled.setVisibility(selected? View.VISIBLE :View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The icon shares this listener but fails this check, so only a tap on the row itself
        // changes the account.
        if (v == itemView) {
            AbstCVAccountsActivity activity = (AbstCVAccountsActivity) context;

            activity.setAccount(data);
        }
    }
}
