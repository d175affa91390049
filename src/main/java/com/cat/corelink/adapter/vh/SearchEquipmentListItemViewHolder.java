/*
 * Shows one asset in a service request's equipment picker, with a primary id, a secondary id with
 * model, and an image, and hands the tapped asset to ServiceRequestDetailActivity. bindData takes
 * the current user from the hosting BaseActivity to choose the displayed ids, then requests the
 * image through the activity's network manager when the image view exists and the model is valid.
 * onClick selects the asset at once when it has a valid model and nonzero runtime hours. Otherwise
 * it first fetches the asset structure and then the asset record, fills in model, meter reading
 * and position, and only then selects it.
 */
package com.cat.corelink.adapter.vh;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatAssetStructureResponse;
import com.cat.corelink.model.cat.CatAssetsResponse;
import com.cat.corelink.model.cat.CatUserModel;

import de.hdodenhof.circleimageview.CircleImageView;

import o.AppUtils;
import o.BaseViewHolder;
import common.ModuleUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SearchEquipmentListItemViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener {


    @BindView(R.id.image)
    CircleImageView mEquipImage;


    @BindView(R.id.name)
    protected TextView mEquipName;

    @BindView(R.id.serial)
    TextView mSerial;

    DisplayImageOptions displayOptions;

    public SearchEquipmentListItemViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);

        // The typeface is set once per holder rather than on every bind, since a recycled holder
        // keeps its views.
        mEquipName.setTypeface(AppUtils.getFontExtraBold(itemView.getContext()));
    }

    @Override
    public void bindData(CatAssetModel data) {
        super.bindData(data);

        // The casts need a BaseActivity host whose user manager returns the user model; the user
        // is passed along so the displayed ids can depend on it.
        CatUserModel userModel = (CatUserModel) ((BaseActivity) context).getUserManager().getUserData();
        mEquipName.setText(ModuleUtils.getPrimaryDisplayId(data, userModel));
        mSerial.setText(ModuleUtils.getSecondaryDisplayIdAndModel(data, userModel, getTextManager()));

        // mEquipImage is bound as optional, so layouts without R.id.image skip all image handling.
        if (mEquipImage != null) {


            String modelToUse = data.model;

            // When checkIfValid returns null for the model, the else branch shows the cover
            // drawable and no network request is made.
            if(AppUtils.checkIfValid(modelToUse)!= null) {

                BaseActivity srDetailActivity = (BaseActivity) itemView.getContext();

                // The load is skipped only when the view already has a tag and that tag equals the
                // model or the device is offline; with no tag, the image is requested even
                // offline.
                if (mEquipImage.getTag() != null &&
                        (mEquipImage.getTag().equals(modelToUse) || !srDetailActivity.isOnline())) {
                    // Already showing this model's image, or offline: nothing to load
                } else {
                    // The cover drawable appears while loading, for an empty URL and on failure;
                    // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, and disk caching
                    // keeps downloads for later binds.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.cat_cover)
                            .showImageForEmptyUri(R.drawable.cat_cover)
                            .showImageOnFail(R.drawable.cat_cover)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .build();

                    // The URL comes from the asset's getImageUrl, not from modelToUse, which only
                    // gates whether a load happens.
                    srDetailActivity.getNetworkManager().getImageLoader().displayImage(data.getImageUrl(), mEquipImage, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    });
                }
            }
            else
            {
                mEquipImage.setImageResource(R.drawable.cat_cover);

            }
        }
    }

    public void setDisplayImageOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    @Override
    public void onClick(View v) {

        // The int cast drops any fraction, so a runtime reading below 1 counts as zero and takes
        // the fetch path.
        if (AppUtils.checkIfValid(this.data.model) != null && (int) this.data.getRuntimeHours() != 0) {
            ServiceRequestDetailActivity act = (ServiceRequestDetailActivity) v.getContext();
            act.selectEquipment(this.data);

        } else {

            ServiceRequestDetailActivity act = (ServiceRequestDetailActivity) itemView.getContext();
            // The progress dialog stays up across both requests; each final callback passes the
            // selection as the action to hideProgressDialog, so the asset is selected exactly once
            // per tap on every path.
            act.showProgressDialog("", null );

            act.getApiFacade().getAMAssetStructure(data.serialNumber, new IApiTask.Callback<CatAssetStructureResponse>() {
                @Override
                public void onSuccess(CatAssetStructureResponse response) {

                    // Only the first asset structure is read, and its model overwrites data.model
                    // in place, so later binds and taps on this same object see the new model.
                    if(response != null && response.assetStructures != null && !response.assetStructures.isEmpty()) {

                        CatAssetStructureResponse.CatAssetStructureModel assetStructureModel = response.assetStructures.get(0);
                        data.model = assetStructureModel.model;
                    }

                    ServiceRequestDetailActivity act = (ServiceRequestDetailActivity) itemView.getContext();

                    // The asset request runs whether or not the structure lookup worked; the
                    // onFailure branch below repeats it so meter reading and position still get
                    // refreshed.
                    act.getApiFacade().getTMAssets(data.serialNumber, data.make, data.assetKey, true, new IApiTask.Callback<CatAssetsResponse>() {
                        @Override
                        public void onSuccess(CatAssetsResponse response) {

                            act.hideProgressDialog(() -> {

                                if(response != null && response.assets != null && response.assets.isEmpty() == false) {

                                    CatAssetModel asset = response.assets.get(0);
                                    // Only the first returned asset is read; its meter reading,
                                    // latitude and longitude are copied into the tapped model.
                                    data.serviceMeterReading = asset.serviceMeterReading;
                                    data.latitude = asset.latitude;
                                    data.longitude = asset.longitude;
                                }

                                act.selectEquipment(data);
                            });


                        }

                        @Override
                        public void onFailure(Object error) {
                            // On failure the asset is still selected with whatever fields it
                            // already had.
                            act.hideProgressDialog(() ->  act.selectEquipment(data));
                        }
                    });
                }

                @Override
                public void onFailure(Object error) {
                    // A failed structure lookup leaves data.model unchanged and goes straight to
                    // the same asset request.
                    ServiceRequestDetailActivity act = (ServiceRequestDetailActivity) itemView.getContext();

                    act.getApiFacade().getTMAssets(data.serialNumber, data.make, data.assetKey, true, new IApiTask.Callback<CatAssetsResponse>() {
                        @Override
                        public void onSuccess(CatAssetsResponse response) {

                            act.hideProgressDialog(() -> {

                                if(response != null && response.assets != null && response.assets.isEmpty() == false) {

                                    CatAssetModel asset = response.assets.get(0);
                                    data.serviceMeterReading = asset.serviceMeterReading;
                                    data.latitude = asset.latitude;
                                    data.longitude = asset.longitude;
                                }

                                act.selectEquipment(data);
                            });


                        }

                        @Override
                        public void onFailure(Object error) {
                            act.hideProgressDialog(() -> act.selectEquipment(data));
                        }
                    });
                }
            });
        }
    }
}
