/*
 * Connects a VerificationCodeViewModel to the verification-code screen. It shows a heading label
 * and an invalid-code label, and a next button whose enabled state follows the model's
 * code-validity LiveData. Two included layouts, a basic header and a validation text field, carry
 * their own bindings. Setters and change callbacks only raise bits in mDirtyFlags and request a
 * rebind; executeBindings later snapshots and clears those bits, pushes just the affected values
 * into the views, then runs the included bindings. Next-button clicks come back through
 * OnClickCallback into _internalCallbackOnClick, which forwards them to the model.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.cat.corelink.R;
import common.VerificationCodeBinding;
import common.VerificationCodeViewModel;

/**
 * Dirty bits: 1, 2 and 4 mark changes in observed fields 0, 1 and 2, 8 a new view model, and 16 a
 * full invalidate; 32 and 64 record whether the validity value was false or true.
 */
public final class ActivityVerificationCodeBinding extends VerificationCodeBinding implements OnClickCallback.Listener {

    /**
     * Seven binding slots: the root (slot 0) includes view_basic_header as slot 5, and the input
     * container (slot 2) includes edit_text_validation_header_white as slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);

    static {
        INCLUDES.setIncludes(0, new String[]{"view_basic_header"}, new int[]{5}, new int[]{R.layout.view_basic_header});
        INCLUDES.setIncludes(2, new String[]{"edit_text_validation_header_white"}, new int[]{6}, new int[]{R.layout.edit_text_validation_header_white});
    }

    /**
     * No view is looked up by id alone; every slot comes from a binding tag or an include.
     */
    private static final SparseIntArray VIEW_IDS = null;

    /**
     * Slot 1 text view, not exposed by the base class, which shows the model's verification-code
     * label.
     */
    private final android.widget.TextView mboundView1;

    /**
     * The single click listener, source id 1, attached to the next button on a full refresh.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with every bit set, so nothing looks clean before the constructor's invalidateAll
     * replaces the value with 16.
     */
    private long mDirtyFlags = -1L;

    public ActivityVerificationCodeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the views and included bindings in
        // slot order, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private ActivityVerificationCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves three observed-field slots; each cast relies on that slot holding the view type
        // the layout puts there.
        super(bindingComponent, root, 3, (android.widget.Button) bindings[4], (android.widget.TextView) bindings[3], (EditTextValidationHeaderWhiteBinding) bindings[6], (android.widget.RelativeLayout) bindings[0], (ViewBasicHeaderBinding) bindings[5], (android.widget.LinearLayout) bindings[2]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.nextButton.setTag(null);
        this.wrongCodeText.setTag(null);
        // Marks the included binding as contained, so its rebinds are driven through this binding.
        setContainedBinding(this.codeInput);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.toolbar);
        this.inputContainer.setTag(null);
        setRootTag(root);
        // The callback keeps this binding and id 1; _internalCallbackOnClick receives that id on
        // each click.
        this.mCallback1 = new OnClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced by bit 16, which every mask in
            // executeBindings (25, 24, 16) includes.
            mDirtyFlags = 16L;
        }
        // Included bindings keep separate dirty state and must be invalidated on their own.
        toolbar.invalidateAll();
        codeInput.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then each included binding; pending work anywhere
            // counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (codeInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model; any other id returns false so the caller knows nothing was set.
        if (1 == variableId) {
            setViewModel((VerificationCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setViewModel(VerificationCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 makes the next pass re-read the validity LiveData and both labels.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps LiveData observed by the included layouts on the same
        // lifecycle as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
        codeInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed slot maps to its own dirty bit: slot 0 to 1, slot 1 to 2, slot 2 to 4.
        switch (localFieldId) {
            case 0:
                return onChangeField0(fieldId);
            case 1:
                return onChangeField1(fieldId);
            case 2:
                return onChangeField2(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeField0(int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock; a change arriving during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerificationCodeViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelPhotoTitleGetContentWatermark = null;
        boolean viewModelPhotoTitleGetContentWatermarkBooleanTrueViewModelIsFabVisibleScaleXScaleYX00 = false;
        String stringUtilsGetString32ViewModelPhotoTitle = null;
        String viewModelPhotoDateViewModelPhotoTitleGetBendingEngine = null;
        // 25 = 16 | 8 | 1, so the enabled state is recomputed on a full refresh, a new model or a
        // validity change. Example: a LiveData change sets only bit 1; 1 & 25 updates the button
        // while 1 & 24 = 0 leaves the labels alone.
        if ((dirtyFlags & 25L) != 0) {
            if (viewModel != null) {
                viewModelPhotoTitleGetContentWatermark = viewModel.getCodeValid();
            }
            // Re-registering slot 0 moves observation to the current model's LiveData, or drops it
            // when the model or its LiveData is null.
            this.updateLiveDataRegistration(0, viewModelPhotoTitleGetContentWatermark);
            boolean viewModelPhotoTitleGetContentWatermarkBoolean = false;
            // safeUnbox turns a null value into false, so the button stays disabled until the
            // model reports true.
            viewModelPhotoTitleGetContentWatermarkBoolean = ViewDataBinding.safeUnbox(viewModelPhotoTitleGetContentWatermark != null ? viewModelPhotoTitleGetContentWatermark.getValue() : null);
            if ((dirtyFlags & 25L) != 0) {
                dirtyFlags |= viewModelPhotoTitleGetContentWatermarkBoolean ? 64L : 32L;
            }
            viewModelPhotoTitleGetContentWatermarkBooleanTrueViewModelIsFabVisibleScaleXScaleYX00 = viewModelPhotoTitleGetContentWatermarkBoolean;
        }
        // 24 = 16 | 8: the labels come from plain getters, so they are re-read only on a full
        // refresh or a new model; a null model leaves both texts null.
        if ((dirtyFlags & 24L) != 0) {
            if (viewModel != null) {
                stringUtilsGetString32ViewModelPhotoTitle = viewModel.verificationInvalidCodeLabel();
                viewModelPhotoDateViewModelPhotoTitleGetBendingEngine = viewModel.getVerificationCodeLabel();
            }
        }
        if ((dirtyFlags & 16L) != 0) {
            // Set only on a full refresh, because mCallback1 never changes and reads mViewModel at
            // click time.
            this.nextButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 25L) != 0) {
            this.nextButton.setEnabled(viewModelPhotoTitleGetContentWatermarkBooleanTrueViewModelIsFabVisibleScaleXScaleYX00);
        }
        if ((dirtyFlags & 24L) != 0) {
            TextViewBindingAdapter.setText(this.wrongCodeText, stringUtilsGetString32ViewModelPhotoTitle);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelPhotoDateViewModelPhotoTitleGetBendingEngine);
        }
        // Included bindings run after this binding's own values are applied.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.codeInput);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        VerificationCodeViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onNextClicked();
        }
    }
}
