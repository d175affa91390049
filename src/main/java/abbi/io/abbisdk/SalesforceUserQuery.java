/*
 * Reads fields of the signed-in user through the Salesforce Mobile SDK, reaching each SDK class
 * and method by reflection. buildQuery fetches the user id from the account manager and forms the
 * query text, buildRequest wraps it with the API version from getApiVersion, getRestClient walks
 * from the SDK manager to a rest client, and runQuery sends the request on a new background
 * thread. The first returned record goes to notifyResult, while an empty result or any failure
 * goes to notifyError. Several lookups try a descriptive method name first and fall back to a
 * short one.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesforceUserQuery extends BasePlugin {

    public SalesforceUserQuery(String[] columns, StyleListener styleListener) {
        super(columns, styleListener);
    }

    // Runs the user query through the Salesforce SDK, found by reflection, on a background thread.
    @Override
    public void runQuery() {
        // The query, and with it the reflective user id lookup, is built on the calling thread
        // before any background work starts.
        final String query = buildQuery(columns);

        // A dedicated HandlerThread runs the blocking sendSync call away from the caller's thread;
        // the posted Runnable executes on its looper.
        HandlerThread thread = new HandlerThread("HandlerThread");
        thread.start();
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;

                try {
                    Object request = buildRequest(query);
                    Object restClient = getRestClient();

                    Method methodSendSync = null;

                    // Without both a request and a client, no send method is resolved, response
                    // stays null, and the flow ends in notifyError.
                    if (request != null && restClient != null) {
                        try {
                            methodSendSync = restClient.getClass().getMethod("sendSync", request.getClass());
                        } catch (Exception inner) {
                            // Falls back to a method named g that takes the same request type; if
                            // that lookup also throws, the outer catch logs and calls notifyError.
                            methodSendSync = restClient.getClass().getMethod("g", request.getClass());
                        }
                    }

                    Object response = null;

                    if (methodSendSync != null) {
                        response = methodSendSync.invoke(restClient, request);
                    }

                    if (response != null) {
                        try {
                            result = (JSONObject) response.getClass().getMethod("asJSONObject").invoke(response);
                        } catch (Exception e) {
                            result = (JSONObject) response.getClass().getMethod("c").invoke(response);
                        }
                    }
                    JSONArray records = null;
                    if (result != null) {
                        records = result.optJSONArray("records");
                    }

                    // Only the first record is passed on; a null result, a missing records array
                    // or an empty one all end in notifyError.
                    if (records != null && records.length() > 0) {
                        JSONObject jsonObject = records.getJSONObject(0);
                        notifyResult(jsonObject);
                    } else {
                        notifyError();
                    }
                } catch (Exception ex) {
                    Logger2.error(ex.getMessage());
                    notifyError();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        Object restClient = null;

        try {
            restClient = getRestClient();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return restClient != null;
    }

    /**
     * Returns null when the RestRequest class or both factory methods cannot be found; the factory
     * is static, hence the null target passed to invoke.
     */
    public final Object buildRequest(final String query) {
        Object request = null;
        try {
            // getVersionNumber from ApiVersionStrings
            String version = getApiVersion();
            Class<?> restRequestClass = Class.forName("com.salesforce.androidsdk.rest.RestRequest");

            try {
                Method methodReqForQuery = restRequestClass.getMethod("getRequestForQuery", String.class, String.class);
                request = methodReqForQuery.invoke(null, version, query);
            } catch (Exception notFound) {
                Method methodReqForQuery = restRequestClass.getMethod("c", String.class, String.class);
                request = methodReqForQuery.invoke(null, version, query);
            }
        } catch (Exception e) {

            Logger2.error(e.getMessage());
        }
        return request;
    }

    public final Object getRestClient() {
        Object restClient = null;
        try {
            // Walks from the SDK manager to the object its method g returns, then to that object's
            // rest client; a null at any step leaves the result null.
            Object salesforceSdkManager = getSdkManager();
            Object clientManager = null;
            if (salesforceSdkManager != null) {
                Method getClientManager = salesforceSdkManager.getClass().getMethod("g");
                clientManager = getClientManager.invoke(salesforceSdkManager);
            }
            if (clientManager != null) {
                Method getRest = null;
                try {
                    getRest = clientManager.getClass().getMethod("peekRestClient");
                    restClient = getRest.invoke(clientManager);

                } catch (Exception e1) {
                    getRest = clientManager.getClass().getMethod("d");
                    restClient = getRest.invoke(clientManager);

                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return restClient;
    }

    public final String getUserId() {
        String userId = null;
        try {
            // Takes the account manager from the static method h, the account list from d and the
            // first account's info from g, then reads userId from that info. An empty account list
            // throws inside the try, so the result stays null, as it does when the list is not an
            // ArrayList or the info is not a JSONObject.
            Class ref = Class.forName("com.salesforce.androidsdk.accounts.UserAccountManager");
            Method getInstance = ref.getMethod("h");
            Object instance = getInstance.invoke(null);
            if (instance != null) {
                Method getAccounts = instance.getClass().getMethod("d");
                Object accounts = getAccounts.invoke(instance);
                if (accounts instanceof ArrayList) {
                    Object arrAccounts = ((ArrayList) accounts).get(0);
                    if (arrAccounts != null) {
                        Method getUserInfo = arrAccounts.getClass().getMethod("g");
                        Object userInfo = getUserInfo.invoke(arrAccounts);
                        if (userInfo instanceof JSONObject) {
                            userId = ((JSONObject)userInfo).optString("userId");
                        }
                    }

                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return userId;
    }

    public final String buildQuery(String[] columns) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ID");
        // SELECT ID is already written, so empty column names and any casing of id are skipped to
        // avoid a blank or repeated field. For example, columns {"Name", "id", "", "Email"} give
        // SELECT ID, Name, Email FROM User WHERE id='<user id>'.
        for (String column : columns) {
            if (!TextUtils.isEmpty(column) && !column.equalsIgnoreCase("id")) {
                query.append(", ").append(column);
            }
        }
        query.append(" FROM User WHERE id='").append(getUserId()).append("'");
        return query.toString();
    }

    public final String getApiVersion() {
        String version;
        try {
            Class<?> clazz = Class.forName("com.salesforce.androidsdk.rest.ApiVersionStrings");
            // The current activity serves as the Context argument; if getVersionNumber fails, a
            // method named a is tried, and empty text is returned when both fail.
            Method getVersionNumber = clazz.getMethod("getVersionNumber", Context.class);
            Context globalContext = ActivityHolder.getInstance().getCurrentActivity();
            version = (String) getVersionNumber.invoke(null, globalContext);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            try {
                Class<?> clazz = Class.forName("com.salesforce.androidsdk.rest.ApiVersionStrings");
                Method getVersionNumber = clazz.getMethod("a", Context.class);
                Context globalContext = ActivityHolder.getInstance().getCurrentActivity();
                version = (String) getVersionNumber.invoke(null, globalContext);
            } catch (Exception e1) {
                Logger2.error(e1.getMessage());
                version = "";
            }
        }
        return version;
    }

    public final Object getSdkManager() {
        Object salesforceSdkManager = null;
        try {
            Class<?> clazz = Class.forName("com.salesforce.androidsdk.app.SalesforceSDKManager");
            // The manager instance comes from the static method named l; the result is null when
            // the SDK class or that method is absent.
            Method getInstance = clazz.getMethod("l");
            salesforceSdkManager = getInstance.invoke(null);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return salesforceSdkManager;
    }
}
