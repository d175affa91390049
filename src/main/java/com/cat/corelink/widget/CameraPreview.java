package com.cat.corelink.widget;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * SurfaceView that shows a Camera preview. Each callback does nothing while no camera has been set
 * through setCamera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	private Camera camera; // Camera object for getting frames
	private SurfaceHolder surfaceHolder; // Surface to place preview on UI

	public void setCamera(Camera c)
	{
		camera = c;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			if (camera != null)
			{
				// Rotates the preview 90 degrees. It is applied again after every restart in
				// surfaceChanged.
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (IOException e)
		{
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder previewHolder, int value, int width, int height)
	{
		surfaceHolder = previewHolder;
		if (surfaceHolder.getSurface() == null)
		{ // check if the surface is ready to receive camera data
			return;
		}

		try
		{ // this will stop the preview so we can make modifications
			if (camera != null)
			{
				// The preview is stopped before the parameters change. A failure to stop is
				// ignored.
				camera.stopPreview();
			}
		} catch (Exception e)
		{
			// ignore: tried to stop a non-existent preview
		}

		try
		{
			if (camera != null)
			{
				Camera.Parameters parameters = camera.getParameters();

				Camera.Size optimalSize = null;
				List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
				if (sizes != null)
				{
					// Keeps sizes whose width/height ratio is within 0.2 of the surface's, then
					// picks the height closest to the surface height. For a 1920x1080 surface
					// (1.78), 1280x720 and 1920x1080 qualify and 1920x1080 wins; 640x480 (1.33) is
					// skipped.
					final double ASPECT_TOLERANCE = 0.2;
					double targetRatio = (double) width / height;

					// Try to find an size match aspect ratio and size
					double minMatchDiff = Double.MAX_VALUE;
					for (Camera.Size size : sizes)
					{
						double ratio = (double) size.width / size.height;
						if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
						{
							continue;
						}

						// Strict less-than, so on a tie the earlier size in the list wins.
						if (Math.abs(size.height - height) < minMatchDiff)
						{
							optimalSize = size;
							minMatchDiff = Math.abs(size.height - height);
						}
					}

					// Cannot find the one match the aspect ratio, ignore the
					// requirement
					if (optimalSize == null)
					{

						// No size is within tolerance, so the closest height is chosen regardless
						// of ratio.
						double minDiff = Double.MAX_VALUE;
						for (Camera.Size size : sizes)
						{
							if (Math.abs(size.height - height) < minDiff)
							{
								optimalSize = size;
								minDiff = Math.abs(size.height - height);
							}
						}
					}
				}
				// A null or empty size list leaves the camera's preview size unchanged.
				if (optimalSize != null)
				{
					parameters.setPreviewSize(optimalSize.width, optimalSize.height);
				}

				// start preview with new settings
				camera.setParameters(parameters);
				// Any exception in these steps is swallowed, and the preview then stays stopped.
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}

		} catch (Exception e)
		{
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	protected CameraPreview()
	{
		super(null);
	}
}
