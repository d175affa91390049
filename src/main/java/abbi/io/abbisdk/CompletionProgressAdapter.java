/*
 * Builds the rows of an onboarding checklist, marks the rows whose completion goal has been
 * reached, and styles a completion label and a progress bar from the counts. The constructor reads
 * optional progress bar styling from the config JSON and counts onboarding-list-item groups into
 * itemCount. It then checks each styled item's completionGoal with GoalsManager, filling
 * itemVisible and completedCount and sending a goal event for reached items. createItemView uses
 * the view type as an item index. For reached items, it restyles the row's first-child CTA button
 * with strikethrough, faded text, a done icon and an accessibility label.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for an onboarding list that marks completed items and shows the overall
 * completion progress.
 */

public class CompletionProgressAdapter extends BaseItemAdapter {

    public final Context context;
    public final WMPromotionObject promotion;
    public final RelativeLayout.LayoutParams layoutParams;
    public final CtaComponent.PromotionCallback listener;
    public final List<PromotionElement> items;
    /**
     * Counts the items that are onboarding-list-item groups. It is both the progress bar maximum
     * and the divisor for the percentage.
     */
    public int itemCount = 0;
    /**
     * Counts the items whose completion goal has at least one valid goal attribute. Every item
     * with a style is checked, not only onboarding-list-item groups.
     */
    public int completedCount = 0;
    /**
     * Holds the done flags that createItemView looks up with the view type as the index.
     */
    public List<Boolean> itemVisible;

