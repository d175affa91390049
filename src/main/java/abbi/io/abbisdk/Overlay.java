/*
 * Draws one map marker as a fixed 136 by 96 dp box holding a centred 112 by 56 dp label with a
 * rounded coloured background. setObject binds a marker and must run before a tap does anything.
 * onClick reports the marker's grid position only when the overlay was made interactive, has a
 * callback and has a marker.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A step of the Walk-Thru map: a rounded box in the marker's colour with the step name. When the
 * map is interactive, a tap reports the marker's grid position.
 */
public class Overlay extends RelativeLayout implements View.OnClickListener {
    public interface Callback2 {
        void handleTap(Point point);
    }

    public final Callback2 callback;
    public final boolean interactive;
    public final TextView nameView;
    public final GradientDrawable background = new GradientDrawable();
    public MapMarker currentObject;

    public Overlay(Context context, Callback2 callback, boolean interactive) {
        super(context);
        this.callback = callback;
        this.interactive = interactive;
        setLayoutParams(new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(136), ViewUtils2.dpToPx(96)));
        background.setCornerRadius(ViewUtils2.dpToPx(8));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setGravity(Gravity.CENTER);
        nameView.setMaxLines(2);
        LayoutParams nameParams = new LayoutParams(ViewUtils2.dpToPx(112), ViewUtils2.dpToPx(56));
        nameParams.addRule(CENTER_IN_PARENT);
        nameView.setBackground(background);
        addView(nameView, nameParams);
        setOnClickListener(this);
    }

    public MapMarker getCurrentObject() {
        return currentObject;
    }

    public void setObject(MapMarker marker) {
        this.currentObject = marker;
        nameView.setText(marker.getName());
        try {
            // Any colour Color.parseColor rejects, such as a null or an unknown string, falls back
            // to grey instead of failing the bind.
            background.setColor(Color.parseColor(marker.getColor()));
        } catch (Exception e) {
            background.setColor(Color.GRAY);
        }
        // Disabled markers stay visible at half opacity; hidden ones become INVISIBLE rather than
        // GONE, so they still keep their place in the layout.
        nameView.setAlpha(marker.isEnabled() ? 1f : 0.5f);
        setVisibility(marker.isHidden() ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (interactive && callback != null && currentObject != null) {
            callback.handleTap(currentObject.getPosition());
        }
    }
}
