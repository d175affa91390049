/*
 * Builds a full-screen, non-cancelable dialog whose texts the caller sets after construction. The
 * title and OK-button setters override BaseDialog's so that they write into this layout. The third
 * message and the EULA, OSL and privacy texts go through setLink, which makes part or all of each
 * text a ClickableSpan.
 */
package common;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;

import o.BaseDialog;

/**
 * Asks the user to agree to updated terms. The legal documents and the logout are links inside
 * the texts; the only button is the agreement.
 */
public class TermsAndConditionsDialog extends BaseDialog {

    private final TextView titleView;
    private final TextView msgOneView;
    private final TextView msgTwoView;
    private final TextView msgThreeView;
    private final TextView eulaView;
    private final TextView oslView;
    private final TextView privacyView;
    private final TextView okButton;

    public TermsAndConditionsDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_terms_and_conditions);
        // Back presses and outside taps cannot close it, so it closes only through code such as
        // the caller's OK listener.
        setCancelable(false);
        titleView = findViewById(R.id.terms_title);
        msgOneView = findViewById(R.id.terms_msg_one);
        msgTwoView = findViewById(R.id.terms_msg_two);
        msgThreeView = findViewById(R.id.terms_msg_three);
        eulaView = findViewById(R.id.terms_eula);
        oslView = findViewById(R.id.terms_osl);
        privacyView = findViewById(R.id.terms_privacy);
        okButton = findViewById(R.id.terms_ok_button);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setOkTitleButton(String title) {
        okButton.setText(title);
    }

    @Override
    public void setOkButtonClick(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setMsgOne(String text) {
        msgOneView.setText(text);
    }

    public void setMsgTwo(String text) {
        msgTwoView.setText(text);
    }

    public void setMsgThree(String text, String link, ClickableSpan span) {
        setLink(msgThreeView, text, link, span);
    }

    public void setEULA(String text, String link, ClickableSpan span) {
        setLink(eulaView, text, link, span);
    }

    public void setOSL(String text, ClickableSpan span) {
        // OSL and privacy pass the text as its own link, so the whole text is clickable.
        setLink(oslView, text, text, span);
    }

    public void setPrivacy(String text, ClickableSpan span) {
        setLink(privacyView, text, text, span);
    }

    /**
     * Only the first occurrence of link inside text is clickable; a link not found makes the whole
     * text clickable.
     */
    private static void setLink(TextView view, String text, String link, ClickableSpan span) {
        SpannableString spannable = new SpannableString(text);
        // With text "Read the EULA" and link "EULA", start is 9 and end is 13, so only those four
        // letters are clickable. With a null or missing link, start is -1 and the span covers 0 to
        // the text length.
        int start = link == null ? -1 : text.indexOf(link);
        int end = start < 0 ? text.length() : start + link.length();
        spannable.setSpan(span, Math.max(start, 0), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // Without LinkMovementMethod the span would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
