/*
 * Abstract data-binding base that keeps references to a layout's views: a frame, a constraint
 * layout, a text view and a TitleHolder. It also has a toolbar holder field that subclasses may
 * set. Subclasses pass the views in through the constructor.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
  public final FrameLayout dismissCampaign;
  public final ConstraintLayout setApp;
  /**
   * The constructor leaves this field unset, so it stays null until a subclass assigns it.
   */
  protected ToolbarHolder restart;
  public final TextView sendGoal;
  public final TitleHolder setCampaignInfoListener;

  protected ContentBinding(Object bindingComponent, View root, int localFieldCount,
  FrameLayout dismissCampaign, ConstraintLayout setApp, TextView sendGoal,
  TitleHolder setCampaignInfoListener) {
    // Root view and local field count go to ViewDataBinding before the view fields are stored.
    super(bindingComponent, root, localFieldCount);
    this.dismissCampaign = dismissCampaign;
    this.setApp = setApp;
    this.sendGoal = sendGoal;
    this.setCampaignInfoListener = setCampaignInfoListener;
  }
}
