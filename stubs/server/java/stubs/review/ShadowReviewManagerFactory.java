package stubs.review;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Play Store's in-app review service (a Robolectric shadow of Play Core's
 * ReviewManagerFactory): the review manager it hands out is Play Core's own FakeReviewManager, whose
 * review flow ends at once without a dialog, as the service's flow does when it shows none. Tests and
 * the start command name it in {@code @Config(instrumentedPackages = "com.google.android.play.core.review",
 * shadows = ShadowReviewManagerFactory.class)}.
 */
@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {

    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
