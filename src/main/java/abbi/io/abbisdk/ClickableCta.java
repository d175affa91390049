/*
 * Makes an entire SpannableString one clickable call-to-action that reports taps to a
 * PromotionCallback, along with a text and numeric id that callers set after construction. The
 * span is attached once, in the constructor. It reads clickListener only when a tap happens, so a
 * listener set later still receives clicks.
 */
package abbi.io.abbisdk;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableCta implements CtaComponent {

    public String ctaText;
    public long ctaId;
    public PromotionCallback clickListener;

    public ClickableCta(SpannableString text) {
        applyClickableSpan(text);
    }

    public void setCta(String cta) {
        this.ctaText = cta;
    }

    @Override
    public String getCta() {
        return ctaText;
    }

    @Override
    public long getCtaId() {
        return ctaId;
    }

    public void setCtaId(long spec) {
        ctaId = spec;
    }

    public void setSubtext(String subtext) {
        // unsupported action for ClickableCta.
    }

    public void setClickListener(PromotionCallback listener) {
        this.clickListener = listener;
    }

    public final void applyClickableSpan(SpannableString text) {
        // The span covers index 0 up to the text length at the moment it is attached, so
        // characters appended afterwards are not clickable.
        text.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Taps made before setClickListener is called do nothing.
                if (clickListener != null) {
                    clickListener.onCtaClicked(ClickableCta.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The base class applies the link colour and underline; only the underline is
                // turned off.
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
