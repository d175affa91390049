/*
 * Data binding implementation whose views are captured but never given values. The constructor
 * maps the inflated tree into a 15-slot array through sViewsWithIds, casts each slot into a
 * base-class field, tags the root and marks the binding dirty. executeBindings then only clears
 * the dirty flag, so a rebind changes nothing on screen.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;
import com.cat.corelink.views.PressedStateImageView;

public final class ItemTitleBindingImpl extends ItemTitleBindingBase {

   /**
    * With no included layouts, mapBindings resolves only the ids listed in sViewsWithIds.
    */
   private static final ViewDataBinding.IncludedLayouts includes = null;

   /**
    * Maps a view id to its slot in the bindings array; this table fills slots 1 to 14.
    */
   private static final SparseIntArray sViewsWithIds;

   /**
    * A nonzero value means a rebind is pending; -1 already reports pending work before the
    * constructor's invalidateAll sets it to 1.
    */
   private long mDirtyFlags = -1L;

   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131362532, 1);
      sViewsWithIds.put(2131362547, 2);
      sViewsWithIds.put(2131362960, 3);
      sViewsWithIds.put(2131363204, 4);
      sViewsWithIds.put(R.id.pinned_id_0582, 5);
      sViewsWithIds.put(2131363199, 6);
      sViewsWithIds.put(2131363084, 7);
      sViewsWithIds.put(2131362901, 8);
      sViewsWithIds.put(2131362372, 9);
      sViewsWithIds.put(2131362534, 10);
      sViewsWithIds.put(2131362457, 11);
      sViewsWithIds.put(2131362741, 12);
      sViewsWithIds.put(2131363166, 13);
      sViewsWithIds.put(2131362850, 14);
   }

   public ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 15 is the highest slot plus one; slot 0 is not in the table and is read below as the
      // Toolbar.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, sViewsWithIds));
   }

   private ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The slot numbers here must match sViewsWithIds; changing a slot in the table sends that
      // view to a different cast and constructor argument.
      super(bindingComponent, root, 0, (PressedStateImageView)bindings[9], (ImageView)bindings[11], (RelativeLayout)bindings[1], (LinearLayout)bindings[10], (LinearLayout)bindings[2], (FrameLayout)bindings[12], (TextView)bindings[14], (PressedStateImageView)bindings[8], (ImageView)bindings[3], (TextView)bindings[7], (androidx.appcompat.widget.Toolbar)bindings[0], (TextView)bindings[13], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[4]);
      this.toolbar.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void invalidateAll() {
      // The flags are read and written under this object's lock, so hasPendingBindings and
      // executeBindings see one value across threads.
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Every variable id is reported as handled, and the value is not stored.
      return true;
   }
}
