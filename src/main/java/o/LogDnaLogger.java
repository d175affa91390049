/*
 * Sends log messages as JSON to a remote ingest endpoint over HTTP. A static instance created by
 * init holds the HTTP client, Gson and a fixed key and environment. Every static log overload
 * funnels into the three-argument form, which builds one entry with device, app and user metadata,
 * wraps it in a payload and posts it asynchronously. Calls made before init are reported through
 * AppLogger and dropped, and the shared callback discards failures and closes each response.
 */
package o;

import android.os.Build;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.user.IUser;
import com.cat.corelink.model.user.IUserManager;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class LogDnaLogger {
    /**
     * Set by init and read by every log call; while it is null, log reports the missing init and
     * sends nothing.
     */
    private static LogDnaLogger instance;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final String TAG = "com.cat.corelink.logdna.LogDna";
    // The setting corelink.server points the ingest at another host (the local stand-in).
    private static final String INGEST_HOST = System.getProperty("corelink.server", "https://logs.logdna.com");
    private final CoreLinkApplication application;
    private final String apiKey;
    /**
     * Shared by every request: a failed request is ignored, so logging never surfaces network
     * errors to callers, and each response is closed so OkHttp can release its connection.
     */
    private final Callback callback = new Callback() {
        @Override
        public final void onFailure(Call call, IOException e) {
        }

        @Override
        public final void onResponse(Call call, Response response) {
            response.close();
        }
    };
    private final String environment;
    private final String flavor;
    private final Gson gson;
    private final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    /**
     * Replaces any earlier instance, so a second call discards the old client and settings;
     * environment and flavor are always PROD.
     */
    public static void init(CoreLinkApplication application) {
        instance = new LogDnaLogger(application, "YOUR_LOGDNA_INGESTION_KEY");
        AppLogger.log(TAG, "LogDna initialized");
    }

    private LogDnaLogger(CoreLinkApplication application, String apiKey) {
        this.application = application;
        this.apiKey = apiKey;
        this.gson = new Gson();
        this.environment = "PROD";
        this.flavor = "PROD";
    }

    /**
     * Defaults to INFO level and no extra metadata.
     */
    public static void log(String message) {
        log(message, LogLevel.INFO);
    }

    /**
     * Keeps the given level but adds no caller metadata.
     */
    public static void log(String message, LogLevel logLevel) {
        log(message, logLevel, null);
    }

    /**
     * Builds and sends one entry without blocking. Metadata gets the fixed device and app keys
     * first, then the user map, then the caller's map.
     */
    public static void log(String message, LogLevel logLevel, Map<String, Object> map) {
        if (instance == null) {
            AppLogger.log(TAG, "LogDna#log was called but LogDna hasn't been initialized. Did you forget to call LogDna#init?");
            return;
        }
        LogDnaEntry.Attributes attributes = new LogDnaEntry.Attributes();
        attributes.message = message;
        attributes.level = logLevel;
        attributes.environment = instance.environment;
        // Milliseconds since the epoch; later passed to the entry as a decimal string.
        attributes.timestamp = System.currentTimeMillis();
        attributes.metadata.put("env", "android");
        attributes.metadata.put("language", LocaleUtils.getDeviceLanguageCode().getShortName());
        attributes.metadata.put("version", "2.47.0");
        attributes.metadata.put("sdk", Integer.valueOf(Build.VERSION.SDK_INT));
        attributes.metadata.put("model", Build.MODEL);
        // Stays null when there is no user manager or no user data, and the user key is then
        // stored with a null value.
        Map userMap = null;
        IUserManager user = instance.application.getUserManager();
        if (!(user == null || user.getUserData() == null)) {
            IUser userData = user.getUserData();
            userMap = new HashMap();
            // The cast requires the user data to be a CatUserModel; any other IUser implementation
            // throws ClassCastException here.
            CatUserModel catUserModel = (CatUserModel) userData;
            // catrecid is added only when both the profile and its id are present, while level is
            // always added, even if it is null.
            if (!(catUserModel.openid_profile == null || catUserModel.openid_profile.catrecid == null)) {
                userMap.put("catrecid", catUserModel.openid_profile.catrecid);
            }
            userMap.put("level", catUserModel.level);
        }
        attributes.metadata.put("user", userMap);
        // Caller entries are put last, so a key such as version or user overwrites the built-in
        // value of that name.
        if (map != null) {
            for (String key : map.keySet()) {
                Object value = map.get(key);
                attributes.metadata.put(key, value);
            }
        }
        // Locale.ENGLISH keeps the digits ASCII. The URL is the ingest host followed by
        // /logs/ingest, with the key, the fixed hostname corelink-mobile and the current time in
        // milliseconds as query parameters.
        String url = String.format(Locale.ENGLISH, "%s/logs/ingest?apikey=%s&hostname=%s&now=%s", new Object[]{INGEST_HOST, instance.apiKey, "corelink-mobile", Long.valueOf(System.currentTimeMillis())});
        List entries = new ArrayList();
        // The payload always carries exactly this one entry, and the level travels as its enum
        // name, for example INFO.
        entries.add(new LogDnaEntry(attributes.message, attributes.environment, attributes.level.name(), attributes.thread, String.valueOf(attributes.timestamp), attributes.metadata, (byte) 0));
        LogDnaPayload logDnaPayload = new LogDnaPayload(entries);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_MEDIA_TYPE, instance.gson.toJson((Object) logDnaPayload))).build();
        // enqueue returns at once and the request runs on OkHttp's dispatcher threads, so log
        // never waits for the network.
        FirebasePerfOkHttpClient.enqueue(instance.httpClient.newCall(request), instance.callback);
    }
}
