/*
 * Builds Android views for promotion elements and styles, sizes and positions them inside a parent
 * area. createPromoView parses an element's style into a ConfigItem, picks a view kind from the
 * element's type string, and calls the helpers: text setup, applyBackground for fill and border,
 * and applyShadow for a shadow drawn by a sibling beneath the view. layoutView is the shared
 * placement step, turning style sizes and offsets into width, height and margins against the
 * parent's layout params; applyBackground and applyShadow install its result. Images load
 * asynchronously through ImageCache. Many failures are logged and end in a null or default result.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields; the views passed in and returned carry all state
 * between calls.
 */
public class PromoViewFactory {


    // Combines the two style keys ("bold", "italic", "none") into a Typeface style constant.
    public static int getTypefaceStyle(ConfigItem style) {
        int style2 = Typeface.NORMAL;
        // The values of getShadowColor() and getAlignment() are joined with an underscore, so
        // either order of the same pair matches, e.g. "none" and "bold" give "none_bold" and BOLD.
        // Any other pair, including "bold_bold" or a null value, which concatenates as "null",
        // leaves NORMAL.
        switch (style.getShadowColor() + "_" + style.getAlignment()) {
            case "bold_none":
            case "none_bold":
                style2 = Typeface.BOLD;
                break;
            case "italic_none":
            case "none_italic":
                style2 = Typeface.ITALIC;
                break;
            case "italic_bold":
            case "bold_italic":
                style2 = Typeface.BOLD_ITALIC;

        }
        return style2;
    }

