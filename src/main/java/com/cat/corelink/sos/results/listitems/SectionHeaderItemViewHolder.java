/*
 * Row holder for a section title in the results list. bindData puts the given string into the
 * title view, which the companion binding class fills in.
 */
package com.cat.corelink.sos.results.listitems;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;

import o.BaseViewHolder;

public class SectionHeaderItemViewHolder extends BaseViewHolder<String> {

  @BindView(R.id.titleTv)
  TextView title;

  public SectionHeaderItemViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bindData(String data) {
    super.bindData(data);
    this.title.setText(data);
  }
}
