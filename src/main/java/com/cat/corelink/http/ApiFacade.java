/*
 * Sends the fleet service calls; each public method builds a request for one endpoint and queues
 * it through the base facade. Calls naming a FleetApiConstants endpoint use FleetApiTaskBuilder,
 * whose getApiTask supplies an anonymous YCFleetApiTask that reads the URL, priority and body
 * settings when the request asks for them. minimumVersion and postPhoto instead wrap a prebuilt
 * task. The endpoint methods cast the fluent chain back to ApiTaskBuilder because its setters
 * return the IApiTaskBuilder interface while addRequest takes the class.
 */
package com.cat.corelink.http;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.CheckMinimumVersionTask;
import com.cat.corelink.http.task.FleetApiConstants;
import com.cat.corelink.http.task.UploadPhotoTask;
import com.cat.corelink.http.task.YCFleetApiTask;
import com.cat.corelink.http.task.builder.IApiTaskBuilder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.internal.PhotoModel;
import com.cat.corelink.model.internal.ResourceType;
import com.cat.corelink.model.resource.Bookings;
import com.cat.corelink.model.resource.Categories;
import com.cat.corelink.model.resource.Jobsites;
import com.cat.corelink.model.resource.Ownerships;
import com.cat.corelink.model.resource.Users;

import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;
import o.CoreLinkView;

public class ApiFacade extends AbstBaseApiFacade {

    public ApiFacade(final CoreLinkView activity) {

    }

    public IApiTaskBuilder getBuilderForRequest(final FleetApiConstants.Endpoints endpoint) {
        return new FleetApiTaskBuilder(endpoint);
    }

    /**
     * Always builds through getApiTask, because its only constructor leaves the wrapped task null.
     */
    protected class FleetApiTaskBuilder<T> extends ApiTaskBuilder<T> {

        protected FleetApiTaskBuilder(FleetApiConstants.Endpoints endpoint) {
            super(endpoint.getEndpoint());
        }

        @Override
        protected IApiTask<T> getApiTask() throws ClassNotFoundException {
            return new YCFleetApiTask<T>(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity()) {


                @Override
                public String getEndpoint() {
                    // A fresh builder on each call keeps segments and parameters from piling up
                    // when the endpoint is asked for more than once.
                    mUriBuilder = new Uri.Builder();

                    for (final String path : mBaseEndpoint) {
                        // While nothing has been added the builder's text is empty, so the first
                        // segment sets the path and each later one is appended after a slash.
                        if (mUriBuilder.toString().equals("")) {
                            mUriBuilder.encodedPath(path);
                        } else {
                            mUriBuilder.appendEncodedPath(path);
                        }
                    }


                    // Values go through String.valueOf, so a null value is sent as the text null.
                    for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                        mUriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }

                    final String encodedUri = mUriBuilder.build().toString();

                    // Example: a key filter[type] with value a,b leaves Uri.Builder as
                    // filter%5Btype%5D=a%2Cb and comes back as filter[type]=a,b.
                    return fixedEncodeURI(encodedUri);
                }

                // Restores the brackets and commas that Uri.Builder percent-encodes.
                private String fixedEncodeURI(String encodedUri) {
                    encodedUri = encodedUri.replace("%5B", "[");
                    encodedUri = encodedUri.replace("%5D", "]");
                    encodedUri = encodedUri.replace("%2C", ",");
                    return encodedUri;
                }


                @Override
                public String getUrl() {

                    // A non-null mUrl wins outright; otherwise the base task's URL is used.
                    if (mUrl == null) {
                        return super.getUrl();
                    }

                    return mUrl;
                }

                @Override
                public Request.Priority getPriority() {
                    if (mPriority == null) {
                        return super.getPriority();
                    }

                    return mPriority;
                }

                @Override
                public String fillRequestBody() {
                    // A resource body takes precedence over a map. With neither set, Gson
                    // serialises the null map as the text null.
                    if (mRequestResource != null) {
                        return rezToJson();
                    } else {
                        return mapToJson();
                    }
                }

                private String mapToJson() {
                    return new GsonBuilder().create().toJson(mRequestBody);
                }

                private String rezToJson() {
                    // Resources use the application's shared JSON API parser, whereas maps use a
                    // plain Gson instance.
                    return CoreLinkApplication.getJSONApiParser().toJson(mRequestResource);
                }

                @Override
                public void fillRequestBody(final Map<String, Object> body) {

                }
            };
        }

        @Override
        public IApiTask<T> build() {
            final IApiTask<T> task = super.build();

            // The cast holds because this builder's task always comes from getApiTask above. The
            // login flag is set after the base build so it lands on the finished task.
            if (isLogin) {
                YCFleetApiTask ycFleetApiTask = (YCFleetApiTask)task;
                ycFleetApiTask.setLogin();
            }

            return task;
        }
    }

    public void minimumVersion(final IApiTask.Callback callback) {

        // The prebuilt task carries its own callback, so the builder only queues it as it is.
        getBuilderForRequest(new CheckMinimumVersionTask(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity(), callback)).queueRequest();
    }

    public void getJobsiteDetail(int id, final IApiTask.Callback<List<Jobsites>> callback) {

        // Appends the id as a path segment after the jobsites endpoint.
        addRequest((ApiTaskBuilder) new FleetApiTaskBuilder<List<Jobsites>>(FleetApiConstants.Endpoints.JOBSITES).id(id).callback(callback));
    }

    public void getJobsites(final IApiTask.Callback<List<Jobsites>> callback) {

        addRequest((ApiTaskBuilder) new FleetApiTaskBuilder<List<Jobsites>>(FleetApiConstants.Endpoints.JOBSITES).callback(callback));
    }

    public void getOwnerships(final IApiTask.Callback<List<Ownerships>> callback) {

        addRequest((ApiTaskBuilder) new FleetApiTaskBuilder<List<Ownerships>>(FleetApiConstants.Endpoints.OWNERSHIPS).callback(callback));
    }

    public void getCategories(final IApiTask.Callback<List<Categories>> callback) {

        // Adds the fixed segment equipment after the categories endpoint.
        addRequest((ApiTaskBuilder) new FleetApiTaskBuilder<List<Categories>>(FleetApiConstants.Endpoints.CATEGORIES).path("equipment").callback(callback));
    }

    public void getOwnershipBookings(final IApiTask.Callback<Bookings> callback) {

        // Asks for related ownerships to be included with the bookings.
        addRequest((ApiTaskBuilder) new FleetApiTaskBuilder<Bookings>(FleetApiConstants.Endpoints.BOOKINGS).callback(callback).include(ResourceType.OWNERSHIPS)) ;
    }

    public void getUser(final String userId, final IApiTask.Callback<Users> callback) {
        addRequest((ApiTaskBuilder) new FleetApiTaskBuilder<Users>(FleetApiConstants.Endpoints.USERS).id(userId).callback(callback));
    }

    public void postPhoto(final PhotoModel model, final int position, final IApiTask.Callback<String> callback) {

        // As in minimumVersion, the upload task is built up front with the photo, its position and
        // the callback, and is only queued here.
        getBuilderForRequest(new UploadPhotoTask(CoreLinkApplication.getCoreLinkApplication().getCurrentActivity(), model, position, callback)).queueRequest();
    }
}
