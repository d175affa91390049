/*
 * Displays a marker image that the user drags with a finger and reports the marker's centre to a
 * DragListener. The constructor centres the view in a RelativeLayout, loads the marker bitmap
 * asynchronously from ImageCache, and registers the view as its own touch listener. Touch handling
 * records the start point on press, moves the view on each move, and reports the centre on press,
 * move and release.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.view.ViewCompat;

public class DraggableBubbleView extends AppCompatImageView implements View.OnTouchListener {
    
    public float downRawX;
    public float downRawY;
    public int startX;
    public int startY;
    public DragListener listener;

    public DraggableBubbleView(Context context, DragListener listener) {
        super (context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        ViewCompat.setElevation(this, 4);

        ImageCache.getInstance().loadImage(ImageResources.captureRegionMarker, new ImageTarget<ImageView>(this) {
            @Override
            public void onBitmapLoaded(Bitmap imageObject) {
                // If the target is gone by the time loading finishes, the bitmap is discarded.
                ImageView rootView = getTarget();
                if (rootView != null) {
                    rootView.setImageBitmap(imageObject);
                }
            }
        });

        setOnTouchListener(this);
        this.listener = listener;
    }

    public void setCenter(int x, int y) {
        // Before layout, width and height are 0, so the given point then becomes the top-left
        // corner.
        setX(x - getWidth() / 2);
        setY(y - getHeight() / 2);
    }

    // Drags the view and reports its centre; finished is true only on release
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = (int)v.getX();
                startY = (int)v.getY();
                break;
            case MotionEvent.ACTION_UP:
                listener.onPositionChanged((int)v.getX() + v.getWidth() / 2, (int)v.getY() + v.getHeight() / 2, true);
                return true;
            // Raw screen coordinates are used because the view moves under the finger. Example:
            // startX 100, press at raw 500 and move to raw 530 give newX 130.
            case MotionEvent.ACTION_MOVE:
                int newX = (int)(startX + (event.getRawX() - downRawX));
                int newY = (int)(startY + (event.getRawY() - downRawY));

                v.setX(newX);
                v.setY(newY);
                break;
            default:
                return true;
        }

        // The centre uses integer halving, so a width of 41 adds 20. The listener is called
        // without a null check and must be set before touches arrive. Other actions, such as
        // cancel, return above without any report.
        listener.onPositionChanged((int)v.getX() + v.getWidth() / 2, (int)v.getY() + v.getHeight() / 2, false);
        return true;
    }

    public interface DragListener {
        void onPositionChanged(int x, int y, boolean finished);
    }
}
