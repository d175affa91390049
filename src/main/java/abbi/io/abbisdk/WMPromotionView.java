/*
 * Builds the on-screen promotion card and coordinates its inputs and call-to-action buttons. The
 * constructor adds an optional shadow frame and then the content container. registerInput and
 * onInputChanged keep a validity entry per CTA, and any invalid entry disables every registered
 * Enableable. EditText inputs also switch the activity to adjust-resize mode and subscribe to
 * keyboard toggles, so the card slides above the keyboard. Input values build up as survey
 * attributes; on a submit CTA outside active state they are written to user counters before the
 * click goes to the callback.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMPromotionView extends abbi.io.abbisdk.PromotionCard implements abbi.io.abbisdk.SubmitListener, abbi.io.abbisdk.SoftKeyboardWatcher.SoftKeyboardToggleListener {

    /**
     * Validity per CTA id; any false entry disables all listeners through allCtaEnabled.
     */
    public Map<Long, Boolean> ctaEnabledStates;
    /**
     * Held weakly; cleared references are skipped but never removed from the list.
     */
    public List<WeakReference<Enableable>> stepListeners;
    /**
     * Keys take the form "survey_<promotionId>_<ctaId>_<type>"; the map is created lazily on the
     * first value.
     */
    public HashMap<String, Object> surveyValues = null;
    /**
     * The activity's soft input mode as read when an EditText registers; onCtaClicked restores it.
     */
    public int savedSoftInputMode;
    /**
     * Pixels the card was moved up for the keyboard; they are added back when the keyboard hides.
     */
    public int keyboardShift = 0;

    public WMPromotionView(Context context, RelativeLayout.LayoutParams containerParams,
                           WMPromotionObject promotion, CtaComponent.PromotionCallback callback) {
        super(context, containerParams, promotion, callback, false);
        // Without a config no content is built and the view stays empty.
        if (this.config != null) {
            this.contentView = new PromotionContainer(context, this.promotion, this.config, containerParams, this);
            if (this.config != null && this.config.isCloseVisible()) {
                this.contentView.addView(PromoViewFactory.createCloseButton(context, promotion.getPromotionId(), this));
            }
            try {
                if (this.config != null && this.config.getShadow() != null) {
                    // The frame is added before contentView, so it is drawn beneath the content.
                    this.frameView = new FrameLayout(context);
                    PromoViewFactory.applyShadow(this.frameView, this.layoutParams, this.config);
                    this.addView(this.frameView);
                }
            } catch (Exception e) {
                Logger2.error("failed to add shadow " + e.getMessage());
            }

            this.addView(this.contentView);
            applyContext(this.promotion.getContext());
        }
    }

    @Override
    public void registerEnableable(Enableable enableable) {
        if (stepListeners == null) {
            stepListeners = new ArrayList<>();
        }
        this.stepListeners.add(new WeakReference<>(enableable));
        // A new listener at once reflects the current validity, e.g. it starts disabled if any
        // input is already invalid.
        setListenersEnabled(allCtaEnabled());
    }

    @Override
    public void onChoiceSelected(int pValue, Integer pId, int pInputId) {
        if (null != this.callback) {
            this.callback.onChoiceSelected(pValue, pId, pInputId);
        }
    }

    public final void putSurveyValue(long ctaId, Object value, String type) {
        if (this.surveyValues == null) {
            this.surveyValues = new HashMap<>();
        }
        this.surveyValues.put("survey_" + promotion.getPromotionId() + "_" + ctaId + "_" + type, value);
    }

    @Override
    public void onCtaClicked(long ctaId, String cta, String promotionId) {
        if (this.callback != null) {
            this.callback.onCtaClicked(ctaId, cta, promotionId);
        }
    }

    @Override
    public void onInputChanged(final InputWidget input) {
        Object value = input.getValue();
        // A null value is neither stored nor allowed to change validity.
        if (value == null) return;

        long ctaId = input.getCtaId();
        putSurveyValue(ctaId, value, input.getType());
        if (null != ctaEnabledStates) {
            // Validity is updated only when the map exists, which registerInput creates.
            ctaEnabledStates.put(ctaId, input.isValid());
            setListenersEnabled(allCtaEnabled());
        }
    }

    @Override
    public void onCtaClicked(CtaComponent cta) {
        try {
            SoftKeyboardWatcher.hideKeyboard();
            SoftKeyboardWatcher.removeListener(this);
            Activity activeActivity = ActivityHolder.getInstance().getCurrentActivity();
            // Restores only when the saved mode differs from adjust-resize; otherwise there is
            // nothing to undo.
            if (null != activeActivity && savedSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                activeActivity.getWindow().setSoftInputMode(savedSoftInputMode);
            }

        } catch (Exception e) {
            Logger2.error("failed to initialize KeyboardUtils " + e.getMessage());
        }

        if (cta.getCta() != null && cta.getCta().startsWith("abbi://submit") && !StateManager.getInstance().isActiveState()) {
            if (this.surveyValues != null && !this.surveyValues.isEmpty()) {
                try {
                    UserData.getInstance().getCounters().setAttributes(this.surveyValues);
                } catch (Exception e) {
                    Logger2.error("failed to set value " + e.getMessage());
                }
            }
        }

        if (this.callback != null) {
            this.callback.onCtaClicked(cta.getCtaId(), cta.getCta(), this.promotion.getPromotionId());
        }
    }

    @Override
    public void onChoiceDeselected(int pValue, Integer pId, int pInputId) {
        if (null != this.callback) {
            this.callback.onChoiceDeselected(pValue, pId, pInputId);
        }
    }

    /**
     * Recursively searches the view tree for the focused EditText.
     */
    public static EditText findEditText(ViewGroup viewGroup) {
        // Searches depth-first and stops at the first focused EditText. A result from a nested
        // search ends the loop through the editText == null condition.
        EditText editText = null;
        try {

            for (int i = 0; i < viewGroup.getChildCount() && editText == null; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof EditText && view.isFocused()) {
                    editText = (EditText) view;
                    break;
                } else if (view instanceof ViewGroup) {
                    if (((ViewGroup) view).getChildCount() > 0) {
                        editText = findEditText((ViewGroup) view);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to getEditTextView" + e.getMessage());
        }
        return editText;
    }

    @Override
    public void registerInput(final InputWidget pCtaInput) {
        pCtaInput.setListener(this);
        if (null == this.ctaEnabledStates) {
            this.ctaEnabledStates = new HashMap<>();
        }
        this.ctaEnabledStates.put(pCtaInput.getCtaId(), pCtaInput.isValid());
        // A valid input does not re-enable here, because other registered inputs may still be
        // invalid.
        if (!pCtaInput.isValid()) {
            setListenersEnabled(false);
        }


        if (pCtaInput instanceof EditText) {
            try {
                Activity activeActivity = ActivityHolder.getInstance().getCurrentActivity();
                if (null != activeActivity) {
                    // Saved so that onCtaClicked can put the original mode back.
                    savedSoftInputMode = activeActivity.getWindow().getAttributes().softInputMode;
                    if (savedSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                        activeActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            } catch (Exception e) {
                Logger2.error("failed to get and modify SoftInputMode " + e.getMessage());
            }
            SoftKeyboardWatcher.addListener(new WeakReference<>(ActivityHolder.getInstance().getCurrentActivity()), this);
        }
    }

    @Override
    public void onKeyboardToggled(boolean show) {
        try {
            if (!show) {
                // Undoes any earlier shift; with no shift, keyboardShift is 0 and the position is
                // unchanged.
                setY(getY() + keyboardShift);
                keyboardShift = 0;
            } else {
                Rect scrollBounds = new Rect();

                EditText edit = findEditText(this);
                if (edit != null) {
                    edit.getGlobalVisibleRect(scrollBounds);

                    // Shifts only when the focused field's bottom lies below the keyboard's top.
                    // For example, a screen of 2000 and a keyboard of 800 with the field bottom at
                    // 1500 give keyboardShift 300 and a 200 ms upward move.
                    if (scrollBounds.bottom > ViewUtils2.getScreenSize().y - SoftKeyboardWatcher.getKeyboardHeight()) {
                        keyboardShift = scrollBounds.bottom - (ViewUtils2.getScreenSize().y - SoftKeyboardWatcher.getKeyboardHeight());
                        this.animate().y(getY() - keyboardShift).setDuration(200).start();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Applies the flag to every listener that is still reachable.
     */
    public final void setListenersEnabled(boolean isEnabled) {
        if (stepListeners != null) {
            for (WeakReference<Enableable> scrollListener : stepListeners) {
                if (scrollListener.get() != null) {
                    scrollListener.get().setIsEnabled(isEnabled);
                }
            }
        }
    }

    /**
     * A null or empty map means all are enabled; null entries also count as enabled.
     */
    public final boolean allCtaEnabled() {
        if (null != ctaEnabledStates) {
            for (Long key : ctaEnabledStates.keySet()) {
                Boolean state = ctaEnabledStates.get(key);
                if (state != null && !state) {
                    return false;
                }
            }
        }
        return true;
    }
}
