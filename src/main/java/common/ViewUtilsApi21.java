/*
 * Forwards matrix transforms and animation matrices to View methods. On the first
 * NoSuchMethodError from a method, that method becomes a permanent no-op.
 */
package common;

import android.graphics.Matrix;
import android.view.View;

class ViewUtilsApi21 extends ViewUtilsBase {
    /**
     * The flags are static, so a failure seen by one instance disables that call for every
     * instance in the process.
     */
    private static boolean transformMatrixToGlobalSupported = true;
    private static boolean transformMatrixToLocalSupported = true;
    private static boolean setAnimationMatrixSupported = true;

    ViewUtilsApi21() {
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformMatrixToGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError ex) {
                // The error is swallowed, and later calls skip the attempt entirely.
                transformMatrixToGlobalSupported = false;
            }
        }
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (transformMatrixToLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError ex) {
                transformMatrixToLocalSupported = false;
            }
        }
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        if (setAnimationMatrixSupported) {
            try {
                view.setAnimationMatrix(matrix);
            } catch (NoSuchMethodError e) {
                setAnimationMatrixSupported = false;
            }
        }
    }
}
