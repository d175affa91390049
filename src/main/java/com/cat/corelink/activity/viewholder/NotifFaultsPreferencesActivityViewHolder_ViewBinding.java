/*
 * Butter Knife binding for NotifFaultsPreferencesActivityViewHolder. The constructor resolves the
 * labels, checkmarks, row layouts and Save button from source into the holder's fields, and unbind
 * releases them once.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class NotifFaultsPreferencesActivityViewHolder_ViewBinding implements Unbinder {
    private NotifFaultsPreferencesActivityViewHolder target;

    /**
     * Every view is required: a missing id or a view of the wrong class fails at construction,
     * naming the field in the message, so the holder constructor can use all of them safely
     * afterwards.
     */
    public NotifFaultsPreferencesActivityViewHolder_ViewBinding(NotifFaultsPreferencesActivityViewHolder target, View source) {
        this.target = target;

        target.lowLbl = Utils.findRequiredViewAsType(source, R.id.low_lbl, "field 'lowLbl'", TextView.class);
        target.mediumLbl = Utils.findRequiredViewAsType(source, R.id.medium_lbl, "field 'mediumLbl'", TextView.class);
        target.highLbl = Utils.findRequiredViewAsType(source, R.id.high_lbl, "field 'highLbl'", TextView.class);
        target.lowImageView = Utils.findRequiredViewAsType(source, R.id.checkmark_low, "field 'lowImageView'", ImageView.class);
        target.highImageView = Utils.findRequiredViewAsType(source, R.id.checkmark_high, "field 'highImageView'", ImageView.class);
        target.mediumImageView = Utils.findRequiredViewAsType(source, R.id.checkmark_medium, "field 'mediumImageView'", ImageView.class);
        // The three row layouts are the click targets for toggling levels; their checkmark image
        // views above hold the visible selection state.
        target.lowLayout = Utils.findRequiredViewAsType(source, R.id.low_layout, "field 'lowLayout'", RelativeLayout.class);
        target.mediumLayout = Utils.findRequiredViewAsType(source, R.id.medium_layout, "field 'mediumLayout'", RelativeLayout.class);
        target.highLayout = Utils.findRequiredViewAsType(source, R.id.high_layout, "field 'highLayout'", RelativeLayout.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
    }

    /**
     * Calling unbind twice throws IllegalStateException because target is nulled before the fields
     * are cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Keeping a local copy lets this.target be cleared first while the holder's fields are
        // still reset through that copy.
        NotifFaultsPreferencesActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lowLbl = null;
        target.mediumLbl = null;
        target.highLbl = null;
        target.lowImageView = null;
        target.highImageView = null;
        target.mediumImageView = null;
        target.lowLayout = null;
        target.mediumLayout = null;
        target.highLayout = null;
        target.saveButton = null;
    }
}
