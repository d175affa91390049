/*
 * Draws the PL161 activation steps screen for an Activate161Activity host. bindData sets the
 * header from the current Step and renders the dealer and scan rows through SubModuleViewHolder. A
 * row whose step is not after the current one is enabled, and a row before it also shows a check
 * icon and a summary of the choice made. Clicks open SearchActivity for dealer selection (request
 * 165) or Activate161DeviceInfoActivity for the scan step (request 166), passing the host's
 * selections as JSON. When the step is ACTIVATED, the host's completion dialog is shown.
 */
package com.cat.corelink.activity.activate.pl161.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.SearchActivity;
import com.cat.corelink.activity.activate.pl161.Activate161Activity;
import com.cat.corelink.activity.activate.pl161.Activate161Activity.Step;
import com.cat.corelink.activity.activate.pl161.Activate161DeviceInfoActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.adapter.vh.module.SubModuleViewHolder;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.SubModuleModel;
import com.google.gson.Gson;

import o.BaseViewHolder;
import o.ActivityToolbar;
import o.ViewAlpha;

public class Activate161ActivityViewHolder extends BaseViewHolder<Step>
    implements View.OnClickListener {

  @BindView(R.id.header_icon) public ImageView headerIcon;
  @BindView(R.id.header_bg) public ImageView headerBg;
  @BindView(R.id.header_text) public TextView headerText;
  @BindView(R.id.dealer) public View dealer;
  @BindView(R.id.scan) public View scan;

  public Activate161ActivityViewHolder(View rootView) {
    super(rootView);

    // Both rows start disabled until bindData sets their state from the current step.
    dealer.setClickable(false);
    scan.setClickable(false);
  }

  @Override public void bindData(Step data) {
    super.bindData(data);
    // The context must be an Activate161Activity; any other host fails this cast.
    Activate161Activity activity = (Activate161Activity) itemView.getContext();
    ActivityToolbar header = (activity).getPresenter().header();
    header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
    header.setTitle(((Activate161Activity) itemView.getContext()).getTextManager()
        .getStringById(R.string.activate_161_title));

    headerIcon.setImageResource(data.getHeaderIconResource());
    headerBg.setImageResource(data.getHeaderBgResource());
    headerText.setText(getTextManager().getStringById(data.getHeaderDescription()));
    // bindItem sets clickability from the step order and also sets a click listener. The dealer
    // row's final clickable value is therefore set after it, at the line below, and overrides it.
    bindItem(dealer, Step.NO_DEALER);

    Activate161Activity activate161Activity = (Activate161Activity) this.context;

    // The dealer step can be changed unless a single dealer with a selected customer is available
    boolean clickable = true;
    if (activate161Activity.getDealerDCNMap() != null) {
      if (activate161Activity.getDealerDCNMap().keySet().size() == 1
          && activate161Activity.getCustomer() != null) {
        clickable = false;
      }
    } else {
      // With no dealer map loaded there is nothing to choose from, so the dealer row stays
      // disabled.
      clickable = false;
    }
    dealer.setClickable(clickable);

    bindItem(scan, Step.SCAN);

    if (data.equals(Step.ACTIVATED)) {
      activity.showActivationCompletedDialog();
    }
  }

  /**
   * Compares steps by enum declaration order against the current step held in data. Equal means
   * current, with a highlight icon. Earlier means done, with a check icon and summary text. Later
   * means pending, drawn dimmed, not clickable and with no small icon.
   */
  private void bindItem(View vh, Step step) {
    ModuleListItemViewHolder viewHolder = new SubModuleViewHolder(vh);
    BaseActivity activity = ((Activate161Activity) itemView.getContext());
    SubModuleModel obj = new SubModuleModel(IModule.ModuleType.UNKNOWN);
    obj.title = activity.getTextManager().getStringById(step.getModuleTitle());
    obj.description = activity.getTextManager().getStringById(step.getModuleDescription());
    obj.icon = step.getModuleIcon();
    viewHolder.bindData(obj);
    vh.setOnClickListener(this);
    Activate161Activity ctx = (Activate161Activity) itemView.getContext();

    ImageView smallIcon = vh.findViewById(R.id.iv_sub_module_small_icon);
    View decor = vh.findViewById(R.id.v_sub_module_icon_backdrop);
    TextView title = vh.findViewById(R.id.tv_module_title);
    TextView description = vh.findViewById(R.id.tv_module_text);

    if (step.compareTo(data) <= 0) {
      title.setTextColor(ctx.getResources().getColor(R.color.pinned_color_0028, null));
      description.setTextColor(ctx.getResources().getColor(R.color.pinned_color_0028, null));
      vh.setAlpha(1f);
      vh.setClickable(true);
      smallIcon.setVisibility(View.VISIBLE);
      if (step.compareTo(data) == 0) {
        smallIcon.setImageResource(R.drawable.pinned_drawable_01b9);
      }
    } else {
      title.setTextColor(ctx.getResources().getColor(R.color.pinned_color_0028, null));
      description.setTextColor(ctx.getResources().getColor(R.color.pinned_color_0028, null));
      vh.setAlpha(ViewAlpha.DISABLED_ALPHA);
      vh.setClickable(false);
      smallIcon.setVisibility(View.INVISIBLE);
    }

    // Only done rows get their text replaced with a summary of the choice made.
    if (step.compareTo(data) < 0) {
      smallIcon.setImageResource(R.drawable.pinned_drawable_015f);
      TextView tv1 = vh.findViewById(R.id.tv_module_title);
      TextView tv2 = vh.findViewById(R.id.tv_module_text);
      TextView tap = vh.findViewById(R.id.tv_module_tap);
      Activate161Activity parent = (Activate161Activity) itemView.getContext();

      String description1 = "";
      if (vh == this.dealer) {
        PL161GetDCNsTask.PL161DCNsModel dealerModel = parent.getDealer();
        PL161GetDCNsTask.PL161DealerCustomerModel customerModel = parent.getCustomer();
        // The dealer code is found by a reverse lookup of the dealer model in the host's map. This
        // branch needs getDealer() to be non-null because it reads dealerModel.name. The title
        // reads "code - name".
        String key = parent.getKeyByValue(dealerModel);
        description1 = key + " - " + dealerModel.name;
        tv1.setText(description1);
        if (customerModel != null) {
          String description2;
          // The customer line reads "dcn/name" and is only set when a customer is selected.
          // Otherwise the step's own description stays.
          description2 = customerModel.dcn + "/" + customerModel.name;
          tv2.setText(description2);
        }

        // The change hint appears only when there is more than one dealer to switch between.
        if (parent.getDealerDCNMap() != null && parent.getDealerDCNMap().keySet().size() > 1) {
          tap.setVisibility(View.VISIBLE);
          tap.setText(getTextManager().getStringById(R.string.activate_tap_to_change_dealer_dcn));
        }
      } else if (vh == this.scan) {
        tv1.setText(getTextManager().getStringById(R.string.activate_steps_assign_title));
        tv2.setText(getTextManager().getStringById(R.string.activate_161_scan_step_msg));
      }
    }
  }

  /**
   * A dealer tap with a null or empty map does nothing. Otherwise the whole dealer map goes to
   * SearchActivity as JSON. A scan tap sends the selected dealer and customer as JSON, where Gson
   * writes a null selection as "null", plus the dealer code found by reverse lookup.
   */
  @Override public void onClick(View v) {
    Activate161Activity activity = (Activate161Activity) itemView.getContext();
    Gson gson = new Gson();
    if (v == this.dealer) {
      if (activity.getDealerDCNMap() == null
          || activity.getDealerDCNMap().isEmpty()) {
        return;
      }

      String dealers = gson.toJson(activity.getDealerDCNMap());
      Intent dealerSearch = new Intent(activity, SearchActivity.class);
      dealerSearch.putExtra("type", SearchActivity.SearchType.ACTIVATE161_DEALER.ordinal());
      dealerSearch.putExtra("dealers", dealers);
      activity.startActivityForResult(dealerSearch, 165);
    }

    if (v == this.scan) {
      String dealer = gson.toJson(activity.getDealer());
      String customer = gson.toJson(activity.getCustomer());
      Intent intent = new Intent(activity, Activate161DeviceInfoActivity.class);
      intent.putExtra("dealer", dealer);
      intent.putExtra("customer", customer);
      String dealerCode = activity.getKeyByValue(activity.getDealerSelection());
      intent.putExtra("dealer_code", dealerCode);
      activity.startActivityForResult(intent, 166);
    }
  }
}
