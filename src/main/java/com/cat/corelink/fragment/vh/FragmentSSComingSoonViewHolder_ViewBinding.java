/*
 * Binds the banner on top of the parent binding: super binds the coming-soon fields first, then
 * the banner is looked up by id and must exist as a TextView.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class FragmentSSComingSoonViewHolder_ViewBinding extends FragmentComingSoonViewHolder_ViewBinding {
  private FragmentSSComingSoonViewHolder target;

  public FragmentSSComingSoonViewHolder_ViewBinding(FragmentSSComingSoonViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
  }
}