    public CompletionProgressAdapter(Context context, List<PromotionElement> items, WMPromotionObject promotion, RelativeLayout.LayoutParams layoutParams, CtaComponent.PromotionCallback listener, TextView completionText, ProgressBar progressBar, JSONObject config) {
        super(context, items, promotion, layoutParams, listener);
        this.context = context;
        this.promotion = promotion;
        this.layoutParams = layoutParams;
        this.listener = listener;
        this.items = items;

        // These defaults are used when the config has no progressBar object. Once that object
        // exists, each value is replaced by whatever optString returns for its key.
        String backgroundColor = "#C2EDD1";
        String progressColor = "#00A132";
        String height = "8px";
        String textColor = "#000000";
        String fontSize = "16px";
        String fontFamily = "";

        // Any exception while reading the style is logged, and the defaults, or the values read so
        // far, stay in place.
        try {
            JSONObject progressBarStyle = config.optJSONObject("progressBar");
            if (progressBarStyle != null) {
                backgroundColor = progressBarStyle.optString("background-color");
                progressColor = progressBarStyle.optString("color");
                height = progressBarStyle.optString("height");

                JSONObject textPropertiesStyle = progressBarStyle.optJSONObject("textProperties");
                if (textPropertiesStyle != null) {
                    textColor = textPropertiesStyle.optString("color");
                    fontSize = textPropertiesStyle.optString("font-size");
                    fontFamily = textPropertiesStyle.optString("font-family");

                }
            }
        } catch (Exception e) {
            Logger2.error("failed to get progress Bar params " + e.getMessage());
        }
        itemVisible = new ArrayList<>(items.size());
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String groupType = null;
                if (items.get(i) instanceof WidgetGroup && ((WidgetGroup) items.get(i)).getGroupType() != null) {
                    groupType = ((WidgetGroup) items.get(i)).getGroupType();
                }
                if (groupType != null) {
                    // Only groups of this type count toward the total shown by the label and the
                    // bar.
                    if (groupType.equals("onboarding-list-item")) {
                        itemCount++;
                    }
                }
            }
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject jsonObject = null;
                if (items.get(i) != null && items.get(i).getStyle() != null) {
                    jsonObject = items.get(i).getStyle();
                }
                if (jsonObject != null) {
                    String goalAttribute = jsonObject.optString("completionGoal", "");

                    // A positive count of matching goal attributes marks the item as done.
                    int isVisited = GoalsManager.getInstance().countValidGoalAtts(goalAttribute, "any", null, null, null);

                    if (isVisited > 0) {
                        itemVisible.add(i, true);
                        String parentId = null;
                        if (items.get(i) != null && items.get(i).getUuid() != null)
                            parentId = items.get(i).getUuid();
                        // The goal event is sent only for items with a parent id. It is checked again
                        // each time the adapter is built, and sent once.
                        if (parentId != null) {
                            GoalsManager.getInstance().sendOBGoalEvent(promotion.getPromotionId(), goalAttribute, parentId);
                        }
                        // This counter feeds both the percentage text and the progress increment.
                        completedCount++;
                    } else {
                        itemVisible.add(i, false);

                    }
                }

            }

        }

        // The label and bar are styled only after both loops, since the percentage and the
        // progress read the final counts.
        if (completionText != null) {
            styleCompletionText(context, completionText, textColor, fontSize, fontFamily);
        }

        if (progressBar != null) {
            styleProgressBar(progressBar, completionText, backgroundColor, progressColor, height);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is passed on unchanged; createItemView treats it as an index into items
        // and itemVisible.
        return createItemView(viewGroup, viewType);
    }

    @Override
    public ItemHolder createItemView(ViewGroup viewGroup, int viewType) {

        // A row view is built for every item. The done styling below applies only when the item is
        // flagged and the view is a RelativeLayout whose first child is a CtaButton.
        View view = PromoViewFactory.createPromoView(context, promotion, items.get(viewType), layoutParams, listener);
        if (itemVisible.get(viewType) && view instanceof RelativeLayout)
        {
            RelativeLayout parentVIew = (RelativeLayout) view;
            if (parentVIew.getChildAt(0) instanceof CtaButton) {
                CtaButton ctaButton = (CtaButton) parentVIew.getChildAt(0);
                JSONObject doneStyle = null;

                // Strikethrough and fading share one try, so an exception at any step is logged
                // and the remaining text styling is skipped.
                try {
                    CharSequence currentText = ctaButton.getText();
                    SpannableString spannableString = new SpannableString(currentText);
                    ConfigItem doneStyleConfig = ((DoneStyleConfig) items.get(viewType)).getDoneStyle();
                    // A DoneStyleConfig item with a done style strikes the text only when
                    // isStrikethrough is set. In every other case the text is struck through.
                    if (items != null
                            && items.get(viewType) instanceof DoneStyleConfig
                            && doneStyleConfig != null) {

                        if (doneStyleConfig.isStrikethrough()) {
                            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ctaButton.setText(spannableString);

                    DoneStyleConfig doneStyleConfigInterface = null;
                    if (items != null && items.get(viewType) instanceof DoneStyleConfig) {
                        doneStyleConfigInterface = (DoneStyleConfig) items.get(viewType);
                    }
                    // The alpha factor comes from the done style, with 0.5 as the fallback. It is
                    // passed with the button's current text color to ViewUtils2.scaleColorAlpha.
                    float alphaTrans = doneStyleConfigInterface != null
                            && doneStyleConfigInterface.getDoneStyle() != null
                            && doneStyleConfigInterface.getDoneStyle().getAlpha() != null
                            ? doneStyleConfigInterface.getDoneStyle().getAlpha()
                            : 0.5f;

                    //apply new alpha:
                    int currTextColor = ctaButton.getCurrentTextColor();
                    int newColor = ViewUtils2.scaleColorAlpha(currTextColor, alphaTrans);
                    ctaButton.setTextColor(newColor);
                } catch (Exception e) {
                    Logger2.error("failed to get done params " + e.getMessage());
                }

                // The done icon comes from the icon object of the first widget's style for groups,
                // or from the item's own style otherwise. The separate try keeps an icon failure
                // from undoing the text styling already applied.
                try {
                    if (items != null) {
                        if (items.get(viewType) instanceof WidgetGroup) {
                            WidgetGroup widgetGroup = (WidgetGroup) items.get(viewType);
                            if (widgetGroup.getWidgets() != null && widgetGroup.getWidgets().size() > 0 && widgetGroup.getWidgets().get(0).getStyle() != null) {
                                doneStyle = widgetGroup.getWidgets().get(0).getStyle().optJSONObject("icon");
                            }
                        } else {
                            if (items.get(viewType) != null && items.get(viewType).getStyle() != null) {
                                doneStyle = items.get(viewType).getStyle().optJSONObject("icon");
                            }
                        }


                        if (doneStyle != null) {
                            String doneUrl = doneStyle.optString("doneUrl");

                            // The bitmap replaces the button's icon when it loads, and is skipped
                            // if the target is gone.
                            ImageTarget<CtaButton> target = new ImageTarget<CtaButton>(ctaButton) {
                                @Override
                                public void onBitmapLoaded(Bitmap resource) {
                                    CtaButton targetCta = getTarget();
                                    if (targetCta != null) {
                                        targetCta.setIcon(resource);
                                    }

                                }
                            };
                            ImageCache.getInstance().loadImage(doneUrl, target);

                            if (items.get(viewType) instanceof WidgetGroup) {
                                WidgetGroup widgetGroup = (WidgetGroup) items.get(viewType);
                                if (widgetGroup.getWidgets() != null && widgetGroup.getWidgets().size() > 0) {
                                    PromotionElement first = widgetGroup.getWidgets().get(0);
                                    // A non-empty translated doneAccessibilityLabel wins.
                                    // Otherwise the raw value from the icon style is used, and an
                                    // empty result leaves the content description unchanged.
                                    String translatedText = TranslationManager.getInstance().translateJson(first.getTranslatableFields(), "doneAccessibilityLabel");
                                    String doneLabel;
                                    if (TextUtils.isEmpty(translatedText)) {
                                        doneLabel = doneStyle.optString("doneAccessibilityLabel");
                                    } else {
                                        doneLabel = translatedText;
                                    }

                                    if (!TextUtils.isEmpty(doneLabel)) {
                                        ctaButton.setContentDescription(doneLabel);
                                    }
                                }
                            }
                        }


                    }

                } catch (Exception e) {
                    Logger2.error("failed to get new img " + e.getMessage());
                }
            }
        }


        return new ItemHolder(view);
    }

    public final void styleCompletionText(Context context, TextView completionText, String textColorSDK, String fontSizeSDK, String fontFamiltSDK) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        completionText.setLayoutParams(layoutParams);
        // Integer division truncates. For example, 2 of 3 items gives 200 / 3 = 66%, and zero
        // items gives 0% instead of dividing by zero.
        int percent = itemCount == 0 ? 0 : completedCount * 100 / itemCount;

        completionText.setText("Completed " + percent + "%");
        completionText.setTextColor(Color.parseColor(textColorSDK));
        // The parsed font size goes through pxToDpPrecise and is then applied as sp.
        completionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils2.pxToDpPrecise(SdkViewHelper.parseDimension("fontSize", fontSizeSDK, 1)));
        try {
            // An empty font family keeps the default typeface. A font loading failure is logged
            // and also keeps the default.
            if (!TextUtils.isEmpty(fontFamiltSDK)) {
                completionText.setTypeface(FontCache.getInstance().getFontTypeface(context, fontFamiltSDK));
            }
        } catch (Exception ex) {
            Logger2.info("==ERR Failed to apply custom font [" + fontFamiltSDK + "] ==> Default Font" + ex.getLocalizedMessage());
        }
    }

    public final void styleProgressBar(ProgressBar progressBar, TextView completionText, String backgroundColorSDK, String progressColorSDK, String heightSDK) {
        // The bar's height comes from the parsed height. When a label is given, the bar is placed
        // below it using the label's id.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SdkViewHelper.parseDimension("height", heightSDK, 1));
        if (completionText != null) {
            layoutParams.addRule(RelativeLayout.BELOW, completionText.getId());
        }

        // The bar is also scaled vertically by the parsed height divided by 14. For example, a
        // parsed height of 28 gives a scale of 2.
        progressBar.setScaleY(SdkViewHelper.parseDimension("height", heightSDK, 1) / 14f);
        progressBar.setLayoutParams(layoutParams);
        // The max is the number of onboarding items, so each completed item advances the bar by
        // one unit.
        progressBar.setMax(itemCount);

        // Layers 0 and 2 are used as the track and the filled progress. The cast and index 2 need
        // a LayerDrawable with at least three layers.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable backgroundDrawable = layerDrawable.getDrawable(0);
        Drawable progressDrawable = layerDrawable.getDrawable(2);
        // SRC replaces the track with a solid color, while SRC_IN tints only the opaque pixels of
        // the progress layer.
        backgroundDrawable.setColorFilter(Color.parseColor(backgroundColorSDK), PorterDuff.Mode.SRC);
        progressDrawable.setColorFilter(Color.parseColor(progressColorSDK), PorterDuff.Mode.SRC_IN);


        // Progress is incremented rather than set, so it adds to any progress the bar already
        // holds.
        progressBar.incrementProgressBy(completedCount);
    }
}
