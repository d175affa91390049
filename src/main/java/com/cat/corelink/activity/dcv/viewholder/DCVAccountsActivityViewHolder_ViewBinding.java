/*
 * Looks up each view that DCVAccountsActivityViewHolder declares with @BindView and assigns it to
 * the matching public field. The parent binding handles the inherited fields first.
 */
package com.cat.corelink.activity.dcv.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder_ViewBinding;

/**
 * Butter Knife Bindings
 */
public class DCVAccountsActivityViewHolder_ViewBinding extends AbstAccountsActivityViewHolder_ViewBinding {

  private DCVAccountsActivityViewHolder target;

  /**
   * Constructor
   * @param target target
   * @param source source
   */
  public DCVAccountsActivityViewHolder_ViewBinding(DCVAccountsActivityViewHolder target,
      View source) {
    super(target, source);

    // Keeps the holder whose fields are filled in here.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has the wrong type, naming the quoted
    // field in the message.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.search_close_btn, "field 'searchClose'", TextView.class);
    // Views kept as plain View need only findRequiredView, with no type check.
    target.searchWrapper = Utils.findRequiredView(source, R.id.search_wrapper, "field 'searchWrapper'");
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", TextView.class);
    target.returnToDemoFleetButton = Utils.findRequiredViewAsType(source, R.id.return_to_demo_fleet_button, "field 'returnToDemoFleetButton'", TextView.class);
    target.spacing = Utils.findRequiredView(source, R.id.spacing, "field 'spacing'");
    target.emptyResults = Utils.findRequiredView(source, R.id.empty_results, "field 'emptyResults'");
  }

}
