/*
 * Binding class for a login layout whose root is a ScrollView. The static table maps twelve view
 * ids to slots 1 to 12 of a 13-slot bindings array, and slot 0 holds the root. The typed views are
 * handed to the superclass constructor. The layout declares no variables, so the only state is one
 * dirty flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cat.corelink.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityB2cLoginBinding
  extends ActivityLoginBinding
{
  /**
   * The layout has no included layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 so that a rebind is pending until the first executeBindings call.
   */
  private long dirtyFlags = -1L;
  private final ScrollView rootScrollView;
  
  // Maps view ids to their index in the bindings array.
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.no_network_banner, 1);
    viewIds.put(R.id.get_started_button, 2);
    viewIds.put(R.id.version_label, 3);
    viewIds.put(R.id.version_text, 4);
    viewIds.put(R.id.intro_pager, 5);
    viewIds.put(R.id.intro_indicator, 6);
    viewIds.put(R.id.login_content, 7);
    viewIds.put(R.id.login_button, 8);
    viewIds.put(R.id.login_as_new_user_button, 9);
    viewIds.put(R.id.login_as_previous_user_button, 10);
    viewIds.put(R.id.info_text, 11);
    viewIds.put(R.id.login_title, 12);
  }
  
  public ActivityB2cLoginBinding(DataBindingComponent bindingComponent, View root)
  {
    // 13 slots are the root at index 0 plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  
  private ActivityB2cLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Each index comes from sViewsWithIds; for example, bindings[3] is version_label and
    // bindings[12] is login_title. The cast order must match the superclass constructor's
    // parameter order.
    super(bindingComponent, root, 0, (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[11], (TabLayout)bindings[6], (Button)bindings[9], (Button)bindings[10], (Button)bindings[8], (TextView)bindings[1], (ConstraintLayout)bindings[7], (TextView)bindings[12], (ViewPager2)bindings[5]);
    this.rootScrollView = (ScrollView)bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules the first rebind.
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Any nonzero flag, including the initial -1, counts as pending.
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final boolean onFieldChange(int fieldId, Object object, int changeId)
  {
    // There are no observable fields, so no change ever triggers a rebind.
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object value)
  {
    // Reports every variable id as handled and ignores the value.
    return true;
  }
}
