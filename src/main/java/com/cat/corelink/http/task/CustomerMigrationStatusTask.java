package com.cat.corelink.http.task;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CustomerMigrationStatusResponse;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

/**
 * This class is used to get the status of pending migration offers from the API, before attempting to serve a migration offer to the user.
 *
 * This is a GET request to the migration_status endpoint with the catrecid and language query parameters.
 */
public class CustomerMigrationStatusTask extends CatApiTask<CustomerMigrationStatusResponse> {

    /**
     * Constructs a CustomerMigrationStatusTask by calling its super constructor with a CoreLinkApplication and setting the task callback, HTTP type, and making sure
     * that it can complete the request.
     *
     * @param application The CoreLinkApplication to be passed to the super constructor.
     * @param callback The callback to handle the response.
     */
    public CustomerMigrationStatusTask(CoreLinkView application, IApiTask.Callback<CustomerMigrationStatusResponse> callback) {
        super(application);
        setCallback(callback); // sets the task callback
        setHttpType(Request.Method.GET);
        // Required so getUrl passes the builder through fillHttpRequest and the query parameters
        // are added.
        this.canCompleteRequest = true;
    }

    /**
     * This method is used to fill the HTTP request by appending the required query parameters.
     *
     * It appends the first query parameter, if an installation ID is available, which is:
     *      catrecid (i.e. customer ID)
     *
     * and then it appends the second query parameter, which is:
     *      language
     *
     * @param uri The builder which contains the parts for the request.
     * @return The builder with all of the required query parameters.
     */
    @Override
    protected Uri.Builder fillHttpRequest(Uri.Builder uri) {
        // catrecid is left out entirely when no installation ID exists; language is always added,
        // after it.
        String id = getInstallationId();
        if(id != null) {
            // append customer ID
            uri.appendQueryParameter("catrecid", id);
        }

        // append language
        String langCode = CoreLinkApplication.getCoreLinkApplication().getTextManager().getVLMigrationLanguageCode();
        uri.appendQueryParameter("language", langCode);
        return uri;
    }

    /**
     * This method is used to get the Endpoint URL for this request. The endpoint is appended to the base URL
     * of the API constants.
     *
     * @return The endpoint for this request (i.e. "migration_status").
     */
    @Override
    public String getEndpoint() {
        // Relative, so getUrl appends it to the base URL from the API constants.
        return "migration_status";
    }

    /**
     * This method is used to fill the request body. No parameters are needed for this request.
     *
     * @param postParams A map containing the HTTP POST parameter keys and values.
     */
    @Override
    public void fillRequestBody(Map<String, Object> postParams) {
        // nothing to do for this method
    }

    /**
     * This method is used to parse the response. It takes an HTTP response string which is in JSON format and
     * parses the JSON data to create a CustomerMigrationStatusResponse object.
     * @param string The HTTP response in JSON string format.
     *
     * @return The parsed CustomerMigrationStatusResponse, or null if it could not be parsed.
     */
    @Override
    public CustomerMigrationStatusResponse parseJson(String string) {
        try {
            GenericParser gsonP = new GsonParser();
            Type type = new TypeToken<CustomerMigrationStatusResponse>() {}.getType();
            gsonP.parse(string, type);
            // GsonParser catches its own failures and leaves result null, so unparseable JSON also
            // comes back as null through this line.
            return (CustomerMigrationStatusResponse) gsonP.getResult();
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
