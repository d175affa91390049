/*
 * Promotion card shown while a campaign is being previewed. Inside cardLayout it swaps between two
 * panels. One is a button row with refresh-campaign and stop-preview actions. The other is a "STEP
 * # / TEXT" panel filled by onCellSelected, and showLayout keeps only one of the two attached. The
 * inherited icon button opens a popup menu to preview another campaign or change language, using
 * icons loaded asynchronously into two detached ImageViews. Every user action is reported to the
 * host through PreviewCallback.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

public class PreviewPromotionView extends PromotionView {
    /**
     * May be null. Every click path checks it before calling, so the view still works without a
     * host.
     */
    public PreviewCallback callback;

    public TextView textValue;
    public PopupMenu menu;
    public ImageView imageRight;
    public ImageView imageLeft;

    public TextView stepNumberText;
    /**
     * A static counter shared by all instances, bumped for every id assigned in
     * createPreviewLayout, so ids keep growing across cards.
     */
    public static int sViewId = 1;
    public View divider2;

    /**
     * Actions the preview card reports back. It extends PromotionListener so the same object can
     * also be handed to the superclass.
     */
    public interface PreviewCallback extends PromotionListener {
        void onStopPreview();
        void onPreviewAnother();
        void onChangeLanguage();

        void onRefreshCampaign();
    }

    /**
     * Info panel built by createPreviewLayout. It is detached from cardLayout while the button row
     * is shown.
     */
    public RelativeLayout container;

    public PreviewPromotionView(Context parent, WMPromotionObject item, final PreviewCallback callback, boolean landscape) {
        super(parent, item, callback, landscape);
        // Keeps the typed reference, because the superclass only receives it as a
        // PromotionListener.
        this.callback = callback;

        List<BaseWalkMeView.MenuItem2> menuItems = new ArrayList<BaseWalkMeView.MenuItem2>();

        // Refresh hides the card with hide(true), while stop preview uses hide(false). Both then
        // notify the callback if one is set.
        menuItems.add(new BaseWalkMeView.MenuItem2("REFRESH CAMPAIGN", ImageResources.refreshPreviewIcon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
                if (PreviewPromotionView.this.callback != null) {
                    PreviewPromotionView.this.callback.onRefreshCampaign();
                }
            }
        }));

        menuItems.add(new BaseWalkMeView.MenuItem2(
                "STOP PREVIEW",
                ImageResources.exitPreviewIcon,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide(false);
                        if (PreviewPromotionView.this.callback != null) {
                            PreviewPromotionView.this.callback.onStopPreview();
                        }
                    }
                }));

        // Built before showLayout(false) below, which attaches it to cardLayout.
        this.buttonContainer = createButtons(parent, menuItems);
        this.container = createPreviewLayout(parent);
        // The card starts with the button row visible and the info panel detached.
        showLayout(false);


        attachMenuListener();
        // These image views are never added to the layout. Only their drawables are read when the
        // popup menu is built, so an icon whose bitmap has not arrived yet shows as no icon.
        imageLeft = new ImageView(parent);
        imageRight = new ImageView(parent);
        ImageTarget<ImageView> targetLeft = new ImageTarget<ImageView>(this.imageLeft) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView imageView = getTarget();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
        ImageCache.getInstance().loadImage(ImageResources.languageIcon, targetLeft);

        ImageTarget<ImageView> targetRight = new ImageTarget<ImageView>(this.imageRight) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                ImageView imageView = getTarget();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
        ImageCache.getInstance().loadImage(ImageResources.previewAnotherIcon, targetRight);
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public String getMainTitle() {
        return "PREVIEWING";
    }

    /**
     * Closes any open popup as well, so the menu does not outlive the card.
     */
    @Override
    public void dismiss() {
        super.hide(false);
        if (menu != null) {
            menu.dismiss();
        }
    }

    /**
     * A step number of -1 or null text means no step is selected, and the button row returns. For
     * example, (3, "Tap Save") shows "3" and "Tap Save" in the info panel, and (-1, anything)
     * shows the buttons again.
     */
    @Override
    public void onCellSelected(int stepNumber, String stepText) {
        boolean isCell = stepNumber != -1 && stepText != null;
        if (isCell) {
            setStepValues(stepNumber, stepText);
        }

        showLayout(isCell);
    }

    @Override
    public void handleTap(Point position) {
        super.handleTap(position);
    }

    /**
     * The card is reset to the button row each time it is shown.
     */
    @Override
    public void show() {
        super.show();
        showLayout(false);
    }

    /**
     * Does nothing until the panel and its text views exist, since createPreviewLayout creates
     * them.
     */
    public final void setStepValues(int stepNumber, String text) {
        if (container != null) {
            if (this.stepNumberText != null) {
                // Formats the number as a plain decimal in the default locale, so 7 becomes "7".
                String stepNumberStr = String.format("%1$d", stepNumber);
                this.stepNumberText.setText(stepNumberStr);
            }
            if (this.textValue != null) {
                this.textValue.setText(text);
            }
        }
    }

    /**
     * Round green badge behind the preview icon. colorGreen is an 8-digit ARGB string, which
     * parseColor accepts.
     */
    @Override
    public ImageView createLogo(Context context) {
        ImageView imageView = new ImageView(context);
        SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.previewWtIcon, imageView);

        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        background.setColor(android.graphics.Color.parseColor(SdkTheme.colorGreen));
        ViewUtils2.setViewBackground(imageView, background);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return imageView;
    }

    /**
     * Reapplies the same sizing as createPreviewLayout so a rotation is picked up. Landscape gives
     * 240x64dp, vertically centred and 48dp from the right. Portrait gives full width by 72dp at
     * the bottom. Both are aligned right, and the two methods must be kept in step.
     */
    @Override
    public void updateLayout() {
        super.updateLayout();

        if (container != null) {
            RelativeLayout.LayoutParams titleParams;
            if (ViewUtils2.isLandscape(getContext())) {
                titleParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(240), ViewUtils2.dpToPx(64));
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleParams.rightMargin = ViewUtils2.dpToPx(48);
            } else {
                titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            container.setLayoutParams(titleParams);
        }
        if (divider2 != null) {
            // INVISIBLE rather than GONE, so the divider keeps its slot in portrait.
            divider2.setVisibility(ViewUtils2.isLandscape(getContext()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Removes the other panel from whatever parent holds it. It adds the chosen panel only if it
     * has no parent, so repeated calls never add a view twice, which would throw. The icon button
     * is hidden while the info panel shows.
     */
    public final void showLayout(boolean isCell) {
        View toAdd = isCell ? container : buttonContainer;
        View toRemove = isCell ? buttonContainer : container;

        if (toRemove != null && toRemove.getParent() != null) {
            ViewGroup parent = (ViewGroup) toRemove.getParent();
            parent.removeView(toRemove);
        }
        if (this.cardLayout != null && toAdd != null && toAdd.getParent() == null) {
            this.cardLayout.addView(toAdd);
        }
        if (iconButton != null) {
            iconButton.setVisibility(isCell ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Builds a sidebar with two 24dp rows, 8dp apart. Each row has an 80dp label with a 16dp left
     * margin, followed by a 200dp value placed to its right through the label's id. A 1dp divider
     * sits at the sidebar's left edge. The text views are stored in stepNumberText and textValue.
     */
    public final RelativeLayout createPreviewLayout(Context context) {
        int sWidth = ViewUtils2.dpToPx(240);
        int sHeight = ViewUtils2.dpToPx(64);

        RelativeLayout sidebar = new RelativeLayout(context);
        RelativeLayout.LayoutParams sidebarParams;
        if (ViewUtils2.isLandscape(getContext())) {
            sidebarParams = new RelativeLayout.LayoutParams(sWidth, sHeight);
            sidebarParams.addRule(RelativeLayout.CENTER_VERTICAL);
            sidebarParams.rightMargin = ViewUtils2.dpToPx(48);
        } else {
            sidebarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(72));
            sidebarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        sidebarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sidebar.setLayoutParams(sidebarParams);

        RelativeLayout step = new RelativeLayout(context);
        int smallHeight = ViewUtils2.dpToPx(24);
        RelativeLayout text = new RelativeLayout(context);

        TextView stepText = new TextView(context);
        stepText.setText("STEP #:");
        stepText.setTextColor(android.graphics.Color.parseColor("#aabed2"));
        stepText.setTextSize(13);
        // The label needs an id so the value's RIGHT_OF rule can refer to it.
        int id1 = sViewId++;
        stepText.setId(id1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(80), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = ViewUtils2.dpToPx(16);
        step.addView(stepText, params);

        TextView sText = new TextView(context);
        sText.setText("TEXT:");
        sText.setTextColor(android.graphics.Color.parseColor("#aabed2"));
        sText.setTextSize(13);
        int id2 = sViewId++;
        sText.setId(id2);
        // This label reuses the same params object as the step label, so both get identical size
        // and rules.
        text.addView(sText, params);

        this.stepNumberText = new TextView(context);
        this.stepNumberText.setTextColor(android.graphics.Color.parseColor("#202225"));
        this.stepNumberText.setTextSize(15);
        // A fresh params object is needed here, because adding rules to the old one would also
        // change the labels already using it.
        params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, id1);
        step.addView(stepNumberText, params);

        this.textValue = new TextView(context);
        this.textValue.setTextColor(android.graphics.Color.parseColor("#202225"));
        this.textValue.setTextSize(15);
        params = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(200), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, id2);
        text.addView(textValue, params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, smallHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        sidebar.addView(step, params);
        step.setId(sViewId++);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, smallHeight);
        params.addRule(RelativeLayout.BELOW, step.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.topMargin = ViewUtils2.dpToPx(8);
        sidebar.addView(text, params);

        divider2 = new View(context);
        divider2.setBackgroundColor(android.graphics.Color.parseColor("#7f7f7f"));

        params = new RelativeLayout.LayoutParams(
                ViewUtils2.dpToPx(1),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        sidebar.addView(divider2, params);

        // Same landscape-only visibility rule as updateLayout, applied at build time.
        divider2.setVisibility(ViewUtils2.isLandscape(getContext()) ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        return sidebar;
    }

    /**
     * No listener is attached when the superclass has not created iconButton.
     */
    public final void attachMenuListener() {
        if (iconButton != null) {
            iconButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any earlier popup is closed first, and a new one is built on every tap.
                        if (menu != null) {
                            menu.dismiss();
                        }

                        final Context wrapper = getContext();
                        // A fresh light AppCompat theme over the view's context, so the popup is
                        // styled the same regardless of the host app's theme.
                        Resources.Theme theme = wrapper.getResources().newTheme();
                        theme.applyStyle(androidx.appcompat.R.style.Theme_AppCompat_Light, false);

                        menu = new PopupMenu(new androidx.appcompat.view.ContextThemeWrapper(wrapper, theme), v);
                        // Item ids 0 and 1 are the cases handled in the switch below.
                        menu.getMenu().add(0, 0, 0, "Preview Another Campaign").setIcon(imageRight.getDrawable());
                        menu.getMenu().add(0, 1, 0, "Change Campaign Language").setIcon(imageLeft.getDrawable());

                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // Without a callback, a selection neither dismisses the card nor
                                // does anything else. It is still reported as handled by returning
                                // true.
                                if (PreviewPromotionView.this.callback != null) {
                                    // The card and the popup are dismissed before the host is
                                    // notified.
                                    dismiss();
                                    switch (item.getItemId()) {
                                        case 0: {
                                            PreviewPromotionView.this.callback.onPreviewAnother();
                                            break;
                                        }
                                        case 1: {
                                            PreviewPromotionView.this.callback.onChangeLanguage();
                                            break;
                                        }
                                    }
                                }

                                return true;
                            }
                        });

                        // Make the menu show its item icons
                        if (menu.getMenu() instanceof MenuBuilder) {
                            // If the reflective call fails, the error is only logged and the menu
                            // is shown without icons.
                            try {
                                Method m = menu.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                                m.setAccessible(true);
                                m.invoke(menu.getMenu(), true);
                            } catch (Exception e) {
                                Logger2.error(e.getMessage());

                            }
                        }

                        menu.show();

                    } catch (Exception e) {
                        Logger2.error("failed to config menu " + e.getMessage());
                    }
                }
            });
        }
    }
}
