/*
 * Runs the app's network calls against an in-process BackendServer under Robolectric. The server
 * is started once for the class, and its address and the sign-in user are published through system
 * properties, which are cleared afterwards. Before each test signIn gets tokens through
 * PublicClientApplication with the app's B2C config, initialises B2cLoginManager and stores the
 * tokens as CatCredentials, so every test starts signed in. Each test hands a Result callback to a
 * CoreLinkApiFacade call and blocks in Result.await, which runs the main looper until the callback
 * fires or 20 s pass.
 */
package com.cat.corelink.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.FavoriteEquipment;
import com.cat.corelink.model.login.B2CLoginResponse;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.resource.Ownerships;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import o.B2cLoginManager;
import stubs.backend.BackendServer;

/**
 * The app's network layer against the backend stand-in, started in process on a free port and
 * named by the corelink.server setting: every call goes through CoreLinkApiFacade and the app's
 * own tasks, as the screens make them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private static BackendServer server;
    private CoreLinkApplication app;

    @BeforeClass
    public static void startServer() {
        // Started with port 0, so the address below comes from port() rather than a fixed number.
        server = BackendServer.start(0);
        // Set once before any test, so corelink.server already names the running server when app
        // code reads it.
        System.setProperty("corelink.server", "http://127.0.0.1:" + server.port());
        System.setProperty("corelink.signin.user", "regular1");
    }

    @AfterClass
    public static void stopServer() {
        // The server is stopped and both properties are cleared, so later test classes don't see
        // them.
        server.stop();
        System.clearProperty("corelink.server");
        System.clearProperty("corelink.signin.user");
    }

    @Before
    public void signIn() throws Exception {
        app = (CoreLinkApplication) RuntimeEnvironment.getApplication();
        // Sets up the user component before getUserManager is used below.
        app.initUserComponent();
        // The sign-in page's part: the sign-in stand-in signs the named user in.
        Result<IAuthenticationResult> signedIn = new Result<>();
        // The callback stores the result, or null on error or cancel; a null then fails signIn at
        // tokens.getAccount() with a NullPointerException instead of hanging.
        PublicClientApplication.createMultipleAccountPublicClientApplication(app, R.raw.b2c_auth_config)
                .acquireToken(new AcquireTokenParameters.Builder().withCallback(new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult result) {
                        signedIn.set(result);
                    }

                    @Override
                    public void onError(MsalException exception) {
                        signedIn.set(null);
                    }

                    @Override
                    public void onCancel() {
                        signedIn.set(null);
                    }
                }).build());
        // Result serves here as a latch: await runs the main looper until set is called.
        IAuthenticationResult tokens = signedIn.await();
        // blockingGet waits for B2cLoginManager's init to finish before the credentials are
        // stored.
        B2cLoginManager.getInstance().init().blockingGet();
        // Stores the ID and access tokens from the sign-in, which the calls in every test then
        // use.
        app.getUserManager().storeCredentials(new CatCredentials(tokens.getAccount().getIdToken(), tokens.getAccessToken()));
    }

    @Test
    public void signInRegistersTheTokensWithTheBackend() {
        String accessToken = app.getUserManager().getAccessToken();
        Result<B2CLoginResponse> login = new Result<>();
        // Passes the access and ID tokens stored by signIn; the answer arrives through login.
        app.getApiFacade().b2cLogin(accessToken, app.getUserManager().getCredentials().getIdToken(), false, login);

        assertTrue(login.await().success);
        // The access token is read as a JWT: it names the account of the user signed in.
        assertEquals("2000000001", ((CatCredentials) app.getUserManager().getCredentials()).getUCID());
    }

    /**
     * The synced user must carry the three serials of his account and not JKL012.
     */
    @Test
    public void userSyncBringsTheUserAndTheEquipmentOfHisAccount() {
        Result<CatUserModel> user = new Result<>();
        app.getApiFacade().getCatUser(0, user);

        CatUserModel model = user.await();
        assertEquals("regular1", model.cwsid);
        List<String> serials = new ArrayList<>();
        for (CatAssetModel asset : model.equipment) {
            serials.add(asset.serialNumber);
        }
        assertTrue(serials.containsAll(List.of("ABC123", "DEF456", "GHI789")));
        assertTrue(!serials.contains("JKL012"));
    }

    /**
     * Marks GHI789 as a favourite, then reads the favourites back and expects it among them.
     */
    @Test
    public void favouriteMarkedIsInTheNextRead() {
        Result<Boolean> marked = new Result<>();
        app.getApiFacade().postFavoriteEquipment("GHI789", "CAT", true, marked);
        assertTrue(marked.await());

        Result<List<FavoriteEquipment>> favorites = new Result<>();
        app.getApiFacade().getFavoriteEquipment(favorites);
        List<String> serials = new ArrayList<>();
        for (FavoriteEquipment favorite : favorites.await()) {
            serials.add(favorite.getSerialNumber());
        }
        assertTrue(serials.contains("GHI789"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallSentAgain() throws Exception {
        // Asks the server for a regular1 token with a ttl of -60 s, so it is already expired when
        // stored.
        String expired = mint("regular1", -60).get("access_token").getAsString();
        // Keeps the signed-in ID token and replaces only the access token.
        app.getUserManager().storeCredentials(new CatCredentials(app.getUserManager().getCredentials().getIdToken(), expired));

        Result<CatUserModel> user = new Result<>();
        app.getApiFacade().getCatUser(0, user);

        assertEquals("regular1", user.await().cwsid);
        // A different stored access token shows the refresh happened before the call was sent
        // again and succeeded.
        assertNotEquals(expired, app.getUserManager().getAccessToken());
    }

    @Test
    public void fleetDocumentsAreReadWithTheSignedInUsersToken() {
        Result<List<Ownerships>> ownerships = new Result<>();
        app.getApiFacade().getOwnerships(ownerships);

        List<String> models = new ArrayList<>();
        for (Ownerships ownership : ownerships.await()) {
            models.add(ownership.model);
        }
        assertTrue(models.containsAll(List.of("320", "950M", "D6")));
        // The ownership models must include those of the signed-in user and leave out 336.
        assertTrue(!models.contains("336"));
    }

    @Test
    public void errorAnswerReachesTheCallersFailurePath() {
        Result<CatAssetModel> equipmentData = new Result<>();
        // NOSUCH1 is a serial the server answers with an error.
        app.getApiFacade().getEDDeviceData("CAT", "NOSUCH1", equipmentData);

        equipmentData.await();
        assertNotNull(equipmentData.error);
        // The failure path gets the VolleyError itself, whose networkResponse carries the HTTP
        // status 404.
        assertEquals(404, ((VolleyError) equipmentData.error).networkResponse.statusCode);
    }

    /**
     * Calls the server's /stub/token endpoint directly over HTTP and parses the body as a JSON
     * object; try-with-resources closes the stream.
     */
    private static JsonObject mint(String user, int ttlSeconds) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/stub/token?user=" + user + "&ttl=" + ttlSeconds).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * A callback that keeps what it got; await runs the main looper, where Volley answers, until
     * the answer is in.
     */
    private static class Result<T> implements IApiTask.Callback<T> {
        /**
         * Set by set and by onFailure; await loops until it turns true.
         */
        private volatile boolean done;
        private T data;
        /**
         * Object because onFailure hands over an Object; the tests cast it to VolleyError.
         */
        private Object error;

        void set(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onSuccess(T data) {
            set(data);
        }

        @Override
        public void onFailure(Object error) {
            this.error = error;
            done = true;
        }

        /**
         * Idles the main looper and sleeps 20 ms in turns for up to 20 s. A timeout fails the
         * assertion; otherwise data is returned, which is null after onFailure.
         */
        T await() {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the loop goes on until done or the deadline.
                    Thread.currentThread().interrupt();
                }
            }
            assertTrue("no answer in 20 s", done);
            return data;
        }
    }
}
