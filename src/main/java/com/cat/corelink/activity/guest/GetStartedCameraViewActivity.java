/*
 * Runs the business-card camera screen on top of CameraViewActivity, using its own layout and a
 * view holder that routes back, done, cancel and take-picture clicks to this activity.
 * initViewHolder stores the holder in both the base-class field and a subclass-typed field.
 */
package com.cat.corelink.activity.guest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CameraViewActivity;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.AppUtils;

public class GetStartedCameraViewActivity extends CameraViewActivity {
    GetStartedCameraViewActivityViewHolder cameraViewHolder;

    public class GetStartedCameraViewActivityViewHolder extends CameraViewActivityViewHolder {
        @BindView(R.id.iv_back)
        public ImageView back, overlay;

        public GetStartedCameraViewActivityViewHolder(View rootView) {
            super(rootView);
            // The cast assumes the root view was inflated with this activity as its context, so
            // the activity can act as the click listener.
            GetStartedCameraViewActivity context = (GetStartedCameraViewActivity) rootView.getContext();

            // back is bound optionally and is null when the layout has no iv_back view.
            if (back != null) {
                back.setOnClickListener(context);
            }
            done.setOnClickListener(context);
            cancel.setOnClickListener(context);
            takePicture.setOnClickListener(context);

            // The icon font is applied only when the take-picture control is a Button; other view
            // types are left as they are.
            if (takePicture instanceof Button) {
                ((Button) takePicture).setTypeface(AppUtils.getFontAwesome(rootView.getContext()));
            }

            GetStartedCameraViewActivity.this.getNetworkManager().getImageLoader();

        }

    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.BUSINESS_CARD_PHOTO_SCREEN;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_camera_view);
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View rootView = findViewById(R.id.activity_camera);
        // Both fields point to the same holder, so base-class code and this class work with the
        // same views.
        viewHolder = cameraViewHolder = new GetStartedCameraViewActivityViewHolder(rootView);
        return cameraViewHolder;
    }

}
