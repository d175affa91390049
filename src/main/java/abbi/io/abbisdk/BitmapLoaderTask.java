/*
 * Decodes a bitmap from app-private file storage on a worker thread and hands it to an
 * ImageCache.BitmapCallback. The worker step picks full-size or scaled decoding from the argument
 * count. Scaled decoding reads only the bounds, derives a power-of-two sample size, checks free
 * memory, then decodes. When the result is null, the main-thread step starts an ImageDownloadTask
 * for the same key and path instead of calling the listener.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class BitmapLoaderTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly; every disk read rechecks it and yields null once the context has been
     * collected.
     */
    public final WeakReference<Context> contextRef;
    public final String imageKey;
    public final ImageCache.BitmapCallback listener;
    public final String imagePath;

    public BitmapLoaderTask(final Context context, final String imagekey, final String imagePath,
                     final ImageCache.BitmapCallback listener) {
        this.contextRef = new WeakReference<>(context);
        this.imageKey = imagekey;
        this.imagePath = imagePath;
        this.listener = listener;
    }

    @SuppressLint("all")
    @Override
    public Bitmap doInBackground(String... imageData) {
        return decodeBitmap(imageData);
    }

    /**
     * Returns the largest power of two that keeps both half-dimensions at or above the request.
     * For a 4000x3000 image and a 500x500 request the halves are 2000x1500; the loop goes 1, 2, 4
     * and stops when 1500/4 = 375 drops below 500, returning 4. An image no larger than the
     * request on both axes returns 1.
     */
    @SuppressLint("all")
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public final Bitmap loadBitmapFromDisk(String fileName) {
        try {
            Bitmap bitmap = null;
            // With no context nothing is read; any open or decode error is logged and also gives
            // null.
            if (contextRef.get() != null) {
                InputStream is = contextRef.get().openFileInput(fileName);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }

            return bitmap;
        } catch (Exception e) {
            Logger2.error("===ERR getImageBitmapFromDisk " + fileName + " , err " + e.getLocalizedMessage());
        }

        return null;
    }

    @SuppressLint("all")
    public final Bitmap loadScaledBitmapFromDisk(final String fileName, final int targetWidth, final int targetHeight) {

        try {
            Bitmap selectedBitmap = null;
            if (contextRef.get() != null) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                InputStream inputStream = contextRef.get().openFileInput(fileName);

                // First decode with inJustDecodeBounds=true to check dimensions
                options.inJustDecodeBounds = true;
                // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels;
                // this stream is then spent, so the file is reopened for the real decode.
                BitmapFactory.decodeStream(inputStream, null, options);

                // Calculate inSampleSize
                BitmapFactory.Options prescalOptions = new BitmapFactory.Options();

                int sampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

                // try to check the free memory for resource
                if (!ViewUtils2.hasFreeMemory((double) (options.outWidth * options.outHeight * 4) / sampleSize)) {
                    Logger2.error("Not enough memory for loading image!");
                    return null;
                }

                prescalOptions.inSampleSize = sampleSize;
                inputStream.close();

                // Decode bitmap with inSampleSize set
                prescalOptions.inJustDecodeBounds = false;
                inputStream = contextRef.get().openFileInput(fileName);

                selectedBitmap = BitmapFactory.decodeStream(inputStream, null, prescalOptions);

                inputStream.close();
            }

            return selectedBitmap;

        } catch (Exception e) {
            Logger2.error("===ERR getImageBitmapFromDiskWithReqSize " + fileName + " , err " + e.getLocalizedMessage());
        }

        return null;
    }

    /**
     * One argument means file name only and a full-size decode; otherwise elements 1 and 2 are the
     * target width and height as decimal strings. An empty array or a non-numeric size throws
     * inside the try, is logged, and gives null.
     */
    public Bitmap decodeBitmap(String... imageData) {
        Bitmap bitMap = null;

        try {
            if (contextRef != null && contextRef.get() != null) {
                final String fileName = imageData[0];
                if (imageData.length == 1) {
                    bitMap = loadBitmapFromDisk(fileName);
                } else {
                    bitMap = loadScaledBitmapFromDisk(fileName, Integer.parseInt(imageData[1]), Integer.parseInt(imageData[2]));
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to get ImageBitmap " + e.getMessage());
        }

        return bitMap;

    }

    /**
     * Null covers every disk failure, so a missing or unreadable file falls back to a network
     * download keyed by imageKey with the stored auth token, and the listener goes to that task. A
     * decoded bitmap goes straight to the listener under imagePath.
     */
    @SuppressLint("all")
    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        try {
            if (bitmap == null) {
                ImageDownloadTask _imageDownloadTask = new ImageDownloadTask(this.listener, this.imagePath);
                _imageDownloadTask.executeOnExecutor(ExecutorManager.getNetworkExecutor(), this.imageKey, this.imagePath,
                        ApiClient.authToken);
            } else {
                if (this.listener != null) {
                    this.listener.onBitmapLoaded(imagePath, bitmap);
                }
            }
        } catch (Exception e) {
            Logger2.error("failed to set bitmap " + e.getMessage());
        }
    }

}
