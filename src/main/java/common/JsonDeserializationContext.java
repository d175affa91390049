/*
 * A callback that converts a JsonElement into an object of the given Type and may throw
 * JsonParseException.
 */
package common;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
    <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
