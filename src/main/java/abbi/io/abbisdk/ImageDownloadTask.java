/*
 * Downloads an image on a background thread, writes its bytes to an app-private file, decodes that
 * file into a Bitmap and passes the Bitmap with the stored key to a BitmapCallback. doInBackground
 * receives an args array: index 0 is a URL, index 1 the file name, and index 2 an optional URL
 * that replaces index 0. downloadImage checks the estimated size against free memory before
 * calling saveImage, and onPostExecute forwards the result through deliverResult. Failures are
 * logged and yield null, which the callback still receives.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.ImageCache.BitmapCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import static abbi.io.abbisdk.Logger2.error;

public class ImageDownloadTask extends AsyncTask {
  public final BitmapCallback callback;
  public final String imageKey;

  public ImageDownloadTask(BitmapCallback callback, String imageKey) {
    this.callback = callback;
    this.imageKey = imageKey;
  }

  /**
   * Copies the stream in 8 KB chunks into a private file named fileName, replacing any earlier
   * contents, then reopens that file and decodes it. The result stays null when there is no
   * application context, when any step throws, or when BitmapFactory cannot decode the bytes.
   */
  public final Bitmap saveImage(InputStream is, String fileName) {

    Bitmap myBitmap = null;

    FileOutputStream out = null;
    InputStream inStream = null;
    Context context;
    try {
      context = AbbiSdk.getApplication();
      if (context == null) {
        return null;
      }

      out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      byte[] chunk = new byte[8192];
      int len;
      while ((len = is.read(chunk)) != -1) {
        out.write(chunk, 0, len);
      }
      out.close();
      inStream = context.openFileInput(fileName);
      myBitmap = BitmapFactory.decodeStream(inStream);

      inStream.close();
    } catch (Exception e) {
      error("===ERR saveImage FAILED save image " + fileName + " , err " + e.getLocalizedMessage());
    } finally {
      try {
        if (out != null) out.close();
      } catch (Exception e2) {
      }
      try {
        if (inStream != null) inStream.close();
      } catch (Exception e2) {
      }
    }
    return myBitmap;
  }

  /**
   * The args array must have at least three entries; a shorter array throws inside the try, and
   * the method returns null after logging.
   */
  public Bitmap downloadImage(Object... args) {
    int count = 0;
    InputStream is = null;

    Bitmap myBitmap;
    try {

      URL url;
      URLConnection conn;

      // When args[2] is set, it is fetched and args[0] is sent as the WM-Origin-Url header;
      // otherwise args[0] is fetched with no extra header.
      url = ((args[2] != null)) ? new URL(args[2].toString()) : new URL(args[0].toString());
      String originUrl = ((args[2] != null)) ? args[0].toString() : null;


      conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
      if (!TextUtils.isEmpty(originUrl)) {
        conn.setRequestProperty("WM-Origin-Url", originUrl);
      }
      conn.connect();
      final int fileLength = conn.getContentLength();

      // download the file
      is = conn.getInputStream();
      // getContentLength returns -1 when the server gives no length; available() then counts only
      // the bytes readable without blocking, so the estimate can be smaller than the real size.
      if (fileLength == -1) {
        count = is.available();
      } else {
        count = fileLength;
      }
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // The sample factor only divides the memory estimate below. Example: 3,145,728 bytes lies
      // between 2 MiB and 8 MiB, so it gets factor 2; 10,000,000 bytes gets factor 4.
      if (count > 2097152) {
        if (count < 8388608) {
          opts.inSampleSize = 2;
        } else {
          opts.inSampleSize = 4;
        }
      }
      // inSampleSize stays 0 for sizes up to 2 MiB, so the divisor falls back to 1.0. Example:
      // 3,145,728 / 2 checks 1,572,864 against free memory.
      double memorySize = (double) count / (opts.inSampleSize > 0 ? opts.inSampleSize : 1.0);
      boolean isEnoughMemory = ViewUtils2.hasFreeMemory(memorySize);

      if (!isEnoughMemory) {
        error("Not enough memory for saving image!");
        return null;
      }
      InputStream bi = new BufferedInputStream(is);
      myBitmap = saveImage(bi, args[1].toString());
      bi.close();
      is.close();
    } catch (Exception e) {
      error("Failed to retrieve image from S3 " + e.getMessage());
      return null;
    } finally {
      try {
        if (is != null) is.close();
      } catch (Exception e2) {
      }
    }
    return myBitmap;
  }

  /**
   * Failures reach the callback as a null Bitmap, so the listener hears about every completed
   * task.
   */
  public void deliverResult(Bitmap result) {
    super.onPostExecute(result);
    if (this.callback != null) {
      this.callback.onBitmapLoaded(imageKey, result);
    }
  }

  @Override
  public Object doInBackground(Object[] args) {
    return downloadImage(args);
  }

  @Override
  public void onPostExecute(Object bitmap) {
    deliverResult((Bitmap)bitmap);
  }
}
