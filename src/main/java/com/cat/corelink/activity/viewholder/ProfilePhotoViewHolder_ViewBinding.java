/*
 * Assigns the view fields of a ProfilePhotoViewHolder from a layout and releases them afterwards.
 * The constructor resolves each field by resource id under the given root. unbind nulls those
 * fields once and throws if it is called a second time.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.steelkiwi.cropiwa.CropIwaView;

import butterknife.internal.Utils;

/**
 * Unbinder for the fourteen view fields of ProfilePhotoViewHolder.
 */
public class ProfilePhotoViewHolder_ViewBinding implements Unbinder {
    private ProfilePhotoViewHolder target;

    /**
     * Every lookup is required: a missing id throws immediately and names the field. For the
     * AsType calls, a view of another class throws as well.
     */
    public ProfilePhotoViewHolder_ViewBinding(ProfilePhotoViewHolder target, View source) {
        this.target = target;
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.equip_footer_man_image, "field 'profileImageView'",
                ImageView.class);
        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.profile_photo_view_switcher, "field 'viewSwitcher'",
                ViewSwitcher.class);
        // cropperView and the three buttons are looked up as plain Views. The holder later casts
        // confirmButton to TextView, and this lookup does not check that.
        target.cropperView = Utils.findRequiredView(source, R.id.cropper_view, "field 'cropperView'");
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'",
                CropIwaView.class);
        target.galleryButton = Utils.findRequiredView(source, R.id.gallery_button, "field 'galleryButton'");
        target.photoButton = Utils.findRequiredView(source, R.id.photo_button, "field 'photoButton'");
        target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
        target.galleryChevron = Utils.findRequiredViewAsType(source, R.id.btn_action_bar_gallery_hint,
                "field 'galleryChevron'", TextView.class);
        target.photoChevron = Utils.findRequiredViewAsType(source, R.id.btn_action_bar_photo_hint,
                "field 'photoChevron'", TextView.class);
        target.photoLabel = Utils.findRequiredViewAsType(source, R.id.photo_label,
                "field 'photoLabel'", TextView.class);
        target.photoHintLabel = Utils.findRequiredViewAsType(source, R.id.photo_hint_label,
                "field 'photoHintLabel'", TextView.class);
        target.galleryLabel = Utils.findRequiredViewAsType(source, R.id.gallery_label,
                "field 'galleryLabel'", TextView.class);
        target.galleryHintLabel = Utils.findRequiredViewAsType(source, R.id.gallery_hint_label,
                "field 'galleryHintLabel'", TextView.class);
        // banner is checked as a TextView because the holder uses it as one.
        target.banner = Utils.findRequiredViewAsType(source, R.id.header_banner,
				"field 'banner'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfilePhotoViewHolder target = this.target;
        // Guards against a double release: after the first call target is null, and any further
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulls the same fourteen fields set in the constructor, so the holder stops referencing
        // the views.
        target.profileImageView = null;
        target.viewSwitcher = null;
        target.cropperView = null;
        target.cropImageView = null;
        target.galleryButton = null;
        target.photoButton = null;
        target.confirmButton = null;
        target.galleryChevron = null;
        target.photoChevron = null;
		target.photoLabel = null;
		target.photoHintLabel = null;
		target.galleryLabel = null;
		target.galleryHintLabel = null;
		target.banner = null;
    }
}
