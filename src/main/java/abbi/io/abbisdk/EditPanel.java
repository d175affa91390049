/*
 * Promotion panel used while editing, titled "EDITING" with a rose oval edit logo. Its two footer
 * actions close the panel and then tell an EditListener to discard or to save all edits.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class EditPanel extends PromotionView {

    /**
     * Kept as the narrower EditListener type so the button handlers can reach onDiscardEdits and
     * onSaveAllEdits. It may be null, so each handler checks it before calling.
     */
    public EditListener editListener;

    public interface EditListener extends PromotionListener {

        void onDiscardEdits();

        void onSaveAllEdits();
    }

    public EditPanel(Context context, WMPromotionObject promotion, EditListener listener,
                     boolean isAppInForeground) {
        super(context, promotion, listener, isAppInForeground);
        editListener = listener;

        // Build action items
        List<BaseWalkMeView.MenuItem2> actions = new ArrayList<>();
        actions.add(new BaseWalkMeView.MenuItem2("DISCARD EDITS", ImageResources.discardEditsIcon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel closes before the listener is told to discard.
                dismiss();
                if (editListener != null) {
                    editListener.onDiscardEdits();
                }
            }
        }));
        actions.add(new BaseWalkMeView.MenuItem2("SAVE ALL EDITS", ImageResources.saveEditsIcon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save closes with hide(false) rather than dismiss(), then notifies the listener.
                hide(false);
                if (editListener != null) {
                    editListener.onSaveAllEdits();
                }
            }
        }));

        // createButtons turns both items into one container, stored in the base-class field
        // buttonContainer.
        buttonContainer = createButtons(context, actions);
        // footer comes from the base constructor. When it is null, the actions are built but
        // never shown.
        if (footer != null) {
            footer.addView(buttonContainer);
        }
    }

    /**
     * Selecting a cell has no effect on this panel.
     */
    @Override
    public void onCellSelected(int actionId, String data) {
    }

    @Override
    public String getMainTitle() {
        return "EDITING";
    }

    @Override
    public ImageView createLogo(Context context) {
        ImageView imageView = new ImageView(context);
        SdkViewHelper.loadImageIntoView(ViewUtils2.dpToPx(1), ImageResources.editWtIcon, imageView);

        // The icon sits on an oval background in the theme's rose colour. CENTER_INSIDE shrinks
        // the icon to fit without cropping it and never enlarges it.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor(SdkTheme.colorRose));
        ViewUtils2.setViewBackground(imageView, shape);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    @Override
    public int getLayoutMode() {
        return 1;
    }
}