    /**
     * Returns the view at once and fills it when the bitmap arrives. The requested bitmap size is
     * the width from getColorHex() and the height from getGradientFallbackColor(), each parsed
     * against layoutParams2; when one is "auto" it is derived from the other through getScale(),
     * so height 200 and scale 1.5 give width 300, and width 300 with an auto height gives 200.
     * layoutParams1 is applied unchanged; createPromoView positions the view afterwards with
     * layoutView.
     */
    public static CtaImageView createSizedImageView(Context context, ViewGroup.LayoutParams layoutParams1, RelativeLayout.LayoutParams layoutParams2, String url, ConfigItem style) {
        final CtaImageView imageView = new CtaImageView(context, style);
        imageView.setLayoutParams(layoutParams1);
        int newxRatio = style.getColorHex().equals("auto") ? (int) (SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams2.height) * style.getScale()) : SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams2.width);
        int newyRatio = style.getGradientFallbackColor().equals("auto") ? (int) (SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams2.width) / style.getScale()) : SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams2.height);

        ImageTarget target = new ImageTarget<ImageView>(imageView) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The null check skips the bitmap when getTarget() no longer yields a view by the
                // time loading finishes.
                ImageView imageView = getTarget();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadScaledImage(url, target, newxRatio, newyRatio);

        return imageView;
    }

    /**
     * Unlike createSizedImageView, no style is given to CtaImageView and the image is requested
     * with loadImage, without target dimensions.
     */
    public static CtaImageView createImageView(Context context, ViewGroup.LayoutParams layoutParams, String url) {

        final CtaImageView imageView = new CtaImageView(context, null);
        imageView.setLayoutParams(layoutParams);

        ImageTarget target = new ImageTarget<ImageView>(imageView) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView imageView = getTarget();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };

        ImageCache.getInstance().loadImage(url, target);
        return imageView;
    }


    /**
     * Builds the close icon as an 80 by 80 pixel image, 20 pixels from the top and right of a
     * RelativeLayout parent. It carries the close CTA with id -1 and the given promotion id, and
     * becomes clickable only when a callback is given. On any exception it logs and returns null,
     * so callers must allow for a missing button.
     */
    public static CtaImageView createCloseButton(Context context, String id, final CtaComponent.PromotionCallback callback) {
        try {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 20;
            lp.rightMargin = 20;
            lp.width = 80;
            lp.height = 80;
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            CtaImageView button = createImageView(context, lp, ImageResources.closeXIcon);

            button.setCta("abbi://close");
            button.setCtaId(-1L);
            button.setPromotionId(id);
            button.setContentDescription("close");

            // When no app config is loaded, the button keeps CtaImageView's own accessibility
            // setting.
            AppDefinition def = ActivityHolder.getInstance().getConfig();
            if (def != null) {
                button.setAppAccessibilityEnabled(def.isAccessibilityEnabled());
            }

            if (callback != null) {
                button.setClickable(true);
                button.setCtaListener(callback);
            }
            // createPromoView puts the same tag on every view it returns.
            button.setTag("WALKME_VIEW");

            return button;

        } catch (Exception e) {
            Logger2.error("Failed creating 'X' button. for promotion: " + id + " message: %s", e.getMessage());
            return null;
        }
    }


    /**
     * Returns a new ARGB_8888 bitmap, padding pixels larger than photo on every side, in which the
     * photo is clipped to a rounded rectangle; when padding is positive and getMaxHeight() yields
     * a color, the same outline is also stroked at padding width. With a null style there is no
     * padding, the corners are square and no outline is drawn. photo is only read.
     */
    public static Bitmap applyRoundedCorners(Bitmap photo, ConfigItem style) {
        int padding = 0;
        if (style != null) {
            padding = style.getPadding();
        }

        Bitmap output = Bitmap.createBitmap(photo.getWidth() + padding * 2, photo.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(padding, padding, photo.getWidth(), photo.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Fills the canvas with fully transparent pixels, so everything outside the rounded shape
        // stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // This opaque color only forms the mask drawn below; it never shows, because SRC_IN
        // replaces it with photo pixels.
        paint.setColor(0xff424242);
// prepare canvas for transfer


        float[] conerRadius;
        // Per-corner radii from getCornersRadii() win; otherwise getPaddingBottom() serves as one
        // radius for every corner, and 0 gives square corners. Both cases pass through pxToDp.
        if (style != null && style.getCornersRadii() != null) {
            conerRadius = style.getCornersRadii().toFloatArray();
            for (int i = 0; i < conerRadius.length; i++) {
                conerRadius[i] = ViewUtils2.pxToDp((int) conerRadius[i]);
            }
        } else {
            float radius = 0;
            if (style != null && style.getPaddingBottom() != 0) {
                radius = style.getPaddingBottom();
            }
            radius = ViewUtils2.pxToDp((int) radius);
            // Path.addRoundRect reads eight values, an x and a y radius for each of the four
            // corners, so the single radius is repeated eight times.
            conerRadius = new float[8];

            conerRadius[0] = radius;
            conerRadius[1] = radius;
            conerRadius[2] = radius;
            conerRadius[3] = radius;
            conerRadius[4] = radius;
            conerRadius[5] = radius;
            conerRadius[6] = radius;
            conerRadius[7] = radius;
        }
        Path path = new Path();
        path.addRoundRect(rectF, conerRadius, Path.Direction.CW);
        // The order matters: the rounded path goes down first as a mask, then SRC_IN keeps photo
        // pixels only where the mask already has pixels, clipping the photo to the rounded shape.
        // Drawing the photo first would leave it unclipped.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is source and destination, so the photo is copied without scaling.
        canvas.drawBitmap(photo, rect, rect, paint);

        // The stroke follows the same path as the mask; it is drawn only when getMaxHeight()
        // supplies a color, so a positive padding without one only enlarges the bitmap.
        if (style != null && style.getPadding() > 0) {
            int strokeWidth = style.getPadding();

            Paint strokePaint = new Paint();


            strokePaint.setStrokeWidth(strokeWidth);

            if (style.getMaxHeight() != null) {
                strokePaint.setColor(style.getMaxHeight());
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setAntiAlias(true);

                float halfStroke = padding / 2.0f;
                rectF.top = rectF.top - halfStroke;
                rectF.left = rectF.left - halfStroke;
                rectF.bottom = rectF.bottom + halfStroke;
                rectF.right = rectF.right + halfStroke;
                canvas.drawPath(path, strokePaint);
            }
        }


        return output;
    }

    /**
     * Builds a LinearGradient or RadialGradient for a view of the element's size, with colors
     * spread evenly since no positions are passed. The size follows the same width and height
     * rules as createSizedImageView, including "auto". Returns null when the type or colors are
     * missing, the type is neither "linear" nor "radial", a radial gradient has no position, or
     * any step throws, which is logged; callers then keep the plain paint.
     */
    public static Shader createGradientShader(RelativeLayout.LayoutParams  layoutParams,  ConfigItem style, ConfigItem.Gradient gradient) {

        Shader gradientShader = null;
        try {
            if (gradient.getType() != null && gradient.getColors() != null) {
                int[] colors = gradient.getColors();

                int newxRatio = style.getColorHex().equals("auto") ? (int) (SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams.height) * style.getScale()) : SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams.width);
                int newyRatio = style.getGradientFallbackColor().equals("auto") ? (int) (SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams.width) / style.getScale()) : SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams.height);

                if (gradient.getType().equals("linear")) {
                    // The four results are used in order as the start x, start y, end x and end y
                    // of the gradient line.
                    int[] range = ViewUtils2.getRotationInsets(gradient.getAngle(), newxRatio, newyRatio);
                    gradientShader = new LinearGradient(range[0], range[1], range[2], range[3], colors, null, Shader.TileMode.CLAMP);
                } else if (gradient.getType().equals("radial") && gradient.getPosition() != null) {
                    // The two results are the gradient center's x and y for the named position.
                    int[] location = ViewUtils2.getGravityOffset(gradient.getPosition(), newxRatio, newyRatio);
                    // The radius is the smaller of the parsed width and height, without the "auto"
                    // rule; a centered gradient uses it as is and any other position uses 1.5
                    // times it, so width 200 and height 300 give 200 centered and 300 off center.
                    int radiusSize = Math.min(SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams.width), SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams.height));

                    if (gradient.getPosition().equals("center")) {

                        gradientShader = new RadialGradient(location[0], location[1], radiusSize, colors, null, Shader.TileMode.CLAMP);
                    } else {
                        gradientShader = new RadialGradient(location[0], location[1], (int) (radiusSize * 1.5), colors, null, Shader.TileMode.CLAMP);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to create gradient color " + e.getMessage());
        }
        return gradientShader;


    }

    /**
     * Picks the typeface named by getContentDescription(). "roboto" in any case, when
     * getTextAlignment() gives a weight, becomes a built-in sans-serif family; every other name,
     * and "roboto" without a weight, is loaded through FontCache. Returns null for an empty name
     * or when lookup throws.
     */
    public static Typeface resolveTypeface(Context context, ConfigItem style) {
        Typeface t = null;
        try {
            String fontName = style.getContentDescription();
            if (!TextUtils.isEmpty(fontName)) {
                if (fontName.equalsIgnoreCase("roboto") && style.getTextAlignment() != null) {

                    t = getSansSerifTypeface(style.getTextAlignment());
                } else {

                    t = FontCache.getInstance().getFontTypeface(context, fontName);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return t;

    }

    /**
     * Maps a weight word to an Android sans-serif family name, several words sharing one family,
     * such as "heavy" and "black"; null or unknown words give plain "sans-serif". The map is
     * rebuilt on each call. The result is always NORMAL style; applyFont adds bold or italic
     * through getTypefaceStyle.
     */
    public static Typeface getSansSerifTypeface(String textAlignment) {
        Map<String, String> typefaceMap = new HashMap<>();
        typefaceMap.put("ultralight", "sans-serif-thin");
        typefaceMap.put("thin", "sans-serif-thin");
        typefaceMap.put("semibold", "sans-serif-medium");
        typefaceMap.put("medium", "sans-serif-medium");
        typefaceMap.put("light", "sans-serif-light");
        typefaceMap.put("bold", "sans-serif-bold");
        typefaceMap.put("heavy", "sans-serif-black");
        typefaceMap.put("black", "sans-serif-black");
        typefaceMap.put("regular", "sans-serif");
        String typefaceValue = "sans-serif";
        if (typefaceMap.containsKey(textAlignment)) {
            typefaceValue = typefaceMap.get(textAlignment);
        }
        return Typeface.create(typefaceValue, Typeface.NORMAL);
    }

    /**
     * Builds the view for one element and returns it, or null for "mask", an unknown type, a "url"
     * element whose step is not a PromotionStep, or any exception. layoutParams describes the
     * parent area that sizes and offsets resolve against, and callback receives CTA taps. The
     * returned view may be a RelativeLayout holding the element view and its shadow, so its class
     * does not follow from the element type.
     */
    public static View createPromoView(final Context context, final WMPromotionObject promotionObject, final PromotionElement element, RelativeLayout.LayoutParams layoutParams, final CtaComponent.PromotionCallback callback) {
        View view = null;
        try {
            // Parsed once; every branch below reads this ConfigItem.
            ConfigItem style = StyleParser.parseStyle(element.getStyle());

            switch (element.getType()) {
                case "mask":
                    break;
                case "img":
                    // Starts as wrap-content; layoutView fills in width, height and margins.
                    RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    String url = element.getUrl();
                    String accessibilityLabel = null;
                    // The label is only looked up when the style defines one; the translated
                    // "accessibilityLabel" field wins, with the style label as fallback.
                    if (!TextUtils.isEmpty(style.getLabel())) {
                        accessibilityLabel = TranslationManager.getInstance().translateJson(element.getTranslatableFields(), "accessibilityLabel");
                        if (TextUtils.isEmpty(accessibilityLabel)) {
                            accessibilityLabel = style.getLabel();
                        }
                    }

                    // A URL ending in "gif" (case-sensitive) tries RemoteImageView first; if that
                    // throws, view goes back to null so the static image path below runs instead.
                    if (url.endsWith("gif")) {
                        try {
                            view = new RemoteImageView(context, null, style, url);
                            view.setLayoutParams(rlLayoutParams);
                            layoutView(view, rlLayoutParams, layoutParams, style);

                            if (!TextUtils.isEmpty(accessibilityLabel)) {
                                view.setContentDescription(accessibilityLabel);
                                view.setFocusable(true);
                            }

                            ((RemoteImageView) view).setScaleType(style.getScaleType());
                            ((RemoteImageView) view).setAlpha(style.getAlpha() != null ? style.getAlpha() : 1);


                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            view = null;
                        }

                    }
                    // Reached for other URLs and for a gif that failed; alpha defaults to 1, fully
                    // opaque, when the style has none.
                    if (view == null) {
                        view = createSizedImageView(context, rlLayoutParams, layoutParams, url, style);
                        ((CtaImageView) view).setScaleType(style.getScaleType());
                        ((CtaImageView) view).setAlpha(style.getAlpha() != null ? style.getAlpha() : 1);
                        layoutView(view, rlLayoutParams, layoutParams, style);
                        // A tapped image reports its CTA as a button does (a launcher's image opens its campaign).
                        if (!TextUtils.isEmpty(element.getCta())) {
                            ((CtaImageView) view).setCta(element.getCta());
                            ((CtaImageView) view).setCtaId(element.getCtaId());
                            ((CtaImageView) view).setPromotionId(element.getTag());
                            if (callback != null) {
                                ((CtaImageView) view).setCtaListener(callback);
                            }
                        }

                        if (!TextUtils.isEmpty(accessibilityLabel)) {
                            view.setContentDescription(accessibilityLabel);
                            view.setFocusable(true);
                        }
                    }
                    break;
                case "text":
                    view = new TextView(context);
                    configureTextView(context, (TextView) view, element, style, promotionObject, layoutParams, callback);
                    break;
                case "checkbox-item":
                    // Check and radio items style their label like text, then replace the button's
                    // indicator with the theme's indicator drawable sized to half the font size in
                    // pixels, so if dpToPx turns a font size of 20 into 40 the indicator is 20
                    // pixels square.
                    AppCompatCheckBox checkBox = new AppCompatCheckBox(ViewUtils.getThemedContext(context));
                    configureTextView(context, checkBox, element, style, promotionObject, layoutParams, callback);

                    int indicator = android.R.attr.listChoiceIndicatorMultiple;
                    int indicatorSize = ViewUtils2.dpToPx((int) style.getFontSize()) / 2;
                    applyCheckIndicator(context, checkBox, indicator, indicatorSize);
                    view = checkBox;
                    break;
                case "radio-item":
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(ViewUtils.getThemedContext(context));
                    configureTextView(context, radioButton, element, style, promotionObject, layoutParams, callback);

                    int indicatorR = android.R.attr.listChoiceIndicatorSingle;
                    int indicatorSizeR = ViewUtils2.dpToPx((int) style.getFontSize()) / 2;
                    applyCheckIndicator(context, radioButton, indicatorR, indicatorSizeR);
                    view = radioButton;
                    break;
                case "input":
                    view = ViewFactory2.createWidget(context, promotionObject, element, layoutParams, callback);
                    break;
                case "btn":
                    // Button text comes from the translated "text" field, else the element text.
                    // Rich text, when present, is shown instead and skips both applyFont and the
                    // string-resource lookup.
                    CtaButton button = new CtaButton(context, null, android.R.style.Holo_ButtonBar);
                    String text = TranslationManager.getInstance().translateJson(element.getTranslatableFields(), "text");
                    if (TextUtils.isEmpty(text)) {
                        text = element.getText();
                    }
                    CharSequence txt;
                    if (element.getRichText() != null) {
                        txt = RichTextBuilder.buildFromDelta(element.getRichText(), promotionObject.getPromotionId(), callback);
                    } else {
                        applyFont(context, button, style);
                        // Trimmed so that a bracketed resource name with surrounding spaces still
                        // matches in resolveStringResource.
                        txt = resolveStringResource(context, text.trim());
                    }
                    button.setText(txt);
                    applyTextEffects(button, layoutParams, style);
                    applyGravity(button, style);
                    // A font size of 0 keeps the button's default size; other values are converted
                    // from pixels to dp and set as sp, so the user's font scale still applies.
                    if (style.getFontSize() != 0) {
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils2.pxToDpPrecise(style.getFontSize()));
                    }


                    if (style.getTextColor() != null) {
                        // Any non-null color string is parsed after trimming; one Color.parseColor
                        // cannot read throws, and createPromoView then returns null.
                        button.setTextColor(Color.parseColor(style.getTextColor().trim()));
                    }
                    applyBackground(button, layoutParams, style);
                    // getAnimation() supplies an icon: its URL is loaded asynchronously and handed
                    // to setIcon, and its accessibility label is prefixed to the button text as
                    // the content description.
                    if (style.getAnimation() != null && !TextUtils.isEmpty(style.getAnimation().getUrl())) {
                        button.setStyle(style.getAnimation());
                        String animationUrl = style.getAnimation().getUrl();
                        if (animationUrl != null) {
                            ImageTarget<CtaButton> target = new ImageTarget<CtaButton>(button) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    CtaButton button = getTarget();
                                    if (button != null) {
                                        button.setIcon(bitmap);
                                    }
                                }
                            };

                            ImageCache.getInstance().loadImage(animationUrl, target);
                        }
                        if (!TextUtils.isEmpty(style.getAnimation().getAccessibilityLabel())) {
                            String buttonAccessibilityLabel = TranslationManager.getInstance().translateJson(element.getTranslatableFields(), "accessibilityLabel");
                            if (TextUtils.isEmpty(buttonAccessibilityLabel)) {
                                buttonAccessibilityLabel = style.getAnimation().getAccessibilityLabel();
                            }

                            // The translated label wins over the style's; for example label "Play"
                            // and text "Start" give "Play Start".
                            button.setContentDescription(buttonAccessibilityLabel + " " + resolveStringResource(context, text.trim()));
                        }
                    }

                    if (!TextUtils.isEmpty(element.getCta())) {
                        button.setCta(element.getCta());
                        button.setCtaId(element.getCtaId());
                        button.setPromotionId(element.getTag());
                        if (callback != null) {
                            button.setCtaListener(callback);
                        }
                    }
                    // Clearing the transformation method shows the text as given instead of the
                    // button style's transformation, such as all caps.
                    button.setTransformationMethod(null);
                    button.setPaintFlags(button.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    button.setFocusable(true);
                    view = button;
                    // Unlike the check above, equals runs on getCta() directly, so a null CTA
                    // throws here and createPromoView returns null for the element. Submit buttons
                    // are handed to a SubmitListener callback through registerEnableable.
                    if (element.getCta().equals("abbi://submit") && callback instanceof SubmitListener) {
                        SubmitListener submitListener = (SubmitListener) callback;
                        submitListener.registerEnableable(button);
                    }
                    break;
                case "rect":
                    // A rect is a CtaLayout whose only content is its background; it becomes
                    // clickable only with both a CTA and a callback.
                    CtaLayout viewGroup = new CtaLayout(context);
                    view = viewGroup;
                    applyBackground(view, layoutParams, style);
                    if (!TextUtils.isEmpty(element.getCta())) {
                        viewGroup.setCta(element.getCta());
                        viewGroup.setCtaId(element.getCtaId());
                        viewGroup.setPromotionId(element.getTag());

                        if (callback != null) {
                            view.setClickable(true);
                            viewGroup.setCtaListener(callback);
                            AppDefinition def = ActivityHolder.getInstance().getConfig();
                            if (def != null) {
                                viewGroup.setAppAccessibilityEnabled(def.isAccessibilityEnabled());
                            }

                        }

                        // The "none" CTA keeps the rect out of focus and tells accessibility
                        // services to skip it.
                        if (element.getCta().equals("abbi://none")) {
                            view.setFocusable(false);
                            viewGroup.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        }
                    }

                    // As for buttons, a null CTA throws here, and a submit rect is registered with
                    // a SubmitListener callback.
                    if (element.getCta().equals("abbi://submit") && callback instanceof SubmitListener) {
                        SubmitListener submitListener = (SubmitListener) callback;
                        submitListener.registerEnableable(viewGroup);
                    }
                    break;
                case "url":
                    // For a step-based promotion the current step is used; the web layout is built
                    // only when that step is a PromotionStep, otherwise view stays null.
                    WMPromotionObject step = promotionObject;
                    if (promotionObject instanceof StepPromotionObject) {
                        step = ((StepPromotionObject) promotionObject).getCurrentStep();
                    }
                    if (step instanceof PromotionStep) {
                        view = new WebPromotionLayout(context, (PromotionStep) step, style, element, callback);
                        applyBackground(view, layoutParams, style);
                    }
                    break;
                case "group":
                    // Groups are built by ViewFactory.createView with the same parent params and
                    // callback.
                    view = ViewFactory.createView(context, promotionObject, element, layoutParams, callback);
                    break;
            }

            if (view != null) {
                try {
                    // The holder fills its parent and takes a FrameLayout that applyShadow sizes
                    // around the element's area; adding it before the view draws the shadow
                    // beneath it. If this throws, the error is logged and the unwrapped view is
                    // kept.
                    if (style.getShadow() != null) {
                        RelativeLayout shadowholder = new RelativeLayout(context);
                        shadowholder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        FrameLayout child = new FrameLayout(context);
                        PromoViewFactory.applyShadow(child, layoutParams, style);
                        shadowholder.addView(child);
                        shadowholder.addView(view);
                        view = shadowholder;
                    }


                } catch (Exception e) {

                    Logger2.error("failed to add shadow " + e.getMessage());
                }
                // The tag goes on whatever is returned, the holder when a shadow wraps the view.
                view.setTag("WALKME_VIEW");
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }


        return view;
    }

    /**
     * Treats text wrapped in square brackets as the name of a string resource in the app's own
     * package, so "[welcome]" returns that resource's text. Text without both brackets comes back
     * unchanged. If no resource has the name, or its value is empty, the name without brackets is
     * returned. Every bracket is removed, not just the outer pair, so "[a]b]" looks up "ab". Any
     * exception, including a null id, gives an empty string.
     */
    public static String resolveStringResource(Context context, String id) {
        String output = id;
        try {
            if (id.startsWith("[") && id.endsWith("]")) {
                id = id.replace("[", "");
                id = id.replace("]", "");
                Resources appR = context.getResources();
                int dbId = appR.getIdentifier(id, "string", context.getPackageName());
                // getIdentifier returns 0 when nothing matches.
                if (dbId > 0) {
                    output = appR.getString(dbId);
                    if ("".equals(output)) {
                        output = id;
                    }
                } else {
                    output = id;
                }
            }
        } catch (Exception e) {
            Logger2.error("txt: %s. error: %s", id, e.getMessage());
            output = "";
        }
        return output;
    }

    /**
     * Resolves the theme attribute indicator to a resource and sets its drawable as the button's
     * indicator, wrapped in a LayerDrawable that reports size as both intrinsic width and height,
     * so the indicator is laid out as a size-by-size square. The drawable is read from system
     * resources, so only framework resources resolve. Any error is logged and the existing
     * indicator stays.
     */
    public static void applyCheckIndicator(Context context, CompoundButton checkBox, int indicator, final int size) {

        try {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(indicator, outValue, true);
            int resId = outValue.resourceId;
            Drawable checkMarkDrawable;
            // The theme-aware getDrawable overload exists from Lollipop on; older versions use the
            // plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkMarkDrawable = Resources.getSystem().getDrawable(resId, context.getTheme());
            } else {
                checkMarkDrawable = Resources.getSystem().getDrawable(resId);
            }

            if (checkMarkDrawable != null) {
                LayerDrawable drawableWithSize = new LayerDrawable(new Drawable[]{checkMarkDrawable}) {

                    @Override
                    public int getIntrinsicWidth() {
                        return size;
                    }

                    @Override
                    public int getIntrinsicHeight() {
                        return size;
                    }
                };
                checkBox.setButtonDrawable(drawableWithSize);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Styles a TextView, or a check or radio item built on one, for an element. Rich text takes
     * one path: spans from RichTextBuilder, link handling when a span is clickable, and the
     * background. Plain text takes the other: centered multi-line text with font, translated and
     * resource-resolved content, size, color and background. Both then get the hint, text effects,
     * gravity and antialiasing. Exceptions outside the span lookup propagate to the caller.
     */
    public static void configureTextView(Context context, final TextView view, final PromotionElement element, ConfigItem style, WMPromotionObject promotionObject, RelativeLayout.LayoutParams layoutParams, final CtaComponent.PromotionCallback callback) {
        if (element.getRichText() != null) {

            SpannableStringBuilder builder = RichTextBuilder.buildFromDelta(element.getRichText(), promotionObject.getPromotionId(), callback);
            // applyBackground below replaces these params with the wrap-content params from
            // layoutView.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setText(builder);
            try {
                // The movement method, which makes links respond to taps, is set only when some
                // span is clickable; if listing spans fails it is set anyway.
                Object[] objectSpan = builder.getSpans(0, builder.length(), Object.class);

                for (Object clickSpan : objectSpan) {
                    if (clickSpan instanceof ClickableSpan) {
                        view.setMovementMethod(LinkMovementMethod.getInstance());
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.error("failed to get all the objectSpans " + e.getMessage());
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            applyBackground(view, layoutParams, style);
            view.setFocusable(true);


        } else {

            // setLines(5) followed by setMaxLines(10) leaves at least 5 and at most 10 lines,
            // unless layout params fix the height.
            view.setGravity(Gravity.CENTER);
            view.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
            view.setSingleLine(false);
            view.setLines(5);
            view.setMaxLines(10);
            view.setFocusable(true);
            view.setTextScaleX(1.0f);
            view.setLineSpacing(0, 1.0f);

            applyFont(context, view, style);
            String text = TranslationManager.getInstance().translateJson(element.getTranslatableFields(), "text");
            if (TextUtils.isEmpty(text)) {
                text = element.getText();
            }

            text = resolveStringResource(context, text);
            view.setText(text);

            // Unlike the button, a font size of 0 is applied as is rather than skipped.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils2.pxToDpPrecise(style.getFontSize()));

            String tmp = style.getTextColor();
            // Color strings of 2 characters or fewer are ignored; a longer one Color.parseColor
            // cannot read throws out of this method.
            if (tmp != null && tmp.length() > 2) {
                view.setTextColor(Color.parseColor(style.getTextColor()));
            }

            applyBackground(view, layoutParams, style);

            if (style.getResolvedWidth() == null) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }


        // The hint comes from getImageSource(): the translated "accessibilityHint" field wins,
        // with the style value as fallback, and nothing is set when the style has none.
        if (!TextUtils.isEmpty(style.getImageSource())) {

            String accessibilityHint = TranslationManager.getInstance().translateJson(element.getTranslatableFields(), "accessibilityHint");
            if (TextUtils.isEmpty(accessibilityHint)) {
                accessibilityHint = style.getImageSource();
            }
            view.setHint(accessibilityHint);

        }

        applyTextEffects(view, layoutParams, style);
        applyGravity(view, style);

        // Flags are ORed in, so an underline flag set by applyFont stays.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * Sets the typeface from resolveTypeface with bold or italic from getTypefaceStyle; a null
     * typeface makes TextView use its default family in that style. When getAccessibilityHint() is
     * "underline", the paint flags become underline alone, and both callers OR their other flags
     * in afterwards. Failures are logged at info level and the default font stays.
     */
    public static void applyFont(Context context, TextView view, ConfigItem style) {
        String fontName = style.getContentDescription();
        try {
            Typeface t = resolveTypeface(context, style);
            view.setTypeface(t, getTypefaceStyle(style));

            String accessibilityHint = style.getAccessibilityHint();

            if ("underline".equals(accessibilityHint)) {
                view.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        } catch (Exception e) {
            Logger2.info("==ERR Failed to apply custom font [" + fontName + "] ==> Default Font" + e.getLocalizedMessage());
        }


    }

    /**
     * Turns view into a shadow caster: its background is a transparent rounded rectangle whose
     * paint carries the shadow from getShadow(). layoutView places it over the element's area; it
     * is then grown on every side by 1.5 times the blur radius, plus the offset on one side, while
     * the shape is inset by the same amounts so it stays over the element. Does nothing without a
     * shadow.
     */
    public static void applyShadow(View view, RelativeLayout.LayoutParams layoutParams, ConfigItem style) {
        ConfigItem.Shadow shadowItem = style.getShadow();
        if (shadowItem != null) {

            ShapeDrawable p = new ShapeDrawable();
            ConfigItem.CornerRadii cornerRadii = style.getCornersRadii();
            float radius = 0;
            float arr2[] = new float[8];
            if (cornerRadii != null) {
                arr2 = style.getCornersRadii().toFloatArray();
            } else {
                radius = 0;
                if (style.getPaddingBottom() != 0) {
                    radius = style.getPaddingBottom();
                }
                arr2 = new float[8];
                arr2[0] = radius;
                arr2[1] = radius;
                arr2[2] = radius;
                arr2[3] = radius;
                arr2[4] = radius;
                arr2[5] = radius;
                arr2[6] = radius;
                arr2[7] = radius;
            }


            int shadowPadding = (int) (shadowItem.getBlurRadius() * 1.5);

            RoundRectShape shadowRectangle = new RoundRectShape(arr2, null, null);
            p.setShape(shadowRectangle);
            p.getPaint().setColor(Color.TRANSPARENT);
            p.getPaint().setShadowLayer(shadowItem.getBlurRadius(), shadowItem.getOffsetX(), shadowItem.getOffsetY(), shadowItem.getColor());
            // Hardware rendering may skip paint shadow layers on shapes, so this view uses a
            // software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            PromoViewFactory.layoutView(view, lp, layoutParams, style);

            // With blur 10 the padding is 15; an x offset of 4 adds 30 + 4 = 34 pixels of width.
            // For offset 4 the left margin drops by 15 and the right by 19, and the shape is inset
            // 15 left and 19 right, so 34 - 15 - 19 = 0 and it keeps the element's width and
            // place; offset -4 swaps the two sides.
            lp.width = lp.width + (shadowPadding * 2) + Math.abs(shadowItem.getOffsetX());
            lp.height = lp.height + (shadowPadding * 2) + Math.abs(shadowItem.getOffsetY());

            int shiftX = (shadowItem.getOffsetX() < 0 ? Math.abs(shadowItem.getOffsetX()) : 0);
            int shiftY = (shadowItem.getOffsetY() < 0 ? Math.abs(shadowItem.getOffsetY()) : 0);
            int leftShift = (shadowItem.getOffsetX() > 0 ? Math.abs(shadowItem.getOffsetX()) : 0);
            int topShift = (shadowItem.getOffsetY() > 0 ? Math.abs(shadowItem.getOffsetY()) : 0);

            lp.setMargins(
                    lp.leftMargin - (shadowPadding + shiftX),
                    lp.topMargin - (shadowPadding + shiftY),
                    lp.rightMargin - (shadowPadding + leftShift),
                    lp.bottomMargin - (shadowPadding + topShift));

            view.setLayoutParams(lp);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{p});
            layerDrawable.setLayerInset(0, shadowPadding + shiftX, shadowPadding + shiftY, shadowPadding + leftShift, shadowPadding + topShift);


            ViewUtils2.setViewBackground(view, layerDrawable);
        }
    }


    /**
     * Computes width, height and margins for view inside the parent area layoutParams2 and writes
     * them into layoutParams; layoutParams2 is only read. Sizes come from the style with the
     * "auto" rule through getScale(), falling back to the view's measured size when a parsed size
     * is 0 or less. The position starts from getX() and getY(), is replaced by any non-negative
     * margin value, and then by an alignment keyword when the view is smaller than the parent on
     * that axis. Negative left and top clamp to 0, and right and bottom margins take the remaining
     * space.
     */
    public static void layoutView(View view, RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2, ConfigItem style) {

        int width = 0;
        int height = 0;
        int measuredWidth;
        int measuredHeight;
        try {
            width = style.getColorHex().equals("auto") ? (int) (SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams2.height) * style.getScale()) : SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams2.width);
            height = style.getGradientFallbackColor().equals("auto") ? (int) (SdkViewHelper.parseDimension("width", style.getColorHex(), layoutParams2.width) / style.getScale()) : SdkViewHelper.parseDimension("height", style.getGradientFallbackColor(), layoutParams2.height);

            // measure(0, 0) means unspecified in both directions, so the measured size is the
            // view's content size; if anything above throws, the current laid-out size is used,
            // which is 0 before the first layout pass.
            view.measure(0, 0);
            measuredWidth = view.getMeasuredWidth();
            measuredHeight = view.getMeasuredHeight();
        } catch (Exception e) {
            measuredWidth = view.getWidth();
            measuredHeight = view.getHeight();
        }
        if (width > 0) {
            layoutParams.width = width;
        } else {
            layoutParams.width = measuredWidth;
            width = measuredWidth;
        }

        if (height > 0) {
            layoutParams.height = height;
        } else {
            layoutParams.height = measuredHeight;
            height = measuredHeight;
        }


        int left = style.getX();
        int top = style.getY();

        // A negative margin value means unset. With a bottom margin, a positive y gives top =
        // margin + (parent height - y), otherwise top = (parent height - view height) + margin, so
        // parent 800, view 100 and margin 20 give 720.
        if (style.getMarginBottom() >= 0) {
            if (top > 0) {
                top = style.getMarginBottom() + (layoutParams2.height - top);
            } else {
                top = (layoutParams2.height - height) + style.getMarginBottom();
            }


        }
        // A top margin replaces whatever the bottom margin gave. A right margin replaces left with
        // margin + (parent width - left), using the left just set, so parent 400, left 50 and
        // right margin 10 give 360.
        if (style.getMarginTop() >= 0) {
            top = style.getMarginTop();
        }

        if (style.getMarginLeft() >= 0) {
            left = style.getMarginLeft();
        }

        if (style.getMarginRight() >= 0) {
            left = style.getMarginRight() + (layoutParams2.width - left);
        }
        // When all four of getVerticalAlignment(), getTextColor(), getBorderColor() and
        // getFontFamily() are set, offsets from x, y and margins are dropped and only the
        // alignment below moves the view.
        if (style.getVerticalAlignment() != null && style.getTextColor() != null && style.getBorderColor() != null && style.getFontFamily() != null) {
            left = top = 0;
        }

        // The keyword comes from getVerticalAlignment(), else getCtaUrl(). "middle", "bottom" and
        // "top" set top and then add an offset: getBorderColor() parsed as y when
        // getVerticalAlignment() is set, else getY(). Other keywords leave top as it was. Parent
        // 800, height 200 and "middle" give 300 before the offset.
        if (height < layoutParams2.height) {
            boolean affectY = true;
            String align = style.getVerticalAlignment() != null ? style.getVerticalAlignment() : style.getCtaUrl();
            if (align != null) {

                switch (align) {
                    case "middle":
                        top = ((layoutParams2.height / 2) - (height / 2));
                        break;
                    case "bottom":
                        top = layoutParams2.height - height;
                        break;
                    case "top":
                        top = 0;
                        break;
                    default:
                        affectY = false;
                }

                if (affectY) {
                    String coordinate = style.getBorderColor();
                    top += (style.getVerticalAlignment() != null ? SdkViewHelper.parseDimension("y", coordinate, layoutParams2.height) : style.getY());
                }
            }

        }
        // Same rule horizontally: the keyword comes from getTextColor(), else
        // getBackgroundImageUrl(); the offset is getFontFamily() parsed as x, else getX(). Parent
        // 400, width 100 and "right" give 300.
        if (width < layoutParams2.width) {
            boolean affectX = true;
            String align = style.getTextColor() != null ? style.getTextColor() : style.getBackgroundImageUrl();
            if (align != null) {

                switch (align) {
                    case "center":
                        left = ((layoutParams2.width / 2) - (width / 2));
                        break;
                    case "right":
                        left = layoutParams2.width - width;
                        break;
                    case "left":
                        left = 0;
                        break;
                    default:
                        affectX = false;
                }

                if (affectX) {
                    String x = style.getFontFamily();
                    left += (style.getTextColor() != null ? SdkViewHelper.parseDimension("x", x, layoutParams2.width) : style.getX());
                }

            }

        }
        // The view never starts above or left of the parent. The right and bottom margins fill
        // what is left, so parent width 400, width 100 and left 250 give right 50; they stay 0
        // when the view is at least as large as the parent, and go negative when left plus width
        // passes the parent's edge.
        left = Math.max(left, 0);
        top = Math.max(top, 0);
        int right = 0;
        if (layoutParams2.width > layoutParams.width) {
            right = layoutParams2.width - layoutParams.width - Math.max(left, 0);
        }
        int bottom = 0;
        if (layoutParams2.height > layoutParams.height) {
            bottom = layoutParams2.height - layoutParams.height - Math.max(top, 0);
        }
        layoutParams.setMargins(left, top, right, bottom);

    }

    /**
     * Aligns text by getTextGravity(). "left" and "right" also pad that side by getBorderWidth()
     * dp and set the other three sides to 0; any other value centers. An EditText gets only
     * horizontal gravity, other TextViews are centered vertically too. Returns early for a null
     * view or style, but a null getTextGravity() makes the switch throw NullPointerException.
     */
    public static void applyGravity(TextView view, ConfigItem style) {
        if (view == null || style == null) {
            return;
        }


        String textAlignment = style.getTextGravity();
        switch (textAlignment) {
            case "left":
                if (view instanceof EditText) {
                    view.setGravity(Gravity.LEFT);
                } else {
                    view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                int paddingLeft = ViewUtils2.dpToPx(style.getBorderWidth());

                view.setPadding(paddingLeft, 0, 0, 0);
                break;
            case "right":
                if (view instanceof EditText) {
                    view.setGravity(Gravity.RIGHT);
                } else {
                    view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                int paddingRight = ViewUtils2.dpToPx(style.getBorderWidth());

                view.setPadding(0, 0, paddingRight, 0);
                break;
            default:
                if (view instanceof EditText) {
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    view.setGravity(Gravity.CENTER);
                }

        }

    }


    /**
     * Effects go on the text's own paint: getInnerShadow() becomes a shadow behind the glyphs and
     * getInnerGradient() a shader filling them, sized against lpLayoutParams as in
     * createGradientShader. A gradient that cannot be built is skipped, leaving the text color in
     * place.
     */
    public static void applyTextEffects(TextView view, RelativeLayout.LayoutParams lpLayoutParams, ConfigItem style) {

        if (style.getInnerShadow() != null) {

            ConfigItem.Shadow shadow = style.getInnerShadow();
            view.getPaint().setShadowLayer(shadow.getBlurRadius(), shadow.getOffsetX(), shadow.getOffsetY(), shadow.getColor());


        }
        if (style.getInnerGradient() != null) {
            Shader gradientShader = PromoViewFactory.createGradientShader( lpLayoutParams, style, style.getInnerGradient());
            if (gradientShader != null) {
                view.getPaint().setShader(gradientShader);
            }

        }
    }

    /**
     * Builds the background from up to two layers, a fill and then a border, and always replaces
     * the view's layout params with those from layoutView. The fill is a gradient from
     * getGradientBackground() when present, else the solid color from getResolvedWidth(); with
     * neither there is no fill. A border is added when getPadding() is positive, shaded by
     * getGradient() or colored by getMaxHeight(). With no layers the view keeps its current
     * background.
     */
    public static void applyBackground(View view, RelativeLayout.LayoutParams lpLayoutParams, ConfigItem style) {
        Collection<Drawable> layerList = new ArrayList<>();
        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        ShapeDrawable borderShapeDrawable = new ShapeDrawable();
        ConfigItem.CornerRadii cornerRadii = style.getCornersRadii();
        int lWidth = 0;

        float radius = 0;
        float arr2[] = new float[8];
        // Unlike applyRoundedCorners, radii are used as given, without pxToDp.
        if (cornerRadii != null) {
            arr2 = style.getCornersRadii().toFloatArray();
        } else {
            radius = 0;
            if (style.getPaddingBottom() != 0) {
                radius = style.getPaddingBottom();
            }
            arr2 = new float[8];
            arr2[0] = radius;
            arr2[1] = radius;
            arr2[2] = radius;
            arr2[3] = radius;
            arr2[4] = radius;
            arr2[5] = radius;
            arr2[6] = radius;
            arr2[7] = radius;
        }

        RoundRectShape restrictionsRectangle = new RoundRectShape(arr2, null, null);
        backgroundDrawable.setShape(restrictionsRectangle);

        if (style.getGradientBackground() != null) {

            Shader gradientShader = PromoViewFactory.createGradientShader( lpLayoutParams, style, style.getGradientBackground());
            if (gradientShader != null) {
                backgroundDrawable.getPaint().setShader(gradientShader);
            }
            layerList.add(backgroundDrawable);
        } else if (style.getResolvedWidth() != null) {
            backgroundDrawable.getPaint().setColor(style.getResolvedWidth());
            // This plain color is replaced by the layered background at the end, since this branch
            // always adds a layer.
            view.setBackgroundColor(style.getResolvedWidth());
            layerList.add(backgroundDrawable);
        }

        lWidth = style.getPadding();
        if (lWidth > 0) {

            try {
                // The border is a stroke along the rounded outline, getPadding() pixels wide.
                borderShapeDrawable.setShape(new RoundRectShape(arr2, null, arr2));
                borderShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
                borderShapeDrawable.getPaint().setStrokeWidth(lWidth);
                if (style.getGradient() != null) {
                    Shader gradientShader = PromoViewFactory.createGradientShader( lpLayoutParams, style, style.getGradient());
                    if (gradientShader != null) {
                        borderShapeDrawable.getPaint().setShader(gradientShader);
                    }

                } else if (style.getMaxHeight() != null) {
                    borderShapeDrawable.getPaint().setColor(style.getMaxHeight());
                }
                layerList.add(borderShapeDrawable);
            } catch (Exception e) {
                borderShapeDrawable.setShape(new RoundRectShape(arr2, null, arr2));
                borderShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
                borderShapeDrawable.getPaint().setColor(Color.WHITE);
                borderShapeDrawable.getPaint().setStrokeWidth(lWidth);


            }
        }
        // Positioning runs even when no layer was built.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PromoViewFactory.layoutView(view, lp, lpLayoutParams, style);
        view.setLayoutParams(lp);

        if (layerList.size() > 0) {
            Drawable[] drawables = layerList.toArray(new Drawable[layerList.size()]);
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // Every layer is inset by half the border width because a stroke straddles its
            // outline; a 6-pixel border gives a 3-pixel inset on each side, keeping the stroke's
            // outer edge on the view's bounds.
            int shift = 0;
            if (lWidth > 0) {
                shift = lWidth / 2;
            }
            for (int i = 0; i < drawables.length; i++) {
                layerDrawable.setLayerInset(i, shift, shift, shift, shift); // (left, top, right, bottom)
            }


            ViewUtils2.setViewBackground(view, layerDrawable);

        }
    }


}
