/*
 * Drives the screen for replacing an asset's profile photo. It styles and labels the gallery,
 * camera and confirm controls, shows the asset's current image and can switch to an image cropper.
 * The constructor needs a BaseActivity as the view's context, because it reads text and banner
 * settings from it. bindData loads the image through the activity's network manager. crop and
 * cancelCrop flip a ViewSwitcher between the photo page and the cropper, so crop is expected to
 * run before cancelCrop. Click handling is left to whatever listener is passed to
 * setButtonListeners.
 */
package com.cat.corelink.activity.viewholder;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.steelkiwi.cropiwa.CropIwaView;

import o.AppUtils;
import o.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Custom ViewHolder for an asset profile photo.
 */
public class ProfilePhotoViewHolder extends BaseViewHolder<CatAssetModel> {

	@BindView(R.id.confirm_button) public View confirmButton;
	@BindView(R.id.gallery_button) public View galleryButton;
	@BindView(R.id.photo_button) public View photoButton;
	@BindView(R.id.equip_footer_man_image) ImageView profileImageView;

	@BindView(R.id.btn_action_bar_gallery_hint) TextView galleryChevron;
	@BindView(R.id.gallery_label) TextView galleryLabel;
	@BindView(R.id.gallery_hint_label) TextView galleryHintLabel;

	@BindView(R.id.btn_action_bar_photo_hint) TextView photoChevron;
	@BindView(R.id.photo_label) TextView photoLabel;
	@BindView(R.id.photo_hint_label) TextView photoHintLabel;

	@BindView(R.id.profile_photo_view_switcher) ViewSwitcher viewSwitcher;
	@BindView(R.id.cropper_view) public View cropperView;
	@BindView(R.id.cropImageView) public CropIwaView cropImageView;
	@BindView(R.id.header_banner) public TextView banner;

	/**
	 * Last non-null asset passed to bindData; a null argument leaves it unchanged.
	 */
	CatAssetModel asset;

	public ProfilePhotoViewHolder(final View source) {
		super(source);

		// This cast throws ClassCastException if the item view's context is not a BaseActivity.
		BaseActivity activity = (BaseActivity)itemView.getContext();
		// The chevrons and hint labels use the FontAwesome typeface from AppUtils, and the main
		// labels use the bold face. The chevron text is a resource string; the other texts come
		// through the activity's text manager.
		galleryChevron.setTypeface(AppUtils.getFontAwesome(itemView.getContext()));
		galleryChevron.setText(activity.getString(R.string.right_chevron));

		photoChevron.setTypeface(AppUtils.getFontAwesome(itemView.getContext()));
		photoChevron.setText(activity.getString(R.string.right_chevron));

		galleryLabel.setTypeface(AppUtils.getFontBold(itemView.getContext()));
		galleryLabel.setText(activity.getTextManager().getStringById(R.string.general_choose_from_library_btn));

		galleryHintLabel.setTypeface(AppUtils.getFontAwesome(itemView.getContext()));
		galleryHintLabel.setText(activity.getTextManager().getStringById(R.string.general_select_from_photos_btn));

		photoLabel.setTypeface(AppUtils.getFontBold(itemView.getContext()));
		photoLabel.setText(activity.getTextManager().getStringById(R.string.general_take_photo_btn));

		photoHintLabel.setTypeface(AppUtils.getFontAwesome(itemView.getContext()));
		photoHintLabel.setText(activity.getTextManager().getStringById(R.string.equip_image_take_photo_msg));

		((TextView)confirmButton).setText(activity.getTextManager().getStringById(R.string.general_confirm_btn));

		if (activity != null) {
			activity.updateBanner(banner);
		}

		// Turns off the grid lines on the crop overlay; apply() is what commits the change.
		cropImageView.configureOverlay()
				.setShouldDrawGrid(false)
				.apply();
	}

	@Override
	public void bindData(CatAssetModel asset) {
		// A null asset is ignored, so the profile image keeps whatever it showed before.
		if (asset != null) {
			this.asset = asset;
			BaseActivity activity = (BaseActivity) itemView.getContext();

			// One placeholder drawable covers loading, an empty URL and a failed load. Images are
			// cached on disk, scaled exactly to the view, decoded as RGB_565 (two bytes per pixel)
			// and rotated according to their EXIF data.
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.profile002)
					.showImageForEmptyUri(R.drawable.profile002)
					.showImageOnFail(R.drawable.profile002)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.build();

			// Loading is asynchronous: the image loader shows the placeholder now and sets the
			// bitmap when it arrives. The listener callbacks add no behaviour of their own.
			activity.getNetworkManager().getImageLoader().displayImage(this.asset.getImageUrl(), profileImageView, displayOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						}
					}
			);
		}
	}

	/**
	 * One listener serves all three buttons, so it must tell them apart by the clicked View.
	 */
	public void setButtonListeners(View.OnClickListener listener) {
		galleryButton.setOnClickListener(listener);
		photoButton.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
	}

	/**
	 * Moves the switcher back to the previous child, which is the photo page after crop has run.
	 */
	public void cancelCrop() {
		viewSwitcher.showPrevious();
	}

	/**
	 * Loads the chosen image into the cropper before flipping to it, so the cropper page already
	 * holds the new image when it appears.
	 */
	public void crop(Uri uri) {
		cropImageView.setImageUri(uri);
		viewSwitcher.showNext();
	}
}
