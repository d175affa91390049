/*
 * Wires a FleetHeaderBarViewHolder's fields to views found under a source view, and clears those
 * fields again on unbind. The constructor looks up each id through ButterKnife's Utils and casts
 * the result to the field's declared type. Title and subtitle use the optional lookup and may stay
 * null; every other lookup is required. The first unbind drops the stored target and nulls each
 * field the constructor set, so any later call throws.
 */
package com.cat.corelink.views.fleettitlebar.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.views.PressedStateImageView;

import com.cat.corelink.R;
import butterknife.internal.Utils;

public class FleetHeaderBarViewHolder_ViewBinding implements Unbinder
{
    /**
     * Kept until unbind and null afterwards. A repeated unbind is detected through this null.
     */
    private FleetHeaderBarViewHolder target;

    public FleetHeaderBarViewHolder_ViewBinding(FleetHeaderBarViewHolder target, View source)
    {
        this.target = target;

        // An optional lookup returns null when the id is missing instead of failing. This is why
        // the view holder null-checks title.
        target.title = Utils.findOptionalViewAsType(
                source,
                R.id.tv_fleet_header_title,
                "field 'title'",
                TextView.class);
        target.subtitle = Utils.findOptionalViewAsType(
                source,
                R.id.tv_fleet_header_subtitle,
                "field 'subtitle'",
                TextView.class);
        // A required lookup throws when the view is absent, and the field description appears in
        // the error. The notificationWrapper and rightLayout fields stay plain Views; the other
        // required fields are cast to their widget types.
        target.notificationWrapper = Utils.findRequiredView(
                source,
                R.id.fl_fleet_notification,
                "field 'notificationWrapper'");
        target.notificationCount = Utils.findRequiredViewAsType(
                source,
                R.id.tv_fleet_header_notification,
                "field 'notificationCount'",
                TextView.class);
        target.rightLayout = Utils.findRequiredView(
                source,
                R.id.fl_fleet_header_right_icon,
                "field 'rightLayout'");
        target.leftIcon = Utils.findRequiredViewAsType(
                source,
                R.id.iv_fleet_header_left_icon,
                "field 'leftIcon'",
                ImageView.class);
        target.rightIcon = Utils.findRequiredViewAsType(
                source,
                R.id.iv_fleet_header_right_icon,
                "field 'rightIcon'",
                ImageView.class);
        target.titleLeft = Utils.findRequiredViewAsType(
                source,
                R.id.tv_fleet_header_title_left,
                "field 'titleLeft'",
                TextView.class);
        target.reset = Utils.findRequiredViewAsType(
                source,
                R.id.tv_fleet_reset,
                "field 'reset'",
                TextView.class);
        target.leftLayout = Utils.findRequiredViewAsType(
                source,
                R.id.ll_fleet_header_left_layout,
                "field 'leftLayout'",
                LinearLayout.class);
        target.thirdIcon = Utils.findRequiredViewAsType(
                source,
                R.id.tv_fleet_header_right_text,
                "field 'thirdIcon'",
                TextView.class);
        target.secondIcon = Utils.findRequiredViewAsType(
                source,
                R.id.iv_fleet_header_mid_icon,
                "field 'secondIcon'",
                PressedStateImageView.class);
        target.firstIcon = Utils.findRequiredViewAsType(
                source,
                R.id.iv_fleet_header_left_menu_icon,
                "field 'firstIcon'",
                PressedStateImageView.class);
    }

    @Override
    public void unbind()
    {
        FleetHeaderBarViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the holder's references to the inflated views. tabHost and
        // toolbar are left alone because this binding never set them.
        target.title = null;
        target.subtitle = null;
        target.notificationWrapper = null;
        target.notificationCount = null;
        target.rightLayout = null;
        target.leftIcon = null;
        target.rightIcon = null;
        target.titleLeft = null;
        target.reset = null;
        target.leftLayout = null;
        target.thirdIcon = null;
        target.secondIcon = null;
        target.firstIcon = null;
    }
}
