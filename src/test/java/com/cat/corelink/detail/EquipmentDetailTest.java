package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.texts;

import android.content.Intent;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import o.AssetSyncManager;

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
    public void detailShowsTheAsset() throws Exception {
        signInComponent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentDetailActivity.class);
        intent.putExtra("serial", "ABC123");
        intent.putExtra("make", "CAT");
        EquipmentDetailActivity detail = SignedInApp.start(intent);
        SignedInApp.settle(2000);
        System.out.println("DETAIL " + texts(detail));
    }

    private void signInComponent() throws Exception {
        CoreLinkApplication application = CoreLinkApplication.getCoreLinkApplication();
        org.robolectric.Shadows.shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.app.Activity login = SignedInApp.start(SignedInApp.nextStarted(SignedInApp.start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()))));
        System.out.println("LOGIN " + login);
        login.finish();
        SignedInApp.settle(300);
        JsonObject tokens;
        try (InputStream in = new URL("http://127.0.0.1:" + app.server.port() + "/stub/token?user=regular1").openStream()) {
            tokens = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        System.out.println("TOK " + tokens.keySet());
        CatUserModel user = new CatUserModel();
        user.id = "101";
        application.initUserComponent(user);
        CoreLinkApplication.isUserLoggedIn = true;
        application.getUserManager().storeCredentials(new CatCredentials(tokens.get("access_token").getAsString(), tokens.get("id_token").getAsString()));
        boolean[] done = new boolean[2];
        android.app.Activity host = SignedInApp.start(new Intent(application, com.cat.corelink.activity.ContactSupportActivity.class));
        System.out.println("HOST " + host + texts(host));
        application.getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(Object message) {
                done[0] = true;
                System.out.println("SYNC FAIL " + message);
            }
        });
        for (int i = 0; i < 300 && !done[0]; i++) {
            SignedInApp.settle(20);
        }
        Object before = application.getAssetManager();
        for (int i = 0; i < 300 && !done[0]; i++) {
            SignedInApp.settle(20);
        }
        System.out.println("COMPONENT " + before + " -> " + application.getAssetManager() + " " + application.getUserManager());
        SignedInApp.waitFor("asset sync", () -> done[0]);
        System.out.println("ONLINE " + application.isOnline() + " " + application.getUserManager().getUserData() + " " + ((CatUserModel) application.getUserManager().getUserData()).equipment);
        System.out.println("ASSETS " + application.getAssetManager().getAssetList().size());
    }
}
