/*
 * Checks where the walk-thru tooltip is placed and when it is removed, under Robolectric. The
 * helper builds a tooltip from its text, arrow direction and target rect, then shows it, drains
 * the main looper and places it. The tests then check three things: the bubble's parent is the
 * activity's content frame, a TOP arrow keeps the bubble at or below the target's bottom, and
 * dismiss detaches the bubble. A last test checks that a shadow given without a color still yields
 * a fill paint.
 */
package abbi.io.abbisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import abbi.io.abbisdk.ui.tooltip.TooltipSolidDrawable;
import abbi.io.abbisdk.ui.tooltip.TooltipSpec;
import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.ViewGroup;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The walk-thru tooltip sits next to the rect of the view it points at, on the arrow's side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TooltipSpecTest {

    /**
     * Both anchor arguments other than the direction are null, and so are both show arguments, so
     * the target rect is the only position input the tooltip gets.
     */
    private static TooltipSpec.TooltipWindow show(Activity activity, TooltipSpec.ArrowDirection direction, Rect target) {
        TooltipSpec.TooltipWindow window = TooltipSpec.create(activity, new TooltipSpec.TooltipParams(101)
                .setText("Tap here")
                .setAnchor(null, direction, null)
                .setTargetRect(target)
                .build());
        window.show(null, null);
        // Runs the work that show posted to the main looper before place is called, so place sees
        // the view after that work has run.
        ShadowLooper.idleMainLooper();
        window.place();
        return window;
    }

    @Test
    public void topArrowPutsTheBubbleBelowTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect target = new Rect(100, 200, 300, 260);
        TooltipSpec.TooltipWindow window = show(activity, TooltipSpec.ArrowDirection.TOP, target);

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, window.view.getParent());
        assertEquals(TooltipSpec.ArrowDirection.TOP, window.view.getArrowDirection());
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        // The target rect is treated as window coordinates and the bubble's y as content
        // coordinates, so the content frame's window origin is subtracted: with a bottom of 260
        // and the content at y 24, the bubble must sit at y 236 or lower.
        assertTrue(window.view.getY() >= target.bottom - origin[1]);
    }

    @Test
    public void dismissRemovesTheBubble() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TooltipSpec.TooltipWindow window = show(activity, TooltipSpec.ArrowDirection.BOTTOM, new Rect(0, 400, 50, 450));
        window.dismiss();
        // A null parent means dismiss took the bubble out of the content frame.
        assertNull(window.view.getParent());
    }

    @Test
    public void shadowWithoutAColorStillPaintsTheBubble() throws Exception {
        // The shadow JSON carries only "show", with no color key, so the drawable must build its
        // fill paint without one.
        TooltipSolidDrawable drawable = new TooltipSolidDrawable(new TooltipSpec.TooltipParams(101)
                .setShadow(new ConfigItem.Shadow(new JSONObject("{\"show\": true}"))));
        assertNotNull(drawable.fillPaint);
    }
}
