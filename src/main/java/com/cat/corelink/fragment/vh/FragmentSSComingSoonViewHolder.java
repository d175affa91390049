/*
 * Secure start version of the coming-soon screen. It gives the parent FragmentComingSoonViewHolder
 * a title and a two-paragraph description from the text manager, and fills the banner through the
 * hosting activity.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

public class FragmentSSComingSoonViewHolder extends FragmentComingSoonViewHolder {

  @BindView(R.id.banner)
  public TextView banner;

  @Override
  final String getTitle() {
    return getTextManager().getStringById(R.string.general_secure_start_lbl);
  }

  @Override
  final String getDescription() {
    // The two messages are joined with a blank line between them.
    return getTextManager().getStringById(R.string.keys_ss_coming_soon_msg) + "\n\n" + getTextManager().getStringById(R.string.keys_ss_coming_soon_msg2);
  }

  public FragmentSSComingSoonViewHolder(View view) {
    super(view);
    BaseActivity activity = (BaseActivity) itemView.getContext();
    if(activity!=null) {
      activity.updateBanner(this.banner);
    }
  }
}
