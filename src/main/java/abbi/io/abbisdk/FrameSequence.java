package abbi.io.abbisdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * Frames of an animated image (GIF), decoded with the platform's Movie. The animation is sampled
 * every FRAME_DELAY ms; it repeats without end (repeat count 0).
 */
public class FrameSequence {
    public static final int FRAME_DELAY = 100;

    public Movie movie;
    public Bitmap frame;
    public int frameIndex = -1;

    /**
     * Reads the whole stream. maxSize is not used (-1 means no limit).
     */
    public void load(InputStream stream, int maxSize) {
        try {
            movie = Movie.decodeStream(stream);
            if (movie != null && movie.width() > 0 && movie.height() > 0) {
                frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            } else {
                movie = null;
            }
        } catch (Exception e) {
            Logger2.error("failed to decode frames " + e.getMessage());
            movie = null;
        }
    }

    public int getFrameCount() {
        if (movie == null) {
            return 0;
        }
        return Math.max(1, movie.duration() / FRAME_DELAY);
    }

    public int getRepeatCount() {
        return 0;
    }

    public int getFrameDelay(int index) {
        return FRAME_DELAY;
    }

    public void nextFrame() {
        if (movie == null) {
            return;
        }
        frameIndex = (frameIndex + 1) % getFrameCount();
        frame.eraseColor(0);
        movie.setTime(frameIndex * FRAME_DELAY);
        movie.draw(new Canvas(frame), 0, 0);
    }

    public Bitmap currentFrame() {
        return movie != null ? frame : null;
    }
}
