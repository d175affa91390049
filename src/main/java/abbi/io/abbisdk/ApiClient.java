/*
 * Keeps process-wide static server URLs (stats, api, app, assets, sdk), an optional proxy gateway,
 * a stats-only proxy and an auth token, which the static setters rewrite from server config, an
 * environment name, a self-hosted base URL or proxy settings. The instance request methods wrap a
 * caller's listener, build an HttpRequestTask with one of the proxy URLs and the shared authToken,
 * and queue it on the network executor. Upload methods write a file and send it through
 * MultipartUploader, either on a new thread or on the caller's thread. Because every field is
 * static and read when a request is built, the setters must run before the requests they are meant
 * to affect.
 */
package abbi.io.abbisdk;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Starts as "PRODUCTION"; setEnvironment stores the name it is given, and setSelfHostedUrl
     * sets "SELF-HOSTED".
     */
    public static String environment = "PRODUCTION";
    public static String statsUrl = "https://stats.vendor.example/api/";
    public static String apiUrl = "https://rtapi.vendor.example/api/";
    public static String appUrl = "https://dtapi.vendor.example/api/";
    public static String assetsUrl = "https://assets.vendor.example/sdk/";
    public static String sdkUrl = "https://assets.vendor.example/sdk/";
    /**
     * Stays null until setProxyGatewayUrl runs; putJson, getJson, postFlagged and postDefault pass
     * it to HttpRequestTask as the override URL.
     */
    public static String proxyGatewayUrl;
    /**
     * Both setProxyGatewayUrl and setStatsProxyUrl write this field, so the later of the two calls
     * decides where postStats goes.
     */
    public static String statsProxyUrl;
    /**
     * Every HttpRequestTask built here receives this token as it stands at the moment of the call.
     */
    public static String authToken;

    /**
     * Once this is non-null, getEffectiveApiUrl returns it instead of apiUrl and isSelfHosted
     * reports true; nothing in this class clears it.
     */
    public static String selfHostedApiUrl;

    public static void applyServerConfig(JSONObject servers) {
        String statsServer = servers.optString("stats_server");
        if (!TextUtils.isEmpty(statsServer))
            statsUrl = "https://" + statsServer + "/api/";

        String apiServer = servers.optString("api_server");
        if (!TextUtils.isEmpty(apiServer))
            apiUrl = "https://" + apiServer + "/api/";

        String appServer = servers.optString("app_server");
        if (!TextUtils.isEmpty(appServer))
            appUrl = "https://" + appServer + "/api/";

        String assets = servers.optString("assets");
        if (!TextUtils.isEmpty(assets)) {
            assetsUrl = "https://" + assets + "/sdk/";
            sdkUrl = "https://" + assets + "/sdk/";
        }
    }

    /**
     * Switches all server URLs to the environment-prefixed hosts for QA and STAGING.
     */
    public static void setEnvironment(String env){
        // A null env throws at the switch after environment has already been set. Names other than
        // QA and STAGING only record the name and leave the URLs untouched, so setting
        // "PRODUCTION" after "QA" keeps the QA hosts.
        environment = env;
        switch (env) {
            case "QA":
            case "STAGING":
                statsUrl = "https://ENV-stats.vendor.example/api/".replace("ENV", env.toLowerCase());
                apiUrl = "https://ENV-rtapi.vendor.example/api/".replace("ENV", env.toLowerCase());
                appUrl = "https://ENV-dtapi.vendor.example/api/".replace("ENV", env.toLowerCase());
                assetsUrl = "https://ENV-assets.vendor.example/sdk/".replace("ENV", env.toLowerCase());
                sdkUrl = "https://ENV-assets.vendor.example/sdk/".replace("ENV", env.toLowerCase());
                break;
            default:
                break;
        }
    }

    public static void setAuthToken(String token) {
        ApiClient.authToken  = token;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static void setProxyGatewayUrl(String proxyGatewayUrl) {
        ApiClient.proxyGatewayUrl = proxyGatewayUrl;
        // This also overwrites statsProxyUrl, so calling setStatsProxyUrl before this method loses
        // the stats-only value.
        statsProxyUrl = proxyGatewayUrl;
        Logger2.debug("Started with PROXY-GATEWAY url: " + ApiClient.proxyGatewayUrl);
    }

    public static String getAssetsUrl(){
        return assetsUrl;
    }

    public static String getSdkUrl() {
        return sdkUrl;
    }

    public static void setSelfHostedUrl(String baseUrl) {
        environment = "SELF-HOSTED";
        String endsWithSlash = "/";
        String url = baseUrl + (baseUrl.endsWith(endsWithSlash) ? "" : endsWithSlash);
        selfHostedApiUrl = url + "api/";
        assetsUrl = url + "sdk/";

        Logger2.debug("Started with SELF-HOSTED url: " + selfHostedApiUrl + " and Assets url: " +
                ApiClient.assetsUrl);
    }

    public static void setStatsProxyUrl(String proxyStatsUrl) {
        statsProxyUrl = proxyStatsUrl;
        Logger2.debug("Started with only stats PROXY-GATEWAY url: " + statsProxyUrl);
    }

    /**
     * Adds deviceID and OsId as URL parameters
     */
    public final String addDeviceParams(String urlStr) {
        try {
            // The device model and OS version are appended after "?", so urlStr is expected to
            // carry no query of its own. If UserData throws, the unchanged urlStr is returned.
            StringBuilder newUrl = new StringBuilder(urlStr);
             newUrl.append("?did=")
                    .append(UserData.getInstance().getDeviceModel())
                    .append("&osid=")
                    .append(UserData.getInstance().getOsVersion());
            return newUrl.toString();
        } catch (Exception e) {
            Logger2.error("failed to add data " + e.getMessage());
        }
        return urlStr;
    }

    /**
     * Posts through the stats proxy gateway.
     */
    public void postStats(Object data, String urlStr, ResponseListener listener) {
        // Stats posts go through statsProxyUrl rather than proxyGatewayUrl, and are never flagged
        // as dt requests.
        postVia(data, urlStr, statsProxyUrl, false, listener);
    }

    public void postVia(Object data, String urlStr, String overrideUrl, boolean isDtRequest, ResponseListener listener) {
        try {
            // A malformed urlStr throws here and is only logged, so the listener gets no callback
            // at all in that case.
            URL url = new URL(urlStr);

            // The anonymous listener forwards both callbacks unchanged, so a null listener only
            // fails later, inside the callback.
            HttpRequestTask task = new HttpRequestTask(url, overrideUrl, data, HttpRequestTask.HttpMethod.POST, isDtRequest, authToken, new ResponseListener() {
                @Override
                public void onResponse(JSONObject data, Map<String, List<String>> headerMap) {
                    listener.onResponse(data, headerMap);
                }

                @Override
                public void onError(JSONObject data, Error error) {
                    listener.onError(data, error);
                }
            });
            ExecutorManager.executeOnNetworkExecutor(task);

        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.errorFeature(Logger2.LogFeature.NETWORK, "==ERR Failed do post http" + e.getLocalizedMessage());
        }
    }

    public void postFlagged(Object data, String urlStr, boolean isDtRequest, ResponseListener listener) {
        // Same as postStats, but routed through the general proxy gateway, and the caller chooses
        // the dt flag.
        postVia(data, urlStr, proxyGatewayUrl, isDtRequest, listener);
    }

    public void postDefault(String urlStr, ResponseListener listener) {
        // Sends a POST with a null body through the general proxy gateway.
        postVia(null, urlStr, proxyGatewayUrl, false, listener);
    }

    public void uploadScreenshot(final String url, final Bitmap bitmap, final String page, final String user, final String password) {
        // A null bitmap returns right away, and no thread is started.
        if (bitmap == null){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                FileOutputStream fos = null;
                File f = null;
                Bitmap toUse = bitmap;
                Context app = ABBI.getApp();
                // Without an Application from ABBI, the thread ends without doing anything or
                // logging.
                if (app != null) {
                    try {
                        // createTempFile uses the name as a prefix and, with a null suffix, gives
                        // the file a ".tmp" suffix. The server sees the part name page + ".jpg"
                        // from addFilePart instead.
                        f = File.createTempFile("screenshot_" + page + ".jpg", null, app.getApplicationContext().getCacheDir());

                        fos = new FileOutputStream(f);
                        outputStream = new BufferedOutputStream(fos);


                        // JPEG quality 40 keeps the upload small. This is lower than the 50 that
                        // integrateSdk uses for the icon.
                        toUse.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);

                        // Only screenshot uploads get the device parameters; uploadLogs and
                        // integrateSdk send their URLs as given.
                        String urlWithDeviceData = addDeviceParams(url);
                        final MultipartUploader uploader = new MultipartUploader(urlWithDeviceData,"UTF-8", user, password);
                        uploader.addFilePart("userfile", f, page + ".jpg");
                        uploader.readResponseLines();
                        Logger2.info("Screenshot sent!");
                    } catch (Exception e) {
                        Logger2.error("Failed to upload image! " + e.getMessage());
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            Logger2.error("Failed to close OutPutStream or FileOutputStream!");
                        }
                    }
                }

            }
        }).start();
    }

    public void uploadLogs(final String url, final File logsFile, final String user, final String password) {
        // Runs on its own thread, so the caller does not block on the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.debug("=== ABBI SEND LOGS " + url);
                    final MultipartUploader uploader = new MultipartUploader(url,"UTF-8", user, password);
                    uploader.addFilePart("userfile", logsFile, "logs.txt");
                    uploader.readResponseLines();

                    // A Toast must be shown from a thread with a Looper, so the success message is
                    // posted to the main thread. It is reached only if readResponseLines did not
                    // throw.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AbbiSdk.resolveApplication(),
                                    "Logs file was sent successfully",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception e) {
                    Logger2.error("Failed to upload log file: " + e.getLocalizedMessage());
                } finally {
                    // The log file is deleted whether or not the upload succeeded, so a failed
                    // upload cannot be retried with the same file.
                    logsFile.delete();
                }
            }
        }).start();
    }

    public void putJson(JSONObject json, String urlStr, ResponseListener listener) {
        try {
            URL url = new URL(urlStr);

            // Works like postVia but uses PUT, always goes through proxyGatewayUrl and never sets
            // the dt flag.
            HttpRequestTask task = new HttpRequestTask(url, proxyGatewayUrl , json, HttpRequestTask.HttpMethod.PUT, false, authToken, new ResponseListener() {
                @Override
                public void onResponse(JSONObject data, Map<String, List<String>> headerMap) {
                    listener.onResponse(data, headerMap);
                }

                @Override
                public void onError(JSONObject data, Error error) {
                    listener.onError(data, error);
                }
            });
            ExecutorManager.executeOnNetworkExecutor(task);

        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.errorFeature(Logger2.LogFeature.NETWORK, "==ERR Failed do post http" + e.getLocalizedMessage());
        }
    }

    public void getJson(JSONObject json, String urlStr, boolean isDtRequest, ResponseListener listener) {
        try {
            URL url = new URL(urlStr);

            // The json object is handed to the task even for GET; how it is sent is up to
            // HttpRequestTask.
            HttpRequestTask task = new HttpRequestTask(url, proxyGatewayUrl , json, HttpRequestTask.HttpMethod.GET, isDtRequest, authToken, new ResponseListener() {
                @Override
                public void onResponse(JSONObject data, Map<String, List<String>> headerMap) {
                    listener.onResponse(data, headerMap);
                }

                @Override
                public void onError(JSONObject data, Error error) {
                    listener.onError(data, error);
                }
            });
            ExecutorManager.executeOnNetworkExecutor(task);

        } catch (Exception e) {
            Logger2.logException(e);
            Logger2.errorFeature(Logger2.LogFeature.NETWORK, "==ERR Failed do get http" + e.getLocalizedMessage());
        }
    }

    /**
     * Uploads the app icon and font names; a 400 response also counts as success.
     */
    public boolean integrateSdk(String url, String user, String password) {
        // Runs synchronously on the caller's thread and returns false only when there is no
        // Application.
        boolean success = true;
        Application app = ABBI.getApp();
        if (app == null) {
            return false;
        }
        Bitmap icon = null;
        JSONObject integrationProperties = new JSONObject();

        // Fonts
        try {
            // The font names are wrapped as {"app": ...}, encoded as UTF-8 and then as single-line
            // Base64, and appended with "&", so url must already contain a query string. If this
            // step fails, the upload goes ahead without fonts.
            integrationProperties.put("app", FontCache.getInstance().getFontNames(app));
            String fonts = Base64.encodeToString(integrationProperties.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            url += ("&fonts=" + fonts);
        } catch (Exception e) {
            Logger2.error("Err doIntegrateSDK :" + e.getLocalizedMessage());
        }

        icon = ViewUtils2.drawableToBitmap(app.getPackageManager().getApplicationIcon(app.getApplicationInfo()));

        File f = null;
        OutputStream outputStream = null;
        FileOutputStream fos = null;
        try {
            Logger2.debug("=== ABBI App Integrating START");
            Logger2.debug("=== ABBI UPLOAD ICON " + url);
            f = File.createTempFile("icon.jpg", null, app.getApplicationContext().getCacheDir());
            fos = new FileOutputStream(f);
            outputStream = new BufferedOutputStream(fos);

            // With a null icon the temp file stays empty but is still uploaded.
            if (icon != null) {
                icon.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            }
            final MultipartUploader uploader = new MultipartUploader(url,"UTF-8", user, password);
            uploader.addFilePart("userfile", f, "screenshot.png");

            uploader.readResponseLines();

            Logger2.debug("=== ABBI App Integrating Done");
        } catch (Exception e) {
            Logger2.error("Failed to integrate: " + e.getLocalizedMessage());
            try {
                // The exception message is read as an HTTP status code: "400" returns true, "500"
                // returns false, and a non-numeric or null message returns false through the inner
                // catch. The finally block still closes the streams after these returns.
                int code = Integer.parseInt(e.getMessage());
                if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger2.error("Failed to close OutPutStream or FileOutputStream: " + e.getLocalizedMessage());
            }
        }


        // success is never set to false, so reaching this line means the upload finished without
        // an exception.
        return success;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * Returns null until setProxyGatewayUrl has been called.
     */
    public String getProxyGatewayUrl() {
        return proxyGatewayUrl;
    }

    public String getEffectiveApiUrl() {
        // A self-hosted URL, once set, takes precedence over any apiUrl set by applyServerConfig
        // or setEnvironment.
        return selfHostedApiUrl == null ? apiUrl : selfHostedApiUrl;
    }

    public boolean isSelfHosted() {
        return selfHostedApiUrl != null;
    }
}
