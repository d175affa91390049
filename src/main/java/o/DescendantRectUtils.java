/*
 * Maps a descendant view's bounds into an ancestor's coordinates. accumulateTransform builds one
 * matrix from each intermediate view's position, its parents' scroll and its own transform.
 * getDescendantRect applies that matrix to the descendant's size and rounds the result. The Matrix
 * and RectF are reused per thread through ThreadLocal.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class DescendantRectUtils {
    private static final ThreadLocal<Matrix> MATRIX_CACHE = new ThreadLocal<>();
    private static final ThreadLocal<RectF> RECT_CACHE = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        Matrix matrix = MATRIX_CACHE.get();
        if (matrix == null) {
            matrix = new Matrix();
            MATRIX_CACHE.set(matrix);
        } else {
            matrix.reset();
        }

        accumulateTransform(parent, descendant, matrix);
        RectF rectF = RECT_CACHE.get();
        if (rectF == null) {
            rectF = new RectF();
            RECT_CACHE.set(rectF);
        }

        rectF.set(out);
        matrix.mapRect(rectF);
        // Adding 0.5 before truncating rounds half up for non-negative values: 10.4 becomes 10 and
        // 10.5 becomes 11.
        out.set((int) (rectF.left + 0.5F), (int) (rectF.top + 0.5F), (int) (rectF.right + 0.5F), (int) (rectF.bottom + 0.5F));
    }

    /**
     * Recurses up to the child of the ancestor first, so the pre-operations end up applying the
     * innermost view's matrix first and the outermost offset last. The ancestor's own scroll is
     * never applied.
     */
    private static void accumulateTransform(ViewParent ancestor, View view, Matrix m) {
        ViewParent parent = view.getParent();
        if (parent instanceof  View && parent != ancestor) {
            View vp = (View)parent;
            accumulateTransform(ancestor, vp, m);
            m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        m.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            m.preConcat(view.getMatrix());
        }
    }
}
