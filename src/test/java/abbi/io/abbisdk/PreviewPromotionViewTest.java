package abbi.io.abbisdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Power Mode preview's panel for a campaign that the previewed one connects to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewPromotionViewTest {

    @Test
    public void connectedSmartWalkThruShowsItsIconWithItsSteps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepPromotionObject walk = new StepPromotionObject(new JSONObject(
                "{\"_id\": 7, \"name\": \"Fleet tour\", \"cls\": \"SWT\", \"initial_step_id\": 1, \"steps\": [{\"step_uuid\": 1}]}"), 0);
        PreviewPromotionView view = new PreviewPromotionView(activity, walk, null, false);
        view.setConnectedPromotion(walk);

        assertNotNull(view.recyclerView);
        boolean icon = false;
        for (int i = 0; i < view.footer.getChildCount(); i++) {
            View child = view.footer.getChildAt(i);
            icon |= child instanceof ImageView && child.getVisibility() == View.VISIBLE;
        }
        assertTrue(icon);
    }
}
