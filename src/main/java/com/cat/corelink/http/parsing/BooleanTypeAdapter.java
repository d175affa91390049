/*
 * A Gson deserializer that reads a numeric JSON value as a Boolean, for payloads that send 1 and 0
 * instead of true and false.
 */
package com.cat.corelink.http.parsing;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

/**
 * When Boolean values are returns as 1 or 0 instead of true or false
 */
class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement jsonElement,
                               Type typeOfT,
                               JsonDeserializationContext context)
            throws JsonParseException {
        int code = jsonElement.getAsInt();
        // Only 0 and 1 map to false and true; any other number, such as 2, yields null.
        return code == 0 ? false : code == 1 ? true : null;
    }
}
