/*
 * Callbacks for a view animation's start, end and cancel, each given the animated view.
 */
package common;

import android.view.View;

public interface ViewAnimationListener
{
    void onAnimationStart(final View p0);
    
    void onAnimationEnd(final View p0);
    
    void onAnimationCancel(final View p0);
}
