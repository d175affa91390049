/*
 * Binds a verification-options screen to a VerificationOptionsViewModel. Four buttons take their
 * labels from the view model and send clicks back to it, a text view shows the verification
 * message, and an included header binding is kept in step. Shared state is a dirty bitmask guarded
 * by synchronizing on this. invalidateAll, setViewModel and header field changes set bits in it,
 * and executeBindings snapshots and clears the mask, applies only the parts whose bits are set,
 * then runs the header's own bindings. Click listeners are OnClickCallback objects carrying ids 1
 * to 4, which come back through _internalCallbackOnClick.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import com.cat.corelink.R;

public final class ActivityVerificationOptionsBinding extends VerificationOptionsBinding implements OnClickCallback.Listener {

    /**
     * Puts the options container at binding slot 7 so mapBindings collects it even though no
     * expression binds it.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Eight slots for mapBindings; slot 6 is filled by the included header layout registered
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);

    // fields
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    private long mDirtyFlags = -1;
    private final TextView messageText;

    static {
        // Registers the header layout included under the root view (index 0), so its binding lands
        // in slot 6, which the private constructor casts to ViewBasicHeaderBinding.
        sIncludes.setIncludes(0,
                new String[]{"view_basic_header"},
                new int[]{6},
                new int[]{R.layout.view_basic_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verification_options_container, 7);
    }

    /**
     * mapBindings walks the root's view tree and fills an 8-entry array that the private
     * constructor unpacks.
     */
    public ActivityVerificationOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityVerificationOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot layout: 0 root RelativeLayout, 1 message text, 2 to 5 the sms, personal, business
        // and questions buttons, 6 header binding, 7 container. The 1 is the local field count;
        // onFieldChange handles local field 0, the header.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[2]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[0]
                , (ViewBasicHeaderBinding) bindings[6]
        );
        this.questionsOption.setTag(null);
        this.businessOption.setTag(null);
        this.personalOption.setTag(null);
        this.smsOption.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        this.rootLayout.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickCallback(this, 3);
        mCallback11 = new OnClickCallback(this, 4);
        mCallback8 = new OnClickCallback(this, 1);
        mCallback9 = new OnClickCallback(this, 2);
        // Runs after the callbacks exist, because the first pass it schedules attaches them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the full-rebind bit; executeBindings tests 0x4 for
                // listeners and 0x6 for texts, so this bit alone refreshes both.
                mDirtyFlags = 4;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts too, since its bindings run inside executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model; any other id returns false, meaning the variable is not used by
        // this layout.
        if (1 == variableId) {
            setViewModel((VerificationOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setViewModel(VerificationOptionsViewModel viewModel) {
        // The field is set before the bit so the next executeBindings reads the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true reports that the change marked this binding dirty.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged(fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving mid-pass set fresh bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            VerificationOptionsViewModel viewModel = this.viewModel;
        java.lang.String sendCodeToPersonalEmailLabel = null;
        java.lang.String sendCodeToBusinessEmailLabel = null;
        java.lang.String textCodeToPersonalMobileLabel = null;
        java.lang.String answerChallengeQuestionsLabel = null;
        java.lang.String verificationMessageLabel = null;

        // 0x6 means the view-model or full-rebind bit. After setViewModel alone the mask is 0x2:
        // labels are reread, and 0x2 & 0x4 is 0, so listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no view model the five labels stay null and are passed to setText that way.
                if (viewModel != null) {
                    sendCodeToPersonalEmailLabel = viewModel.getSendCodeToPersonalEmailLabel();
                    sendCodeToBusinessEmailLabel = viewModel.getSendCodeToBusinessEmailLabel();
                    textCodeToPersonalMobileLabel = viewModel.getTextCodeToPersonalMobileLabel();
                    answerChallengeQuestionsLabel = viewModel.getAnswerChallengeQuestionsLabel();
                    verificationMessageLabel = viewModel.getVerificationMessageLabel();
                }
        }
        // Only a full rebind reattaches listeners; the callback objects are final and never
        // change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.questionsOption.setOnClickListener(this.mCallback11);
            this.businessOption.setOnClickListener(this.mCallback10);
            this.personalOption.setOnClickListener(this.mCallback9);
            this.smsOption.setOnClickListener(this.mCallback8);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.questionsOption, answerChallengeQuestionsLabel);
            TextViewBindingAdapter.setText(this.businessOption, sendCodeToBusinessEmailLabel);
            TextViewBindingAdapter.setText(this.personalOption, sendCodeToPersonalEmailLabel);
            TextViewBindingAdapter.setText(this.smsOption, textCodeToPersonalMobileLabel);
            TextViewBindingAdapter.setText(this.messageText, verificationMessageLabel);
        }
        // The header's bindings run on every pass, whatever bits were set.
        executeBindingsOn(toolbar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // The view model is read at click time, so a replaced model receives later clicks; with no
        // model the click is dropped.
        switch(sourceId) {
            case 1: {
                VerificationOptionsViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {

                    viewModel.onTextCodeToPersonalMobile();
                }
                break;
            }
            case 2: {
                VerificationOptionsViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {

                    viewModel.onSendCodeToPersonalEmail();
                }
                break;
            }
            case 3: {
                VerificationOptionsViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {

                    viewModel.onSendCodeToBusinessEmail();
                }
                break;
            }
            case 4: {
                VerificationOptionsViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {

                    viewModel.onAnswerChallengeQuestions();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
