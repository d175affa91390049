/*
 * Collects an endpoint's path pieces and query parameters for a subclass's build to turn into a
 * task. The path list starts with the constructor's endpoint and grows with addPath. Plain
 * parameters, includes and filter keys all land in one map, where a repeated key replaces the
 * earlier value.
 */
package com.cat.corelink.http.task.builder;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ApiTaskBuilder abstract class that is a template to facilitate final building of {@link AbstApiTask}
 */
public abstract class AbstApiTaskBuilder<T> {
    /**
     * Each addPath call appends the string form of its argument after the constructor's endpoint.
     */
    public List<String> mBaseEndpoint;
    public HashMap<String, Object> mParams;
    public Uri.Builder mUriBuilder;

    public AbstApiTaskBuilder(String endpoint){
        initRequest(endpoint);
    }

    private void initRequest(String endpoint){
        mBaseEndpoint = new ArrayList<>();
        mBaseEndpoint.add(endpoint);
        mParams = new HashMap<>();
    }

    public AbstApiTaskBuilder addPath(Object component) {
        mBaseEndpoint.add(String.valueOf(component));
        return this;
    }

    public abstract T build();

    protected AbstApiTaskBuilder addInclude(List<Object> components) {
        // There is a single include entry, so a later addInclude call overwrites the earlier one.
        mParams.put(RequestParams.INCLUDE.toString(), getTypeListAsString(components));
        return this;
    }

    protected AbstApiTaskBuilder addInclude(Object component) {
        mParams.put(RequestParams.INCLUDE.toString(), component.toString());
        return this;
    }

    protected AbstApiTaskBuilder addFilter(List<String> components, Object value){
        // Keys look like filter[names], e.g. ["status","type"] gives "filter[status,type]".
        String key = String.format(FILTER_FMT, RequestParams.FILTER.toString(), getListAsString(components));
        mParams.put(key, value);
        return this;
    }

    protected String getTypeListAsString(List<Object> values){
        List<String> _values = new ArrayList<>();

        for (Object value : values)
            _values.add(value.toString());

        return getListAsString(_values);
    }

    protected String getListAsString(List<String> values){
        StringBuilder builder = new StringBuilder();
        if(values.size() == 0) return builder.toString();

        String lastValue = values.get(values.size() - 1);
        // A comma follows each value not equal to the last one, so ["a","b","c"] gives "a,b,c". A
        // value equal to the last gets none, so ["x","y","x"] gives "xyx".
        for (String value : values)
            builder.append(value).append(!value.equals(lastValue) ? COMMA_DELIM : "");

        return builder.toString();
    }

    public AbstApiTaskBuilder addParam(String paramKey, Object paramValue){
        mParams.put(paramKey, paramValue);
        return this;
    }

    public AbstApiTaskBuilder addParam(Map.Entry<String, Object> param){
        mParams.put(param.getKey(), param.getValue());
        return this;
    }

    public AbstApiTaskBuilder addParams(HashMap<String, Object> params){
        mParams.putAll(params);
        return this;
    }

    enum RequestParams{
        FILTER,
        INCLUDE,
        FIELDS;

        @Override
        public final String toString(){
            // Lower-cases the constant name with the default locale, so INCLUDE becomes "include".
            return super.toString().toLowerCase(Locale.getDefault());
        }
    }

    private static final String FILTER_FMT = "%s[%s]";
    private static final char COMMA_DELIM = ',';
}
