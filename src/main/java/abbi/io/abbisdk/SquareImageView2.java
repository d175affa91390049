package abbi.io.abbisdk;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that is always the same size in width/height.
 * Its height is measured from the width spec.
 */
public class SquareImageView2 extends AppCompatImageView {
    public SquareImageView2(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height follows the width. An exact
        // width of 100px gives a 100x100 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
