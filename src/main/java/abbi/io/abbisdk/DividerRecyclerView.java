/*
 * Vertical list whose constructor installs a linear layout manager and turns on scrollbars through
 * reflection, and which can paint thin colored lines between rows. setDivider builds a 2-pixel
 * rectangle drawable and adds a decoration holding it. The decoration reserves that height above
 * each row except the first, and paints the drawable just below each visible row except the last,
 * so each line fills the gap above the next row.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

public class DividerRecyclerView extends RecyclerView {

    public DividerRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));

        try {
            // Styled attributes with an empty attribute list are passed to View's non-public
            // initializeScrollbars, found by reflection, so scrollbars get set up for a view built
            // in code; any Throwable is logged and construction carries on without them.
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{});
            Method initializeScrollbars = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
            initializeScrollbars.invoke(DividerRecyclerView.this, a);
            setVerticalScrollBarEnabled(true);
            a.recycle();
        } catch (Throwable throwable) {
            Logger2.error(throwable.getMessage());
        }
    }

    public void setDivider(PromotionStyle dividerPromotionStyle){
        try {
            // Nothing is added when the style says hide. Color.parseColor throws on a malformed
            // color string, which is caught and logged, so no divider appears. Each showing call
            // adds one more decoration, and their gaps stack.
            if (dividerPromotionStyle.isShow()) {
                ShapeDrawable d = new ShapeDrawable(new RectShape());
                d.setIntrinsicHeight(2);
                d.getPaint().setColor(Color.parseColor(dividerPromotionStyle.getColor()));
                addItemDecoration(new DividerItemDecoration(d));
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public static class DividerItemDecoration extends ItemDecoration {

        public Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // The row at adapter position 0 gets no gap; every other row gets the divider height
            // above it.
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }

            outRect.top = divider.getIntrinsicHeight();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Stops one short of the child count, so nothing is drawn under the last visible row.
            // Example: child bottom 300, bottom margin 0, height 2 gives bounds 300 to 302, the
            // band reserved above the next row.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
