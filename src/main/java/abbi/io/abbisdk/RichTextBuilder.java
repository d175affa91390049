/*
 * Turns a JSON delta, an "ops" array of insert operations with optional attributes, into styled
 * Android text. buildFromDelta walks the ops, resolves mention inserts through getMentionText and
 * styles each piece through buildSpannableString. It buffers the pieces in a line until an op
 * containing a newline flushes the line into the result with any list prefix and alignment span.
 * getTextDirection decides how left and right alignment map to layout alignment. Failures are
 * logged and give empty or partial text instead of exceptions.
 */
package abbi.io.abbisdk;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.json.JSONObject;
import org.json.JSONArray;

public class RichTextBuilder {

    // Returns 1 if the first character with left-to-right or right-to-left directionality is right-to-left, otherwise 0.
    public static int getTextDirection(SpannableStringBuilder spannableString) {
        try {
            for (int i = 0; i < spannableString.length(); i++) {
                if (Character.getDirectionality(spannableString.charAt(i)) == 0) {
                    return 0;
                }
                if (Character.getDirectionality(spannableString.charAt(i)) == 1) {
                    return 1;
                }
            }
        } catch (Exception e) {
            Logger2.error("Failed to check string direction " + e.getMessage());
        }
        return 0;
    }

    /**
     * Applies each attribute as a span over the whole text, so one op gets one uniform style. A
     * non-empty "link" wraps the string in a ClickableCta with id -1, the item id as subtext and
     * the listener if one is given. Missing or false attributes add nothing, a font that fails is
     * logged and skipped, and any other failure returns an empty string.
     */
    public static SpannableString buildSpannableString(String text, JSONObject op, String itemId, CtaComponent.PromotionCallback listener) {
        try {
            SpannableString spannableString = new SpannableString(text);
            JSONObject attributes = op.optJSONObject("attributes");
            if (attributes != null) {
                if (!attributes.optString("link").isEmpty()) {
                    ClickableCta clickableCta = new ClickableCta(spannableString);
                    clickableCta.setCtaId(-1L);
                    clickableCta.setCta(attributes.optString("link"));
                    clickableCta.setSubtext(itemId);
                    if (listener != null) {
                        clickableCta.setClickListener(listener);
                    }
                }
                if (attributes.optBoolean("bold")) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (attributes.optBoolean("italic")) {
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (attributes.optBoolean("underline")) {
                    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!attributes.optString("font").isEmpty()) {
                    try {
                        spannableString.setSpan(new FontSpan(attributes.optString("font")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Logger2.error("failed to set font typeface " + e.getMessage());
                    }
                }
                if (!attributes.optString("size").isEmpty()) {
                    int dimension = SdkViewHelper.parseDimension("fontSize", attributes.optString("size"), 1);
                    spannableString.setSpan(new AbsoluteSizeSpan(dimension), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The color is applied only when it parses to a non-null value at full alpha; an
                // unparsable color leaves the default color.
                if (!attributes.optString("color").isEmpty() && ViewUtils2.parseColorWithAlpha(attributes.optString("color"), 1.0f) != null) {
                    spannableString.setSpan(new ForegroundColorSpan(ViewUtils2.parseColorWithAlpha(attributes.optString("color"), 1.0f).intValue()), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        } catch (Exception e) {
            Logger2.error("Failed to buildSpannableString " + e.getMessage());
            return new SpannableString("");
        }
    }

    // Collects the styled text of each op into the current line and, at every newline, appends the line
    // with its list prefix and alignment to the result.
    public static SpannableStringBuilder buildFromDelta(JSONObject delta, String itemId, CtaComponent.PromotionCallback listener) {
        // Assigned only inside the left and right alignment branches below.
        Layout.Alignment leftAlignment;
        Layout.Alignment rightAlignment;
        SpannableStringBuilder result = new SpannableStringBuilder();
        SpannableStringBuilder line = new SpannableStringBuilder();
        int lineStart = 0;
        try {
            JSONArray ops = delta.optJSONArray("ops");
            if (ops != null) {
                // Running number for ordered list items, reset by bullets, by lines without a list
                // attribute and by text that begins with a newline; three consecutive ordered
                // lines get 1, 2 and 3, and a plain line between them restarts the count at 1.
                int orderedIndex = 0;
                for (int i = 0; i < ops.length(); i++) {
                    JSONObject op = ops.getJSONObject(i);
                    JSONObject insertObject = op.optJSONObject("insert");
                    String listPrefix = "";
                    String text = "";
                    // Only a mention yields text from an object insert; any other object insert
                    // leaves text empty and adds nothing.
                    if (insertObject != null) {
                        JSONObject mention = insertObject.optJSONObject("mention");
                        if (mention != null) {
                            text = getMentionText(mention.optString("id"));
                        }
                    } else {
                        text = op.optString("insert");
                    }
                    // A longer chunk that starts with a newline, e.g. "\nHello", puts a newline
                    // straight into the result, keeps "Hello" and restarts list numbering. A bare
                    // "\n" or a two-character "\nX" is not split here and ends the current line
                    // below instead.
                    if (text.startsWith("\n") && text.length() > 2) {
                        result.append((CharSequence) "\n");
                        text = text.substring(1);
                        orderedIndex = 0;
                    }
                    line.append((CharSequence) buildSpannableString(text, op, itemId, listener));
                    // A newline closes the buffered line, and the attributes of this op, not of
                    // earlier ops, decide that line's list prefix and alignment.
                    if (text.contains("\n")) {
                        JSONObject attributes = op.optJSONObject("attributes");
                        if (attributes != null) {
                            if (!attributes.optString("list").isEmpty()) {
                                if (attributes.optString("list").equals("bullet")) {
                                    listPrefix = "• ";
                                    orderedIndex = 0;
                                } else if (attributes.optString("list").equals("ordered")) {
                                    orderedIndex++;
                                    listPrefix = orderedIndex + ".  ";
                                }
                                CharSequence prefix = listPrefix;
                                // The prefix takes the newline op's own styling; when styling
                                // yields an empty string, the plain prefix is used instead.
                                SpannableString styledPrefix = buildSpannableString(listPrefix, op, itemId, listener);
                                if (styledPrefix.length() > 0) {
                                    prefix = styledPrefix;
                                }
                                result.append(prefix);
                            } else {
                                orderedIndex = 0;
                            }
                            result.append((CharSequence) line);
                            if (!attributes.optString("align").isEmpty()) {
                                // Direction comes from the first strong character of everything
                                // built so far, not only this line.
                                int textDirection = getTextDirection(result);
                                String align = attributes.optString("align");
                                char alignType = 65535;
                                int hashCode = align.hashCode();
                                // Each hash comparison is backed by an equals check, so only the
                                // exact strings left, right and center pick a branch; any other
                                // value keeps alignType at 65535 and sets no span.
                                if (hashCode != -1364013995) {
                                    if (hashCode != 3317767) {
                                        if (hashCode == 108511772 && align.equals("right")) {
                                            alignType = 1;
                                        }
                                    } else if (align.equals("left")) {
                                        alignType = 0;
                                    }
                                } else if (align.equals("center")) {
                                    alignType = 2;
                                }
                                if (alignType == 0) {
                                    // In right-to-left text the normal side is the right, so left
                                    // maps to ALIGN_OPPOSITE here and right maps to ALIGN_NORMAL
                                    // below.
                                    if (textDirection == 1) {
                                        leftAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                                    } else {
                                        leftAlignment = Layout.Alignment.ALIGN_NORMAL;
                                    }
                                    // The span starts at lineStart, so it covers the list prefix
                                    // as well as the line text.
                                    result.setSpan(new AlignmentSpan.Standard(leftAlignment), lineStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (alignType != 1) {
                                    if (alignType == 2) {
                                        result.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), lineStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    if (textDirection == 1) {
                                        rightAlignment = Layout.Alignment.ALIGN_NORMAL;
                                    } else {
                                        rightAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                                    }
                                    result.setSpan(new AlignmentSpan.Standard(rightAlignment), lineStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            // The next line's alignment span starts after everything appended so
                            // far.
                            lineStart = result.length();
                            line.clear();
                        } else {
                            result.append((CharSequence) line);
                            lineStart = result.length();
                            line.clear();
                            orderedIndex = 0;
                        }
                    }
                }
                // Removes the last character, which is the newline kept from the final line when
                // the delta ends with one.
                if (result.length() > 0) {
                    result.delete(result.length() - 1, result.length());
                    return result;
                }
                return result;
            }
            return result;
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return result;
        }
    }

    /**
     * Evaluates the mention id as an expression; an empty or null result becomes a single space so
     * the mention still takes up room. A value wrapped in single quotes, such as 'abc', comes back
     * as abc.
     */
    public static String getMentionText(String platformVariable) {
        String value = ExpressionEvaluator.replaceExpressions(platformVariable);
        if (TextUtils.isEmpty(value)) {
            return " ";
        }
        return value.startsWith("'") && value.endsWith("'") ? value.substring(1, value.length() - 1) : value;
    }
}
