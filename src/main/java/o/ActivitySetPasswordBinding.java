/*
 * Binds the set-password screen's views to a SetPasswordViewModel through Android data binding.
 * The constructor has mapBindings fill a 23-slot array from the view tree and passes the typed
 * views to the superclass. Changes are recorded as bits in mDirtyFlags: setViewModel sets 0x8 and
 * invalidateAll sets 0x10, and each then requests a rebind. executeBindings takes and clears those
 * bits, copies ten strings from the view model into text views, attaches the submit listener on a
 * full rebind, and then rebinds the three included layouts. A submit click goes through mCallback
 * into _internalCallbackOnClick, which calls onSetPasswordClicked.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;
import common.SetPasswordBinding;

public final class ActivitySetPasswordBinding extends SetPasswordBinding implements OnClickCallback.Listener {
    /**
     * Sized 23 to match the slot count given to mapBindings. The header layout goes to slot 13
     * inside the root view at index 0, and the two password-field layouts go to slots 14 and 15
     * inside the containers at indices 2 and 3.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(23);
    /**
     * Maps view ids that carry no binding tag to slots 16 to 22: the scroll view, the requirements
     * container and the five requirement icons.
     */
    private static final SparseIntArray SPARSE_VIEWS;
    /**
     * Bits 0x1, 0x2 and 0x4 come from onFieldChange for local fields 0 to 2, 0x8 means the view
     * model changed and 0x10 means a full rebind. The -1 set in the constructor is replaced by 16
     * when invalidateAll runs at the end of construction.
     */
    private long mDirtyFlags;
    private final TextView mPasswordMessage;
    private final LinearLayout mHelpContainer;
    private final LinearLayout mHelpRoot;
    /**
     * Click listener that forwards to _internalCallbackOnClick with source id 1.
     */
    private final View.OnClickListener mCallback;
    
    static {
        INCLUDES.setIncludes(0, new String[] { "view_basic_header" }, new int[] { 13 }, new int[] { R.layout.view_basic_header });
        INCLUDES.setIncludes(2, new String[] { "edit_text_password" }, new int[] { 14 }, new int[] { R.layout.edit_text_password });
        INCLUDES.setIncludes(3, new String[] { "edit_text_password" }, new int[] { 15 }, new int[] { R.layout.edit_text_password });
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.set_password_scroll, 16);
        SPARSE_VIEWS.put(R.id.password_requirements, 17);
        SPARSE_VIEWS.put(R.id.iv_requirement_1, 18);
        SPARSE_VIEWS.put(R.id.iv_requirement_2, 19);
        SPARSE_VIEWS.put(R.id.iv_requirement_3, 20);
        SPARSE_VIEWS.put(R.id.iv_requirement_4, 21);
        SPARSE_VIEWS.put(R.id.iv_requirement_5, 22);
    }
    
    public ActivitySetPasswordBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 23, ActivitySetPasswordBinding.INCLUDES, ActivitySetPasswordBinding.SPARSE_VIEWS));
    }
    
    private ActivitySetPasswordBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The 3 is the count of local observable fields, matching ids 0 to 2 in onFieldChange, and
        // each cast picks a view by its slot in the mapped array.
        super(dataBindingComponent, view, 3, (Button)array[12], (ImageView)array[18], (ImageView)array[19], (ImageView)array[20], (ImageView)array[21], (ImageView)array[22], (RelativeLayout)array[0], (LinearLayout)array[17], (EditTextPasswordBinding)array[15], (EditTextPasswordBinding)array[14], (TextView)array[4], (TextView)array[6], (TextView)array[8], (TextView)array[9], (TextView)array[10], (TextView)array[11], (TextView)array[5], (TextView)array[7], (ViewBasicHeaderBinding)array[13], (ScrollView)array[16]);
        this.mDirtyFlags = -1L;
        // Clears the tags mapBindings used to locate views, so the views no longer carry the
        // layout's binding tags.
        this.submitButton.setTag(null);
        this.mPasswordMessage = (TextView)array[1];
        this.mPasswordMessage.setTag(null);
        this.mHelpContainer = (LinearLayout)array[2];
        this.mHelpContainer.setTag(null);
        this.mHelpRoot = (LinearLayout)array[3];
        this.mHelpRoot.setTag(null);
        this.scrollView.setTag(null);
        // Registers the included bindings so that they follow this binding's lifecycle.
        this.setContainedBinding(this.passwordInput);
        this.setContainedBinding(this.confirmPasswordInput);
        this.passwordMismatchText.setTag(null);
        this.lengthRequirementText.setTag(null);
        this.firstRequirementText.setTag(null);
        this.secondRequirementText.setTag(null);
        this.thirdRequirementText.setTag(null);
        this.fourthRequirementText.setTag(null);
        this.requirementsTitleText.setTag(null);
        this.requirementsDescriptionText.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        this.mCallback = new OnClickCallback(this, 1);
        // Runs last, after every field is assigned, so the first executeBindings pass sees the
        // views, the callback and the included bindings.
        this.invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        // The flags are taken under this lock because change notices and rebind passes may run on
        // different threads.
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        // Passes the invalidation on so that the included layouts rebind fully as well.
        this.toolbar.invalidateAll();
        this.confirmPasswordInput.invalidateAll();
        this.passwordInput.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        // The binding is pending while any own bit is set or while any included binding still has
        // work to do.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.confirmPasswordInput.hasPendingBindings()) {
            return true;
        }
        if (this.passwordInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean b = true;
        // Only variable id 1, the view model, is accepted, and any other id returns false so the
        // caller knows it was not handled.
        if (1 == variableId) {
            this.setViewModel((SetPasswordViewModel)variable);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public final void setViewModel(final SetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 alone refreshes the texts but does not attach the listener again;
            // notifyPropertyChanged(1) alerts observers of that id.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.confirmPasswordInput.setLifecycleOwner(lifecycleOwner);
        this.passwordInput.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Routes local field 0, 1 or 2 to its updater, and returns false for any other field so no
        // rebind is requested.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return this.updateRegistration2(fieldId);
            }
            else {
                return this.updateRegistration1(fieldId);
            }
        }
        else {
            return this.updateRegistration0(fieldId);
        }
    }
    
    private boolean updateRegistration0(final int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the binding dirty. executeBindings
        // tests none of bits 0x1 to 0x4, so these bits only make the binding pending.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    
    private boolean updateRegistration1(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    
    private boolean updateRegistration2(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and clearing the flags in one locked step means a change that
            // arrives during this pass sets new bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SetPasswordViewModel viewModel = this.viewModel;
        // bits 0x8 (view model) and 0x10 (full rebind) both refresh the texts
        final long textsDirty = 0x18L & dirtyFlags;
        String passwordLabel = null;
        String passwordMessage = null;
        String passwordHelpTitleOne = null;
        String passwordHelpMessageThree = null;
        String passwordHelpMessageFive = null;
        String passwordHelpMessageOne = null;
        String passwordHelpMessageTwo = null;
        String passwordHelpMessageFour = null;
        String passwordHelpMessageTitle = null;
        String passwordMismatch = null;
        // With texts dirty but no view model, every string stays null and each view below receives
        // null text. For example, dirtyFlags 0x8 with a set view model gives textsDirty 0x8, so
        // the texts are rewritten but the listener is left as it was.
        if (textsDirty != 0L && viewModel != null) {
            passwordMessage = viewModel.getPasswordMessage();
            passwordHelpMessageThree = viewModel.getPasswordHelpMessageThree();
            passwordHelpMessageFive = viewModel.getPasswordHelpMessageFive();
            passwordHelpMessageOne = viewModel.getPasswordHelpMessageOne();
            passwordMismatch = viewModel.passwordMismatchLabel();
            passwordHelpMessageTwo = viewModel.getPasswordHelpMessageTwo();
            passwordHelpMessageTitle = viewModel.getPasswordHelpMessageTitle();
            passwordHelpMessageFour = viewModel.getPasswordHelpMessageFour();
            passwordLabel = viewModel.getPasswordLabel();
            passwordHelpTitleOne = viewModel.getPasswordHelpTitleOne();
        }
        if (textsDirty != 0L) {
            TextViewBindingAdapter.setText(this.submitButton, passwordLabel);
            TextViewBindingAdapter.setText(this.mPasswordMessage, passwordMessage);
            TextViewBindingAdapter.setText(this.passwordMismatchText, passwordMismatch);
            TextViewBindingAdapter.setText(this.lengthRequirementText, passwordHelpMessageOne);
            TextViewBindingAdapter.setText(this.firstRequirementText, passwordHelpMessageTwo);
            TextViewBindingAdapter.setText(this.secondRequirementText, passwordHelpMessageThree);
            TextViewBindingAdapter.setText(this.thirdRequirementText, passwordHelpMessageFour);
            TextViewBindingAdapter.setText(this.fourthRequirementText, passwordHelpMessageFive);
            TextViewBindingAdapter.setText(this.requirementsTitleText, passwordHelpMessageTitle);
            TextViewBindingAdapter.setText(this.requirementsDescriptionText, passwordHelpTitleOne);
        }
        // Attached once per full rebind. The callback reads viewModel at click time, so swapping
        // view models needs no re-attach.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.submitButton.setOnClickListener(this.mCallback);
        }
        // The included bindings run on every pass, whichever bits were set.
        this.executeBindingsOn(this.toolbar);
        this.executeBindingsOn(this.confirmPasswordInput);
        this.executeBindingsOn(this.passwordInput);
    }
    
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        final SetPasswordViewModel viewModel = this.viewModel;
        // The view model is read at click time, and a click made while it is null does nothing.
        if (viewModel != null) {
            viewModel.onSetPasswordClicked();
        }
    }
}
