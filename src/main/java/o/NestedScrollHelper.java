/*
 * Routes each nested scrolling call from a child to its ViewParent through the richest interface
 * the parent supports. A NestedScrollingParent2 or NestedScrollingParent3 parent receives the call
 * together with its type argument. Any other parent receives the call only when type is 0. On
 * Lollipop and later it goes through the framework ViewParent method, and before Lollipop it goes
 * through NestedScrollingParent. Fling calls take no type argument and always use that framework
 * or NestedScrollingParent path. A parent that no path can reach gets no call, and the boolean
 * queries then return false.
 */
package o;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParent;

/**
 * Forwards nested scrolling calls to a ViewParent. Parents that lack the framework
 * nested scrolling methods throw AbstractMethodError, which is ignored.
 */
public final class NestedScrollHelper {
    /**
     * Returns whether the parent takes part in the nested scroll. A nonzero type is passed on only
     * to a NestedScrollingParent2 parent, and every other parent answers false for it.
     */
    public static boolean onStartNestedScroll(ViewParent parent, View child, View target, int nestedScrollAxes, int type) {
        if (parent instanceof NestedScrollingParent2) {
            return ((NestedScrollingParent2) parent).onStartNestedScroll(child, target, nestedScrollAxes, type);
        } else if (type == 0) {
            // An AbstractMethodError means the parent's class does not implement the framework
            // method, so the parent is treated as having refused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    return parent.onStartNestedScroll(child, target, nestedScrollAxes);
                } catch (AbstractMethodError e) {
                    return false;
                }
            } else if (parent instanceof NestedScrollingParent) {
                return ((NestedScrollingParent) parent).onStartNestedScroll(child, target, nestedScrollAxes);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same dispatch as onStartNestedScroll, but a parent that cannot be reached is
     * skipped without any signal to the caller.
     */
    public static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes, int type) {
        if (parent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) parent).onNestedScrollAccepted(child, target, axes, type);
        } else if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    parent.onNestedScrollAccepted(child, target, axes);
                } catch (AbstractMethodError e) {
                }
            } else if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onNestedScrollAccepted(child, target, axes);
            }
        }
    }

    /**
     * A nonzero type is ignored unless the parent is a NestedScrollingParent2, so older parents
     * only hear about type 0 scrolls ending.
     */
    public static void onStopNestedScroll(ViewParent parent, View target, int type) {
        if (parent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) parent).onStopNestedScroll(target, type);
        } else if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    parent.onStopNestedScroll(target);
                } catch (AbstractMethodError e) {
                }
            } else if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onStopNestedScroll(target);
            }
        }
    }

    public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // A NestedScrollingParent3 parent adds what it consumed to the consumed array itself, so
        // the method returns before the code below changes that array.
        if (parent instanceof NestedScrollingParent3) {
            ((NestedScrollingParent3) parent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
            return;
        }
        // Older parents have no way to report what they consumed, so all the unconsumed distance
        // is counted as taken. For example, consumed {0, 0} with dxUnconsumed 5 and dyUnconsumed
        // -3 becomes {5, -3}. This happens even when no parent is reached later, so consumed must
        // be non-null and have at least two elements.
        consumed[0] = consumed[0] + dxUnconsumed;
        consumed[1] = consumed[1] + dyUnconsumed;
        if (parent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) parent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        } else if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                } catch (AbstractMethodError e) {
                }
            } else if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }
    }

    /**
     * The parent writes the distance it takes into consumed, and the caller reads it after the
     * call. A parent that is not reached leaves consumed unchanged.
     */
    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        if (parent instanceof NestedScrollingParent2) {
            ((NestedScrollingParent2) parent).onNestedPreScroll(target, dx, dy, consumed, type);
        } else if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    parent.onNestedPreScroll(target, dx, dy, consumed);
                } catch (AbstractMethodError e) {
                }
            } else if (parent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) parent).onNestedPreScroll(target, dx, dy, consumed);
            }
        }
    }

    /**
     * Takes no type argument, so a NestedScrollingParent2 parent is also called through the
     * framework or NestedScrollingParent path. The consumed flag tells the parent whether the
     * child has already used the fling.
     */
    public static boolean onNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return parent.onNestedFling(target, velocityX, velocityY, consumed);
            } catch (AbstractMethodError e) {
                return false;
            }
        } else if (parent instanceof NestedScrollingParent) {
            return ((NestedScrollingParent) parent).onNestedFling(target, velocityX, velocityY, consumed);
        } else {
            return false;
        }
    }

    /**
     * Returns the parent's answer to whether it takes the fling before the child does. A parent
     * that cannot be reached, or that lacks the method, gives false.
     */
    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return parent.onNestedPreFling(target, velocityX, velocityY);
            } catch (AbstractMethodError e) {
                return false;
            }
        } else if (parent instanceof NestedScrollingParent) {
            return ((NestedScrollingParent) parent).onNestedPreFling(target, velocityX, velocityY);
        } else {
            return false;
        }
    }
}
