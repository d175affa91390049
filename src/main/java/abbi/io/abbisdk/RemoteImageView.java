/*
 * Image view that downloads an image from a URL as soon as it is constructed and plays it as a
 * frame sequence. It reports clicks to a call-to-action listener, exposing its cta id and
 * promotion id. ImageDownloadTask fetches the stream on a background thread and hands it to
 * startAnimation. startAnimation loads the frames and starts a separate thread that advances them,
 * stores each frame in bitmap and posts updateImageRunnable to the main-thread handler to display
 * it.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class RemoteImageView extends AppCompatImageView implements CtaComponent {
    /**
     * Written by the animation thread and read by updateImageRunnable on the main thread.
     */
    public Bitmap bitmap;
    public boolean loaded = false;
    public FrameSequence frameSequence = new FrameSequence();
    public ConfigItem config;
    public Handler uiHandler;
    public String promotionId = "";
    public long ctaId;
    public String cta;
    public CtaComponent.PromotionCallback ctaListener = null;

    public RemoteImageView(Context context, AttributeSet attrs, ConfigItem style, String url) {
        super(context, attrs, 0);
        this.config = style;
        // The handler is bound to the main looper, so frames posted from the animation thread are
        // set on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
        // The download starts before setters such as setCtaListener run; the click listener reads
        // ctaListener only at click time, so setting it later still takes effect.
        new ImageDownloadTask(this).execute(url);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ctaListener != null) {
                    ctaListener.onCtaClicked(RemoteImageView.this);
                }
            }
        });
    }

    public final void startAnimation(final InputStream stream) {
        // The download task closes the stream once this method returns, so loading happens here
        // and the animation thread reads only from frameSequence.
        frameSequence.load(stream, -1);
        loaded = true;
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                final int fameCount = frameSequence.getFrameCount();
                final int repeatCount = frameSequence.getRepeatCount();
                int count = 0;
                do {
                    for (int i = 0; i < fameCount; i++) {

                        frameSequence.nextFrame();
                        bitmap = frameSequence.currentFrame();
                        // Rounded corners are applied to each frame only when the style has
                        // padding or bottom padding above zero.
                        if (bitmap != null && config != null && (config.getPadding() > 0 || config.getPaddingBottom() > 0)) {
                            bitmap = PromoViewFactory.applyRoundedCorners(bitmap, config);
                        }
                        int delay = frameSequence.getFrameDelay(i);
                        // The shared runnable reads the bitmap field when it runs, so a slow main
                        // thread may show a later frame than the one just decoded.
                        uiHandler.post(updateImageRunnable);
                        try {
                            Thread.sleep(delay);
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                        }
                    }
                    // Passes are counted only for a nonzero repeat count, so the loop runs
                    // repeatCount + 1 passes: 2 gives passes with count 0, 1 and 2 before count 3
                    // ends it. A repeat count of 0 never advances count and loops until loaded is
                    // false, while a negative one stops after one pass.
                    if (repeatCount != 0) {
                        count++;
                    }
                    // Clearing loaded ends playback, but only after the current pass finishes.
                    if (!loaded) {
                        break;
                    }
                } while (count <= repeatCount);
            }
        });
        th.start();
    }

    public final Runnable updateImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips a frame that is null or already recycled, to avoid drawing a recycled bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                setImageBitmap(bitmap);
            }
        }
    };

    @Override
    public long getCtaId() {
        return ctaId;
    }

    @Override
    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setCtaId(long id) {
        ctaId = id;
    }

    public void setCtaListener(CtaComponent.PromotionCallback listener) {
        ctaListener = listener;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String id) {
        promotionId = id;
    }


    public static class ImageDownloadTask extends AsyncTask {
        /**
         * Held weakly so a pending download does not keep a discarded view alive; if the view is
         * gone, the stream is just closed.
         */
        public WeakReference<RemoteImageView> imageRef;

        public ImageDownloadTask(RemoteImageView imageView) {
            super();

            imageRef = new WeakReference<>(imageView);
        }

        @Override
        public Object doInBackground(Object[] params) {

            InputStream is = null;
            try {
                String imageUrl = params[0].toString();
                // The opened connection is wrapped by Firebase Performance monitoring before
                // connecting.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(imageUrl).openConnection());
                connection.connect();

                is = connection.getInputStream();
                if (imageRef.get() != null) {
                    imageRef.get().startAnimation(is);
                }
            } catch (IOException e) {
                // Only IOException is caught here; the stream, if opened, is still closed in
                // finally.
                Logger2.error("Failed to retrieve image from S3");
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    //ignore this exception;
                }
            }

            return null;

        }

    }
}
