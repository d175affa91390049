package com.cat.corelink.abbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import abbi.io.abbisdk.AbbiSdk;
import abbi.io.abbisdk.CtaImageView;
import abbi.io.abbisdk.DeepLinkHandler;
import abbi.io.abbisdk.UserData;

/**
 * The getting-started checklist after sign-in as a regular user: a link that reports a machine added reaches
 * its goal, the guidance backend gets the list's progress, and the help launcher opens the list with the
 * item ticked; the list shown leaves the progress as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    @Rule
    public final GuideApp app = new GuideApp("regular1");

    @Test
    public void goalReachedTicksItsItemAndPostsTheProgress() {
        CatCoreLinkActivity main = app.signInPastTheCard();
        View screen = main.getWindow().getDecorView();

        // the link is handled as the SDK handles a started screen's link
        DeepLinkHandler.handleDeepLink(new Intent(Intent.ACTION_VIEW,
                Uri.parse("com.walkme." + GuideApp.KEY + "://wm/send_tracked_event/machine_added")));
        SignedInApp.waitFor("the progress on the guidance backend", () -> Integer.valueOf(50).equals(progress()));

        SignedInApp.tap(launcher(screen));
        SignedInApp.waitFor("the checklist", () -> SignedInApp.texts(main).contains("Completed 50%"));
        assertTrue(struck(GuideApp.find(screen, "Add a machine")));
        assertTrue(!struck(GuideApp.find(screen, "Request service")));
        AtomicBoolean queued = new AtomicBoolean();
        AbbiSdk.runOnSdkThread(() -> queued.set(true));
        SignedInApp.waitFor("the SDK's work queued by the list", queued::get);
        assertEquals(50, UserData.getInstance().getCounters().getAttribute("oblist_1005"));
    }

    private Integer progress() {
        synchronized (app.guide) {
            JsonObject user = app.guide.app(GuideApp.KEY).users.get("REC-101");
            return user == null || !user.has("__attributes__") || !user.getAsJsonObject("__attributes__").has("oblist_1005") ? null
                    : user.getAsJsonObject("__attributes__").get("oblist_1005").getAsInt();
        }
    }

    private static boolean struck(View item) {
        CharSequence text = ((TextView) item).getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length > 0;
    }

    /** The help launcher's image, floating over the fleet. */
    private static View launcher(View root) {
        if (root instanceof CtaImageView && "abbi://promotion/1005".equals(((CtaImageView) root).getCta())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = launcher(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
