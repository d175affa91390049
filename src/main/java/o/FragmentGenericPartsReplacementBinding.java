/*
 * Data binding for the parts-replacement fragment. mapBindings gathers 19 views and included
 * layouts by index, and the constructor hands them to the FragmentPartsReplacementBinding base;
 * dirtyFlags tracks pending rebinds. Four included view_pinned_section_header bindings act as
 * children: invalidation, pending checks, the lifecycle owner and binding execution are all
 * forwarded to each one. setVariable accepts only variable id 1, the view model. Changes to
 * observable fields 0 to 3 each set one dirty bit.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.widget.CustomEditText;

import app.FragmentPartsReplacementBinding;
import app.PartsReplacementViewModel;
import com.cat.corelink.R;

public final class FragmentGenericPartsReplacementBinding
  extends FragmentPartsReplacementBinding
{
  /**
   * 19 is the total number of indexed slots, 0 to 18, which the constructor's array casts rely on.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(19);
  private static final SparseIntArray viewIdToIndex;
  private long dirtyFlags = -1L;
  
  static
  {
    // The root, index 0, includes a header stored at index 6. Layout 1 includes headers at 3 and
    // 4, and layout 2 includes one at 5.
    INCLUDES.setIncludes(0, new String[]{"view_pinned_section_header"}, new int[]{6}, new int[]{R.layout.view_pinned_section_header});
    INCLUDES.setIncludes(1, new String[]{"view_pinned_section_header", "view_pinned_section_header"}, new int[]{3, 4}, new int[]{R.layout.view_pinned_section_header, R.layout.view_pinned_section_header});
    INCLUDES.setIncludes(2, new String[]{"view_pinned_section_header"}, new int[]{5}, new int[]{R.layout.view_pinned_section_header});
    // Views with plain ids get slots 7 to 18, so mapBindings fills them by resource id.
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(R.id.replacement_task_name, 7);
    viewIdToIndex.put(R.id.replacement_part_name, 8);
    viewIdToIndex.put(R.id.replacement_part_number, 9);
    viewIdToIndex.put(R.id.replacement_name, 10);
    viewIdToIndex.put(R.id.replacement_number, 11);
    viewIdToIndex.put(R.id.replacement_quantity_label, 12);
    viewIdToIndex.put(R.id.replacement_none, 13);
    viewIdToIndex.put(R.id.replacement_quantity, 14);
    viewIdToIndex.put(R.id.replacement_parts_list, 15);
    viewIdToIndex.put(R.id.replacement_buttons, 16);
    viewIdToIndex.put(R.id.replacement_next, 17);
    viewIdToIndex.put(R.id.replacement_confirm, 18);
  }
  
  public FragmentGenericPartsReplacementBinding(DataBindingComponent bindingComponent, View paramView)
  {
    this(bindingComponent, paramView, mapBindings(bindingComponent, paramView, 19, INCLUDES, viewIdToIndex));
  }
  
  private FragmentGenericPartsReplacementBinding(DataBindingComponent bindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Each array index must match the slot assigned in the static block, or the casts fail. 4 is
    // the number of observable local fields, matching cases 0 to 3 in onFieldChange.
    super(bindingComponent, paramView, 4, (TextView)paramArrayOfObject[18], (TextView)paramArrayOfObject[17], (LinearLayout)paramArrayOfObject[16], (CustomEditText)paramArrayOfObject[14], (LinearLayout)paramArrayOfObject[1], (ConstraintLayout)paramArrayOfObject[0], (ViewPinnedSectionHeaderBinding)paramArrayOfObject[4], (ViewPinnedSectionHeaderBinding)paramArrayOfObject[3], (TextView)paramArrayOfObject[13], (ViewPinnedSectionHeaderBinding)paramArrayOfObject[6], (RecyclerView)paramArrayOfObject[15], (ConstraintLayout)paramArrayOfObject[2], (ViewPinnedSectionHeaderBinding)paramArrayOfObject[5], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[9], (TextView)paramArrayOfObject[7], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[12]);
    this.headerContainer.setTag(null);
    this.rootLayout.setTag(null);
    // Linking each included binding to this parent lets its changes and lifecycle follow this
    // binding.
    setContainedBinding(generalTaskHeader);
    setContainedBinding(originalPartHeader);
    setContainedBinding(originalPartTitle);
    contentLayout.setTag(null);
    setContainedBinding(selectedPartHeader);
    setRootTag(paramView);
    // Sets the initial dirty state so the first frame executes bindings.
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // 32 sets a bit above the field bits 1, 2, 4 and 8 used by handleField0 to handleField3.
      dirtyFlags = 32L;
    }
    originalPartHeader.invalidateAll();
    generalTaskHeader.invalidateAll();
    selectedPartHeader.invalidateAll();
    originalPartTitle.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // A binding counts as pending if it has any local dirty bit or any child binding is still
      // pending.
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    if (originalPartHeader.hasPendingBindings()) {
      return true;
    }
    if (generalTaskHeader.hasPendingBindings()) {
      return true;
    }
    if (selectedPartHeader.hasPendingBindings()) {
      return true;
    }
    if (originalPartTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    boolean bool = true;
    // Variable id 1 is the view model. Any other id returns false so the caller knows it was not
    // handled.
    if (1 == paramInt) {
      setViewModel((PartsReplacementViewModel)paramObject);
    } else {
      bool = false;
    }
    return bool;
  }
  
  public final void setViewModel(PartsReplacementViewModel paramViewModel)
  {
    viewModel = paramViewModel;
  }
  
  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner)
  {
    super.setLifecycleOwner(lifecycleOwner);
    originalPartHeader.setLifecycleOwner(lifecycleOwner);
    generalTaskHeader.setLifecycleOwner(lifecycleOwner);
    selectedPartHeader.setLifecycleOwner(lifecycleOwner);
    originalPartTitle.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // paramInt1 is the local field id given to the base constructor; ids outside 0 to 3 are
    // ignored.
    switch (paramInt1)
    {
    default: 
      return false;
    case 3: 
      return handleField3(paramInt2);
    case 2: 
      return handleField2(paramInt2);
    case 1: 
      return handleField1(paramInt2);
    case 0: 
      return handleField0(paramInt2);
    }
  }
  
  private boolean handleField0(int paramInt)
  {
    // Only property id 0, a change to the whole object, marks the field dirty; other property ids
    // return false.
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  
  private boolean handleField1(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  
  private boolean handleField2(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }
  
  private boolean handleField3(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        dirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // The flags are cleared before the children run, and only the included bindings are executed
      // here.
      dirtyFlags = 0L;
    }
    executeBindingsOn(originalPartHeader);
    executeBindingsOn(generalTaskHeader);
    executeBindingsOn(selectedPartHeader);
    executeBindingsOn(originalPartTitle);
  }
}
