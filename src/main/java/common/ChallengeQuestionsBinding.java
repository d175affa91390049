/*
 * Abstract data-binding class that keeps a final field for each view of the challenge-question
 * screen, including two nested bindings for the header and the answer input. The constructor hands
 * the binding component, root and local field count to ViewDataBinding and then stores the views.
 * It does not set the view model.
 */
package common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ChallengeViewModel;
import o.EditTextValidationHeaderWhiteBinding;
import o.ViewBasicHeaderBinding;

/**
 * Views of the challenge-question layout (activity_challenge_questions): the header, the question,
 * the answer input with its wrong-answer message, and the cancel and next buttons.
 */
public abstract class ChallengeQuestionsBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button nextButton;
    public final LinearLayout answerLayout;
    public final TextView questionText;
    public final TextView wrongAnswerText;
    /**
     * answerInput and toolbar are bindings of included layouts rather than plain views, so their
     * inner views are reached through these objects.
     */
    public final EditTextValidationHeaderWhiteBinding answerInput;
    public final RelativeLayout rootLayout;
    public final ViewBasicHeaderBinding toolbar;
    /**
     * viewModel is protected and not final, and the constructor never sets it, so it stays null
     * until subclass code assigns it.
     */
    protected ChallengeViewModel viewModel;

    protected ChallengeQuestionsBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton,
                                        Button nextButton, LinearLayout answerLayout, TextView questionText,
                                        TextView wrongAnswerText, EditTextValidationHeaderWhiteBinding answerInput,
                                        RelativeLayout rootLayout, ViewBasicHeaderBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.answerLayout = answerLayout;
        this.questionText = questionText;
        this.wrongAnswerText = wrongAnswerText;
        this.answerInput = answerInput;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
