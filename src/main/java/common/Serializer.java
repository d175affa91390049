package common;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * An interface that defines serialization strategy for a type.
 */
public interface Serializer<T>
{
   /**
    * Converts object to a JsonElement; typeOfSrc is the declared type being written.
    */
   JsonElement serialize(T object, Type typeOfSrc, JsonSerializationContext context);
   
}
