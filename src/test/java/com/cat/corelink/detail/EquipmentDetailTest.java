package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.texts;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquipmentDetailTest {

    private SignedInApp app;

    @Before
    public void startServer() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void detailShowsTheAsset() {
        android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(a).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.content.Intent intent = a.getPackageManager().getLaunchIntentForPackage(a.getPackageName());
        android.app.Activity act = SignedInApp.start(intent);
        System.out.println("A1 " + act + texts(act));
        intent = SignedInApp.nextStarted(act);
        System.out.println("I1 " + intent);
        act = SignedInApp.start(intent);
        System.out.println("A2 " + act + texts(act));
        SignedInApp.settle(500);
        act.findViewById(com.cat.corelink.R.id.login_button).performClick();
        SignedInApp.settle(3000);
        intent = SignedInApp.nextStarted(act);
        System.out.println("I2 " + intent + " " + (intent == null ? null : intent.getExtras()));
        System.out.println("A3 " + texts(act));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("D " + d + (d == null ? "" : texts(d.getWindow().getDecorView())));
        Object ad = ((com.cat.corelink.activity.BaseActivity) act).getPresenter().dialogController().getActiveDialog();
        System.out.println("AD " + ad);
        if (ad instanceof o.ConfirmDialog) { android.view.View c = ((android.app.Dialog) ad).findViewById(com.cat.corelink.R.id.dialog_cancel_button); System.out.println("C " + c); c.performClick(); SignedInApp.settle(3000); System.out.println("I3 " + SignedInApp.nextStarted(act)); }
        System.out.println("U " + com.cat.corelink.CoreLinkApplication.getCoreLinkApplication().getUserManager());
    }
}
