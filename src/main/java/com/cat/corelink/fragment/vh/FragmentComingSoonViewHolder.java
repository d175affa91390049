/*
 * Base holder for a coming-soon card. The constructor sets a fixed key logo and fills the title
 * and description from the two abstract getters. Because those getters run inside this
 * constructor, before any subclass constructor body, their results must not depend on the
 * subclass's own instance fields.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;

import o.BaseViewHolder;

public abstract class FragmentComingSoonViewHolder extends BaseViewHolder<Object> {
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.pinned_id_01ca)
    public TextView description;

    public FragmentComingSoonViewHolder(View itemView) {
        super(itemView);
        icon.setImageResource(R.drawable.ic_key_logo);
        title.setText(getTitle());
        description.setText(getDescription());
    }

    abstract String getDescription();

    abstract String getTitle();
}
