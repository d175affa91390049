/*
 * Holds the views of a toolbar-based header and switches it between three layouts. The constructor
 * takes the toolbar, removes its elevation and gives the title and reset texts the extra-bold
 * font. Callers then pick a layout with one of the setup methods. The annotated fields are filled
 * by the matching _ViewBinding class, which treats title and subtitle as optional and the other
 * annotated views as required.
 */
package com.cat.corelink.views.fleettitlebar.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;

import com.cat.corelink.views.PressedStateImageView;

import o.BaseViewHolder;
import com.cat.corelink.R;
import o.AppUtils;

public class FleetHeaderBarViewHolder extends BaseViewHolder<Object>
{
    public FragmentTabHost tabHost;
    @BindView(R.id.tv_fleet_header_title)
    public TextView title;
    @BindView(R.id.tv_fleet_header_subtitle)
    public TextView subtitle;
    public Toolbar toolbar;
    @BindView(R.id.fl_fleet_notification)
    public View notificationWrapper;
    @BindView(R.id.tv_fleet_header_notification)
    public TextView notificationCount;
    @BindView(R.id.fl_fleet_header_right_icon)
    public View rightLayout;
    @BindView(R.id.iv_fleet_header_left_icon)
    public ImageView leftIcon;
    @BindView(R.id.iv_fleet_header_right_icon)
    public ImageView rightIcon;
    @BindView(R.id.tv_fleet_header_title_left)
    public TextView titleLeft;
    @BindView(R.id.tv_fleet_reset)
    public TextView reset;
    @BindView(R.id.ll_fleet_header_left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.tv_fleet_header_right_text)
    public TextView thirdIcon;
    @BindView(R.id.iv_fleet_header_mid_icon)
    public PressedStateImageView secondIcon;
    @BindView(R.id.iv_fleet_header_left_menu_icon)
    public PressedStateImageView firstIcon;

    public FleetHeaderBarViewHolder(Toolbar vh)
    {
        super(vh);
        Context c = vh.getContext();
        toolbar = vh;
        // An elevation of 0 removes the toolbar's drop shadow, so the header sits flush with the
        // content below.
        ViewCompat.setElevation(toolbar, 0f);
        // The title is bound optionally, so a layout without it leaves this field null. The reset
        // view is a required binding and is used without a check.
        if (title != null)
            title.setTypeface(AppUtils.getFontExtraBold(c));
        reset.setTypeface(AppUtils.getFontExtraBold(c));
    }

    /**
     * This sets only the left icon image and does not restore visibility. After setupMinHeader,
     * the right icon and the notification badge stay hidden.
     */
    public void setupFullHeader()
    {
        leftIcon.setImageResource(R.drawable.menu_icon);
    }

    /**
     * Hides the right icon and the notification badge, and turns the left icon into a back button.
     */
    public void setupMinHeader()
    {
        rightIcon.setVisibility(View.GONE);
        notificationWrapper.setVisibility(View.GONE);
        leftIcon.setImageResource(R.drawable.back_button);
    }

    /**
     * Hides the left icon too, but leaves its image as it was.
     */
    public void setupMinNoBackHeader()
    {
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        notificationWrapper.setVisibility(View.GONE);
    }
}
