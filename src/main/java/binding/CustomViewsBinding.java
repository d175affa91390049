/*
 * Holds typed, final references to twelve views of one layout, so code can reach them directly
 * instead of looking each one up. An abstract subclass of ViewDataBinding, it gets these views
 * from a subclass calling its constructor. The constructor hands the root view and tracking data
 * to the base class before storing each view.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Abstract, so instances come only through a subclass that passes the views in constructor order.
 */
public abstract class CustomViewsBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TabLayout tabLayout;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final TextView fifthText;

  public final ConstraintLayout container;

  public final TextView sixthText;

  public final ViewPager2 viewPager;

  protected CustomViewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      TabLayout tabLayout, Button firstButton, Button secondButton, Button thirdButton,
      TextView fifthText, ConstraintLayout container, TextView sixthText,
      ViewPager2 viewPager) {
    // The base class must be set up first, and Java requires this call before the field
    // assignments; the local field count sizes the data-binding base's tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is stored once here and cannot be reassigned, because the fields are final.
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.tabLayout = tabLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fifthText = fifthText;
    this.container = container;
    this.sixthText = sixthText;
    this.viewPager = viewPager;
  }
}
