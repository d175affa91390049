/*
 * Header row for a dated list that shows a title string and takes no clicks; a String is not
 * timestamped, so the superclass bind leaves date and day alone.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;

public class DatedListWeeklyHeaderViewHolder extends DatedListItemViewHolder<String> {

    @BindView(R.id.title)
    TextView mTitle;

    public DatedListWeeklyHeaderViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(false);
        // Also removes any listener set on the row, so header taps do nothing.
        itemView.setOnClickListener(null);
    }

    @Override
    public void bindData(String title) {
        super.bindData(title);
        mTitle.setText(title);
    }
}
