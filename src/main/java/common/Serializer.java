package common;

import java.lang.reflect.Type;

/**
 * An interface that defines serialization strategy for a type.
 */
public interface Serializer<T>
{
   /**
    * Converts object to a JsonValue; typeOfSrc is the declared type being written.
    */
   JsonValue serialize(T object, Type typeOfSrc, WriteContext context);
   
}
