package com.cat.corelink.http.parsing;

import com.cat.corelink.model.internal.ResourceType;
import com.cat.corelink.model.resource.GenericModelResource;

import java.lang.reflect.Type;
import java.util.List;

import lib.JsonApiConverter;
import lib.JsonApiDocument;
import lib.JsonApiError;
import lib.BaseResource;

/**
 * JSONApiParser class extends the GenericParser and is used to parse the response into
 * a data Object to be used by the application. JSONApiParser uses the JsonApiConverter
 * class to parse the response.
 *
 * @see GenericParser
 * @see JsonApiConverter
 */
public class JSONApiParser extends GenericParser{

    /**
     * Is used to convert the data between Java Object and JSON (field names).
     */
    private static final JsonApiConverter api = new JsonApiConverter(ResourceType.getTypeMap());

    /**
     * parse is an overridden method from GenericParser and takes the JsonString and converts it
     * to a JsonApiDocument. If the JsonApiDocument has errors the result Object is set to null.
     * If the JsonApiDocument has one data Object it is returned in the result Object, if it has
     * more the list of data Objects is returned in the result Object.
     *
     * @param jsonString is parameter of type String
     * @param type is a parameter of type Type
     */
    @Override
    public void parse(String jsonString, Type type) {
        JsonApiDocument doc = api.fromJson(jsonString);

        // Any error in the document discards the data, so callers only see null.
        if(doc.hasErrors()){
            List<JsonApiError> errors = doc.getErrors();

            if(errors != null){
                for(JsonApiError error : errors){
                    String errorString = error.getDetail();
                }
            }
            result = null;
        } else {
            // An empty data list leaves result untouched, so a reused parser keeps its previous
            // value unless resetResult was called.
            if(doc.getData().size() > 0){
                // A single resource is handed back unwrapped; two or more come back as the list
                // itself, so callers must accept either shape.
                if(doc.getData().size() == 1){
                    // Throws ClassCastException if the lone resource is not a
                    // GenericModelResource.
                    result = (GenericModelResource) doc.getData(0);
                } else{
                    result = doc.getData();
                }
            }
        }
    }

    /**
     * toJson method is used to convert a data Object to Json data string. This wraps around
     * the JsonApiConverter and returns the String from the toJson method pertaining to the data
     * Object.
     * @param data is a parameter of type BaseResource.
     */
    public String toJson(BaseResource data){
        return api.toJson(data);
    }

    /**
     * toJson method is used to convert a List of data Objects to Json data string. This wraps
     * around the JsonApiConverter and returns the String from the toJson method pertaining to the
     * List of data Objects.
     * @param data is a parameter of type List<BaseResource>.
     */
    public String toJson(List<? extends BaseResource> data){
        return api.toJson(data);
    }
}
