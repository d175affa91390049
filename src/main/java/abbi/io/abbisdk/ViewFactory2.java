/*
 * Builds the Android view for an options-type promotion element, choosing a checkbox group, radio
 * group, rating view or text input from the element's input type. Each branch applies the parsed
 * style and background. The two group branches build their children through
 * PromoViewFactory.createPromoView and tint them from the style's on and off colors. Afterwards
 * the created input is bound to its widget definition, given any preset value, and registered with
 * the listener when that listener is a SubmitListener. Failures inside the try are logged, and the
 * method returns whatever view was assigned so far, which may be null.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.view.ViewCompat;

public class ViewFactory2 {


    /**
     * element must be an OptionsWidget: the cast runs before the try, so another type throws to
     * the caller instead of being logged. promotionWidget holds the same object as optionView
     * through its input-widget type, so binding after the switch treats all four kinds alike.
     */
    public static View createWidget(Context context, WMPromotionObject promotion, PromotionElement element, RelativeLayout.LayoutParams promoLayoutParams, CtaComponent.PromotionCallback ctaListener) {
        OptionsWidget widget = (OptionsWidget) element;
        View optionView = null;
        InputWidget promotionWidget = null;
        try {

            ConfigItem style = StyleParser.parseStyle(widget.getStyle());
            // A null input type is mapped to the empty string, which matches no case, so the
            // method returns null and binds nothing; an unknown type behaves the same.
            switch (widget.getInputType() != null ? widget.getInputType() : "") {

                case "checkbox":
                    CheckBoxWidget layout = new CheckBoxWidget(context);
                    promotionWidget = layout;
                    layout.setOrientation(LinearLayout.VERTICAL);
                    PromoViewFactory.applyBackground(layout, promoLayoutParams, style);
                    if (widget.getWidgets() != null) {
                        for (PromotionElement condition : widget.getWidgets()) {

                            // Each child is created against the group's current layout params,
                            // then its own params are read back and their margins zeroed before
                            // being set again.
                            RelativeLayout.LayoutParams optionParam = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                            // Every child must come back as an AppCompatCheckBox. Any other view
                            // type throws a ClassCastException, which the outer catch logs; the
                            // method then returns null, because optionView is assigned only at the
                            // end of the case.
                            AppCompatCheckBox optionItem = (AppCompatCheckBox) PromoViewFactory.createPromoView(context, promotion, condition, optionParam, ctaListener);
                            if (optionItem != null) {

                                optionParam = (RelativeLayout.LayoutParams) optionItem.getLayoutParams();
                                optionParam.setMargins(0, 0, 0, 0);
                                optionItem.setLayoutParams(optionParam);
                                optionItem.setEnabled(true);
                                // Direction is compared with the literal "rtl"; any other value
                                // keeps the default layout direction.
                                if (promotion.getDirection().equals("rtl")) {
                                    ViewCompat.setLayoutDirection(optionItem, ViewCompat.LAYOUT_DIRECTION_RTL);
                                }
                                ColorPair colorPair = style.getBackgroundStyle();
                                if (colorPair != null) {
                                    // Empty on and off colors fall back to blue and white. A
                                    // non-empty string that Color.parseColor cannot read throws,
                                    // which aborts the whole widget through the outer catch.
                                    int checkedColor = TextUtils.isEmpty(colorPair.getOnColor()) ? Color.BLUE : Color.parseColor(colorPair.getOnColor());
                                    int unCheckedColor = TextUtils.isEmpty(colorPair.getOffColor()) ? Color.WHITE : Color.parseColor(colorPair.getOffColor());
                                    // State lists are matched in order. The first entry, with the
                                    // negated attribute, matches when state_checked is absent and
                                    // takes the unchecked color; the second matches checked items.
                                    optionItem.setSupportButtonTintList(new ColorStateList(
                                            new int[][]{
                                                    new int[]{-android.R.attr.state_checked},
                                                    new int[]{android.R.attr.state_checked}
                                            },
                                            new int[]{
                                                    unCheckedColor,
                                                    checkedColor
                                            }
                                    )
                                    );
                                }
                                // Checkboxes go through addCheckBox, whereas the radio branch
                                // below uses addView.
                                layout.addCheckBox(optionItem);
                            }
                        }
                    }
                    layout.setMandatory(widget.isMandatory());
                    layout.setCtaId(widget.getCtaId());
                    optionView = layout;
                    break;
                // Same construction as the checkbox branch, with each child cast to
                // AppCompatRadioButton and added to a RadioGroupWidget.
                case "radio":
                    RadioGroupWidget radioGroup = new RadioGroupWidget(context);
                    promotionWidget = radioGroup;
                    radioGroup.setOrientation(LinearLayout.VERTICAL);
                    PromoViewFactory.applyBackground(radioGroup, promoLayoutParams, style);
                    if (widget.getWidgets() != null) {
                        for (PromotionElement condition : widget.getWidgets()) {

                            RelativeLayout.LayoutParams optionParam = (RelativeLayout.LayoutParams) radioGroup.getLayoutParams();
                            AppCompatRadioButton optionItem = (AppCompatRadioButton) PromoViewFactory.createPromoView(context, promotion, condition, optionParam, ctaListener);
                            if (optionItem != null) {

                                optionParam = (RelativeLayout.LayoutParams) optionItem.getLayoutParams();
                                optionParam.setMargins(0, 0, 0, 0);
                                optionItem.setLayoutParams(optionParam);
                                optionItem.setEnabled(true);
                                if (promotion.getDirection().equals("rtl")) {
                                    ViewCompat.setLayoutDirection(optionItem, ViewCompat.LAYOUT_DIRECTION_RTL);
                                }
                                ColorPair colorPair = style.getBackgroundStyle();
                                if (colorPair != null) {
                                    int checkedColor = TextUtils.isEmpty(colorPair.getOnColor()) ? Color.BLUE : Color.parseColor(colorPair.getOnColor());
                                    int unCheckedColor = TextUtils.isEmpty(colorPair.getOffColor()) ? Color.WHITE : Color.parseColor(colorPair.getOffColor());
                                    optionItem.setSupportButtonTintList(new ColorStateList(
                                            new int[][]{
                                                    new int[]{-android.R.attr.state_checked},
                                                    new int[]{android.R.attr.state_checked}
                                            },
                                            new int[]{
                                                    unCheckedColor,
                                                    checkedColor
                                            }
                                    )
                                    );
                                }
                                radioGroup.addView(optionItem);
                            }
                        }
                    }
                    radioGroup.setMandatory(widget.isMandatory());
                    radioGroup.setCtaId(widget.getCtaId());
                    optionView = radioGroup;
                    break;
                case "rate":
                    RatingQuestionView ratingQuestionView = new RatingQuestionView(context);
                    PromoViewFactory.applyBackground(ratingQuestionView, promoLayoutParams, style);
                    promotionWidget = ratingQuestionView;
                    // The rating view takes its type and option range from the widget. Width and
                    // height come from SdkViewHelper.parseDimension using the style's getColorHex
                    // and getGradientFallbackColor values together with the view's current layout
                    // width and height, so its layout params must be non-null at this point.
                    ratingQuestionView.initWidget(widget.getRatingType(), widget.getMinOptions(),
                            widget.getMaxOptions(), SdkViewHelper.parseDimension("width", style.getColorHex(), ratingQuestionView.getLayoutParams().width),
                            SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), ratingQuestionView.getLayoutParams().height), style);
                    ratingQuestionView.setMandatory(widget.isMandatory());
                    ratingQuestionView.setCtaId(widget.getCtaId());
                    optionView = ratingQuestionView;
                    break;
                case "text":
                    TextInputView textInput = new TextInputView(context);
                    promotionWidget = textInput;
                    PromoViewFactory.applyBackground(textInput, promoLayoutParams, style);
                    PromoViewFactory.configureTextView(context, textInput, widget, style, promotion, promoLayoutParams, ctaListener);
                    // The field is made enabled and focusable in touch mode so it can take
                    // keyboard input.
                    textInput.setEnabled(true);
                    textInput.setFocusableInTouchMode(true);
                    textInput.setCtaId(widget.getCtaId());
                    if (!TextUtils.isEmpty(widget.getPlaceholder())) {
                        // The placeholder is translated through TranslationManager from the
                        // widget's translatable fields, and an empty translation falls back to the
                        // raw placeholder. Example: placeholder "Name" with no translation shows
                        // "Name".
                        String translatedHint = TranslationManager.getInstance().translateJson(widget.getTranslatableFields(), "placeholder");
                        textInput.setHint(TextUtils.isEmpty(translatedHint) ? widget.getPlaceholder() : translatedHint);
                    }
                    if (!TextUtils.isEmpty(style.getAction())) {
                        // The style's action value is parsed as the hint color; an unparsable
                        // string throws into the outer catch.
                        textInput.setHintTextColor(Color.parseColor(style.getAction()));
                    }
                    textInput.setMandatory(widget.isMandatory());
                    optionView = textInput;
                    break;
            }
            // bind the created input widget to its definition
            if (promotionWidget != null) {
                // Binding runs only when a branch matched. optionView has already been set, so if
                // an exception is thrown here it is logged and the view is still returned,
                // possibly without its value or submit registration.
                promotionWidget.setWidget(widget);
                if (widget.getValue() != null) {
                    promotionWidget.setValue(widget.getValue());
                }

                // Only a listener that is also a SubmitListener is told about the input.
                if (ctaListener instanceof SubmitListener) {
                    ((SubmitListener) ctaListener).registerInput(promotionWidget);
                }
            }

        } catch (Exception e){
            Logger2.error(e.getMessage());
        }
        return optionView;
    }

}
