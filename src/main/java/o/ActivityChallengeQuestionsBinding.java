/*
 * Binds the challenge-question screen to a ChallengeViewModel. The constructor finds the views and
 * two included header bindings through mapBindings. The view model, its answer-valid LiveData, the
 * headers and invalidateAll each set a bit in dirtyFlags. executeBindings takes and clears those
 * bits under the lock and updates only the parts whose bits are set: the next button's enabled
 * state, the wrong-answer text and the click listeners. Clicks on cancel and next come back
 * through _internalCallbackOnClick, which forwards them to the view model, and both included
 * bindings follow this binding's lifecycle owner, invalidation and pending checks.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ChallengeViewModel;
import com.cat.corelink.R;
import common.ChallengeQuestionsBinding;

public final class ActivityChallengeQuestionsBinding extends ChallengeQuestionsBinding implements OnClickCallback.Listener {
    
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final View.OnClickListener nextClickListener;
    private final View.OnClickListener cancelClickListener;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags;
    
    static {
        // mapBindings fills an eight-slot array. The first setIncludes places the
        // view_basic_header include found under slot 0, the root, into slot 5, and the second
        // places the validation header found under slot 1 into slot 6; challenge_question takes
        // slot 7.
        includes = new ViewDataBinding.IncludedLayouts(8);
        ActivityChallengeQuestionsBinding.includes.setIncludes(0, new String[] { "view_basic_header" }, new int[] { 5 }, new int[] { R.layout.view_basic_header });
        ActivityChallengeQuestionsBinding.includes.setIncludes(1, new String[] { "edit_text_validation_header_white" }, new int[] { 6 }, new int[] { R.layout.edit_text_validation_header_white });
        (viewIds = new SparseIntArray()).put(R.id.challenge_question, 7);
    }
    
    public ActivityChallengeQuestionsBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, ActivityChallengeQuestionsBinding.includes, ActivityChallengeQuestionsBinding.viewIds));
    }
    
    private ActivityChallengeQuestionsBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // The casts pick slots by number: 3 and 4 are the cancel and next buttons, 1 the answer
        // layout, 7 the challenge question, 2 the wrong-answer text, 6 and 5 the included bindings
        // and 0 the root. The 3 is the count of observable local fields, ids 0 to 2 in
        // onFieldChange.
        super(dataBindingComponent, view, 3, (Button)array[3], (Button)array[4], (LinearLayout)array[1], (TextView)array[7], (TextView)array[2], (EditTextValidationHeaderWhiteBinding)array[6], (RelativeLayout)array[0], (ViewBasicHeaderBinding)array[5]);
        // All bits stay set only until invalidateAll below narrows them to the full-refresh bit.
        this.dirtyFlags = -1L;
        // The layout tags that mapBindings used to find these views are cleared once the views are
        // held in fields.
        this.cancelButton.setTag(null);
        this.nextButton.setTag(null);
        this.answerLayout.setTag(null);
        this.wrongAnswerText.setTag(null);
        // Links each included binding to this one as its container.
        this.setContainedBinding(this.answerInput);
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        // Ids 1 and 2 are the source ids that _internalCallbackOnClick later receives to tell
        // cancel from next.
        this.cancelClickListener = new OnClickCallback(this, 1);
        this.nextClickListener = new OnClickCallback(this, 2);
        this.invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the full refresh; it falls inside both masks 0x1C and 0x18 in
            // executeBindings, so every view update and the listener wiring run on the next pass.
            this.dirtyFlags = 16L;
        }
        // The included bindings are invalidated too, so the first pass also refreshes both
        // headers.
        this.toolbar.invalidateAll();
        this.answerInput.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first; an included binding with work still outstanding also
            // counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.answerInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Only variable id 1, the view model, is known; any other id returns false so the caller
        // can tell the variable was not applied.
        if (1 == variableId) {
            this.setViewModel((ChallengeViewModel)variable);
        }
        else {
            return false;
        }
        return true;
    }
    
    public final void setViewModel(final ChallengeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 makes executeBindings re-read the label and the answer-valid LiveData from the
            // new model; notifyPropertyChanged uses the same id 1 as setVariable.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.answerInput.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field ids 0, 1 and 2 map to bits 1, 2 and 4; id 2 is the answer-valid LiveData
        // registered in executeBindings.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return this.onAnswerValidChanged(fieldId);
            }
            else {
                return this.onValidationHeaderChanged(fieldId);
            }
        }
        else {
            return this.onBasicHeaderChanged(fieldId);
        }
    }
    
    private boolean onBasicHeaderChanged(final int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other field id returns false and leaves the
        // flags alone, here and in the two handlers below.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }
    
    private boolean onValidationHeaderChanged(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }
    
    private boolean onAnswerValidChanged(final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared in one locked step, so a change arriving while the views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ChallengeViewModel viewModel = this.viewModel;
        Boolean value = null;
        String invalidChallengeAnswerLabel;
        boolean isAnswerValid;
        // 0x1C covers the LiveData (4), the view model (8) and a full refresh (16); the label
        // needs only 0x18 because it does not depend on the LiveData. Example: a LiveData change
        // alone gives 0x4, so the value is read and the next button updated, while the
        // wrong-answer text is left as it is.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            if ((dirtyFlags & 0x18L) != 0x0L && viewModel != null) {
                invalidChallengeAnswerLabel = viewModel.invalidChallengeAnswerLabel();
            }
            else {
                invalidChallengeAnswerLabel = null;
            }
            LiveData<Boolean> answerValid;
            if (viewModel != null) {
                answerValid = viewModel.getAnswerValid();
            }
            else {
                answerValid = null;
            }
            // Registration happens on each such pass, with null when there is no view model, so
            // the observer moves to the current model's LiveData.
            this.updateLiveDataRegistration(2, answerValid);
            if (answerValid != null) {
                value = answerValid.getValue();
            }
            // A missing LiveData or a null value unboxes to false, which disables the next button.
            isAnswerValid = ViewDataBinding.safeUnbox(value);
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                if (isAnswerValid) {
                    dirtyFlags |= 64L;
                }
                else {
                    dirtyFlags |= 32L;
                }
            }
        }
        else {
            invalidChallengeAnswerLabel = null;
            isAnswerValid = false;
        }
        // Listeners are attached only on a full refresh because they never change.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            this.nextButton.setEnabled(isAnswerValid);
        }
        if ((dirtyFlags & 0x18L) != 0x0L) {
            TextViewBindingAdapter.setText(this.wrongAnswerText, invalidChallengeAnswerLabel);
        }
        // Included bindings run after this binding's own views, on every pass.
        this.executeBindingsOn(this.toolbar);
        this.executeBindingsOn(this.answerInput);
    }
    
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        final boolean noViewModel = false;
        final boolean noCancelViewModel = false;
        // Source id 1 is cancel and 2 is next, matching the callbacks built in the constructor;
        // any other id, or a null view model, does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                final ChallengeViewModel viewModel = this.viewModel;
                boolean hasViewModel = noViewModel;
                if (viewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    viewModel.onNextClicked();
                }
            }
        }
        else {
            final ChallengeViewModel cancelViewModel = this.viewModel;
            boolean hasCancelViewModel = noCancelViewModel;
            if (cancelViewModel != null) {
                hasCancelViewModel = true;
            }
            if (hasCancelViewModel) {
                cancelViewModel.onCancelClicked();
            }
        }
    }
}
