/*
 * Shows a camera preview laid out in portrait. setCamera reads the supported preview sizes and
 * registers for surface callbacks. onMeasure then picks the preview size closest to the view and
 * sizes the view to that size's aspect ratio, and surfaceChanged applies the size and restarts the
 * preview. setCamera has to run before measuring, otherwise no size is picked.
 */
package com.cat.corelink.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class SurfaceCameraView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private List<Camera.Size> supportedSizes;
    /**
     * Chosen in onMeasure and applied in surfaceChanged.
     */
    private Camera.Size previewSize;
    private SurfaceHolder surfaceHolder;

    public SurfaceCameraView(Context context) {
        super(context);
    }

    public SurfaceCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        Camera.Parameters params = camera.getParameters();
        this.supportedSizes = params.getSupportedPreviewSizes();
        for (Camera.Size size : this.supportedSizes) {
            int width = size.width;
            int height = size.height;
        }

        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // Preview parameters are changed with the preview stopped. A failure here, such as
            // when no preview is running yet, is ignored so the restart still proceeds.
            this.camera.stopPreview();
        } catch (Exception e) {
        }

        try {
            Camera.Parameters params = this.camera.getParameters();
            params.setPreviewSize(this.previewSize.width, this.previewSize.height);
            // Continuous autofocus is requested only when the device lists it.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            this.camera.setParameters(params);
            // Rotates the preview 90 degrees to match the portrait layout that onMeasure assumes.
            this.camera.setDisplayOrientation(90);
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Selects the best size configuration
        double aspectRatio = (double) width / height;
        if (this.supportedSizes != null) {
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            // Camera sizes are compared by their height against the view width, because the
            // preview is shown turned by 90 degrees.
            int targetHeight = width;

            for (Camera.Size size : this.supportedSizes) {
                // Example: a 1080x1920 view gives aspectRatio 0.5625. Size 1920x1080 gives ratio
                // 0.5625, which passes the 0.1 tolerance, and its height is 0 away from 1080, so
                // it wins.
                double ratio = (double) size.height / size.width;
                if (Math.abs(ratio - aspectRatio) > 0.1) continue;
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }

            // Cannot find the one match the aspect ratio, ignore the requirement
            if (optimalSize == null) {
                // Fallback pass: takes the size whose height is nearest the view width, whatever
                // its ratio.
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : this.supportedSizes) {
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }
            this.previewSize = optimalSize;
        }

        if (this.previewSize == null) {
            return;
        }

        // Keep the full width and scale the height by the preview's longer-to-shorter side ratio
        float proportion;
        if (this.previewSize.height >= this.previewSize.width) {
            proportion = (float) this.previewSize.height / (float) this.previewSize.width;
        } else {
            proportion = (float) this.previewSize.width / (float) this.previewSize.height;
        }
        // With width 1080 and a 1920x1080 preview, proportion is 1.778 and the measured height is
        // 1920.
        setMeasuredDimension(width, (int) (width * proportion));
    }
}
