/*
 * Shows a power mode panel on top of the base view: a top button pair for app info and exiting,
 * and below it a two-by-two grid for capture, captured items, preview and simulate. Every button
 * dismisses the panel before forwarding to the PowerModeListener, whose callbacks are the panel's
 * only output. The editable flag, set before buildMenu runs, disables capture and changes the
 * preview label. buildMenu stores the grid in contentLayout, which updateLayout later resizes for
 * orientation by the same rules.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PowerModeView extends BaseWalkMeView {

    /**
     * Same listener also handed to the base view; the grid handlers read this field at click time.
     */
    public PowerModeListener listener;
    public LinearLayout contentLayout;
    public boolean editable;

    public PowerModeView(Context context, PowerModeListener listener, boolean editable) {
        super(context, listener);
        preloadIcons();

        this.listener = listener;
        // Must be set before buildMenu below, which reads it to choose the capture listener and
        // preview label.
        this.editable = editable;

        //Buttons Row
        List<MenuItem2> buttonsItems = new ArrayList<>();

        buttonsItems.add(new MenuItem2("APP INFO", ImageResources.appInfoIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Here listener is the constructor parameter captured by the anonymous class, the
                // same object stored in the field.
                if (listener != null)
                    listener.onAppInfo();
            }
        }));

        buttonsItems.add(new MenuItem2("EXIT POWER MODE", ImageResources.exitPowermodeIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (PowerModeView.this.listener != null)
                    PowerModeView.this.listener.onExitPowerMode();
            }
        }));

        // The top pair goes through the base class createButtons into the card layout, not through
        // createButtonRow; nothing is attached if the card layout is absent.
        buttonContainer = createButtons(context, buttonsItems);
        if (cardLayout != null)
            cardLayout.addView(buttonContainer);

        //Subtitle shows the bundle ID
        if (subtitleView != null)
            subtitleView.setText(UserData.getInstance().getAppName());

        // Needs editable and listener already set; it also creates contentLayout for updateLayout.
        buildMenu(context);

    }

    /**
     * Lays items side by side with a grey divider only between neighbours; height 0 with weight 1
     * gives each row an equal share of the vertical content layout.
     */
    public final LinearLayout createButtonRow(Context context, List<MenuItem2> menuItems) {

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        for (MenuItem2 item : menuItems)
            buttonRow.addView(createMenuItem(context, item.getText(), item.getImageUrl(), item.getClickListener()));
        // add Dividers
        buttonRow.setDividerDrawable(new ColorDrawable(Color.parseColor("#7f7f7f")));
        buttonRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // add height = 0 to align height of parent to weight
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // add weight to make children divide the parent equally
        linearParams.weight = 1;
        buttonRow.setLayoutParams(linearParams);

        return buttonRow;

    }

    /**
     * Builds one grid cell: an outer box sharing the row width equally, a centred 140x114 dp
     * clickable box holding the label 80 dp from its top, and an icon 26 dp below the outer box's
     * top.
     */
    public final RelativeLayout createMenuItem(Context context, String buttonLabel, String buttonImageUrl, View.OnClickListener onClickListener) {
        RelativeLayout wrapperRelativeLayout = new RelativeLayout(context);
        //Inner wrapper
        RelativeLayout widthParentRelativeLayout = new RelativeLayout(context);
        int layoutWidth = ViewUtils2.dpToPx(140);
        int layoutHeight = ViewUtils2.dpToPx(114);
        RelativeLayout.LayoutParams widthParentRelativeLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        widthParentRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        wrapperRelativeLayout.addView(widthParentRelativeLayout, widthParentRelativeLayoutParams);
        //Menu item title
        TextView buttonText = new TextView(context);
        buttonText.setText(buttonLabel);
        buttonText.setTextColor(Color.parseColor("#202225"));
        // A null listener marks the item disabled: label and icon are drawn at half opacity and no
        // click handler is attached.
        if (onClickListener == null)
            buttonText.setAlpha(0.5f);
        buttonText.setTextSize(13);
        buttonText.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams buttonTextParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonTextParams.topMargin = ViewUtils2.dpToPx(80);
        buttonTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        widthParentRelativeLayout.addView(buttonText, buttonTextParams);
        //Menu item image
        ImageView simulateButtonImage = new ImageView(context);
        RelativeLayout.LayoutParams simulateButtonImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        simulateButtonImageParams.topMargin = ViewUtils2.dpToPx(26);
        simulateButtonImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The icon sits in the outer wrapper, positioned independently of the inner box.
        wrapperRelativeLayout.addView(simulateButtonImage, simulateButtonImageParams);
        // The bitmap arrives through the callback, which sets it only when the target still
        // returns a view.
        ImageTarget target = new ImageTarget<ImageView>(simulateButtonImage) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView imageView = getTarget();
                if (imageView != null)
                    imageView.setImageBitmap(bitmap);
            }
        };
        ImageCache.getInstance().loadImage(buttonImageUrl, target);
        if (onClickListener == null)
            simulateButtonImage.setAlpha(0.5f);

        if (onClickListener != null)
            widthParentRelativeLayout.setOnClickListener(onClickListener);

        // Set RAW layout params to parent of this to draw in equal sizes
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.weight = 1; // this is layout_weight
        wrapperRelativeLayout.setLayoutParams(linearParams);

        return wrapperRelativeLayout;
    }

    @Override
    public ImageView createLogo(Context context) {
        // Brand logo over an oval filled with the theme's primary colour, scaled to fit inside
        // without cropping.
        ImageView logo = new ImageView(context);
        SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.brandLogo, logo);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor(SdkTheme.colorPrimary));
        ViewUtils2.setViewBackground(logo, shape);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return logo;
    }

    @Override
    public void updateLayout() {
        super.updateLayout();
        //Content layout
        if (contentLayout != null) {
            RelativeLayout.LayoutParams contentLayoutParams;
            if (landscape) {
                contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                contentLayoutParams.topMargin = ViewUtils2.dpToPx(20);
                contentLayoutParams.bottomMargin = ViewUtils2.dpToPx(20);
            } else {
                // In portrait the grid height is 86 percent of the usable screen width, e.g. 1080
                // pixels wide gives 928 pixels after truncation.
                contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ViewUtils2.getUsableScreenSize().x * 0.86F));
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentLayoutParams.topMargin = ViewUtils2.dpToPx(36);
            }
            contentLayoutParams.leftMargin = ViewUtils2.dpToPx(15);
            contentLayoutParams.rightMargin = ViewUtils2.dpToPx(15);
            contentLayout.setLayoutParams(contentLayoutParams);
        }
    }

    @Override
    public String getMainTitle() {
        return "POWER MODE";
    }

    /**
     * Requests every menu icon with no target before any item is built.
     */
    public final void preloadIcons() {
        ImageCache.getInstance().loadImage(ImageResources.captureIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.capturedItemsIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.previewScreenIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.simulateScreenIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.appInfoIcon, null);
        ImageCache.getInstance().loadImage(ImageResources.exitPowermodeIcon, null);
    }

    public final void buildMenu(Context context) {
        List<MenuItem2> menuItems = new ArrayList<MenuItem2>();

        String captureButtonIcon = ImageResources.captureIcon;
        // When not editable, capture gets a null listener, which createMenuItem renders dimmed and
        // unclickable.
        View.OnClickListener captureClickListener = !editable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.onNewCapture();
            }
        };

        menuItems.add(new MenuItem2("NEW CAPTURE", captureButtonIcon, captureClickListener));

        menuItems.add(new MenuItem2("CAPTURED ITEMS", ImageResources.capturedItemsIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.onCapturedItems();
            }
        }));

        //Buttons Row
        LinearLayout captureButtonLayout = createButtonRow(context, menuItems);

        //Preview Row
        menuItems.clear();

        // The item list is reused: the capture row's views were already built from it, so clearing
        // it leaves that row intact.
        String previewLabel = !editable ? "PREVIEW" : "PREVIEW & EDIT";
        menuItems.add(new MenuItem2(previewLabel, ImageResources.previewScreenIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.onPreview();
            }
        }));
        menuItems.add(new MenuItem2("SIMULATE", ImageResources.simulateScreenIcon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.onSimulate();
            }
        }));

        LinearLayout previewButtonLayout = createButtonRow(context, menuItems);

        // Menu layout
        contentLayout = new LinearLayout(context);
        // Until this assignment contentLayout is null and updateLayout skips it.
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // add Dividers
        ColorDrawable dividerDrawable = new ColorDrawable(Color.parseColor("#7f7f7f"));
        contentLayout.setDividerDrawable(dividerDrawable);
        contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Capture row above preview row, with a divider only between them.
        contentLayout.addView(captureButtonLayout);
        contentLayout.addView(previewButtonLayout);

        // ContentLayout
        RelativeLayout.LayoutParams contentLayoutParams;

        if (landscape) {
            contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentLayoutParams.topMargin = ViewUtils2.dpToPx(20);
            contentLayoutParams.bottomMargin = ViewUtils2.dpToPx(20);
        } else {
            contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ViewUtils2.getUsableScreenSize().x * 0.86F));
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayoutParams.topMargin = ViewUtils2.dpToPx(36);
        }
        contentLayoutParams.leftMargin = ViewUtils2.dpToPx(15);
        contentLayoutParams.rightMargin = ViewUtils2.dpToPx(15);

        // Without a footer the grid is built but never shown.
        if (footer != null)
            footer.addView(contentLayout, contentLayoutParams);
    }

    /**
     * Every callback runs after the panel has already dismissed itself.
     */
    public interface PowerModeListener extends OnDismissListener {
        void onNewCapture();

        void onCapturedItems();

        void onPreview();

        void onSimulate();

        void onAppInfo();

        void onExitPowerMode();
    }

}
