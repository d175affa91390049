package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter;
import com.google.gson.reflect.TypeToken;

import com.google.gson.internal.Excluder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Picks a Gson adapter from an object's runtime type, but falls back to an adapter registered for
 * the declared type.
 */
public final class TypeAdapterResolver {

    /**
     * Type adapter resolution function with base class inside.
     *
     * @param gson           Configured Gson to export required TypeAdapter from
     * @param type           Origin type with clear information about base class
     * @param instanceOrNull Optional object, as instance of derived type with more details
     * @param <T>            Base / parent type of derived object.
     * @return TypeAdapter configured in Gson or reflection based generated on reflection.
     * @see TypeAdapterResolver#resolve(Gson, TypeToken, Object)
     */
    public static <T> TypeAdapter resolve(Gson gson, Class<T> type, Object instanceOrNull) {
        // type is always a Class here, so any non-null instance switches the lookup to its runtime
        // class.
        Class<T> actualType = (instanceOrNull != null && (type == Object.class || type instanceof Class<?>)) ? (Class<T>) instanceOrNull.getClass() : type;
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(actualType));

        // Runs only when the runtime class was substituted. If that class gets a generated or
        // reflective adapter while the declared type has a custom one, the custom one wins. For
        // example, Dog declared as Animal keeps Animal's registered adapter.
        if (type != actualType) {
            boolean isTypeAdapter = (adapter instanceof GeneratedAdapter || adapter instanceof Adapter);

            if (isTypeAdapter) {
                TypeAdapter fallback = gson.getAdapter(type);
                boolean isFallbackTypeAdapter = (fallback instanceof GeneratedAdapter || fallback instanceof Adapter);

                if (!isFallbackTypeAdapter) {
                    adapter = fallback;
                }
            }
        }

        return adapter;
    }

    /**
     * Type adapter resolution function with parametized type inside.
     *
     * @param gson           Configured Gson to export required TypeAdapter from
     * @param type           Origin type with clear information about base class
     * @param instanceOrNull Optional object, as instance of derived type with more details
     * @param <T>            Base / parent type of derived object.
     * @return TypeAdapter configured in Gson or reflection based generated on reflection.
     * @see TypeAdapterResolver#resolve(Gson, Class, Object)
     */
    public static <T> TypeAdapter resolve(Gson gson, TypeToken<T> type, Object instanceOrNull) {
        Type actualType = type.getType();
        // Plain classes and type variables become the runtime class. Parameterized types such as
        // List<String> are kept, because getClass would drop their type arguments.
        actualType = (instanceOrNull != null && (actualType == Object.class || actualType instanceof TypeVariable<?> || actualType instanceof Class<?>)) ? instanceOrNull.getClass() : actualType;

        TypeAdapter adapter = gson.getAdapter(TypeToken.get(actualType));

        if (type.getType() != actualType) {
            boolean isTypeAdapter = (adapter instanceof GeneratedAdapter || adapter instanceof Adapter);

            if (isTypeAdapter) {
                // The fallback uses the full TypeToken, so any type arguments are kept.
                TypeAdapter fallback = gson.getAdapter(type);
                boolean isFallbackTypeAdapter = (fallback instanceof GeneratedAdapter || fallback instanceof Adapter);

                if (!isFallbackTypeAdapter) {
                    adapter = fallback;
                }
            }
        }

        return adapter;
    }

    /**
     * Whether the Gson instance only handles fields marked with Expose, in which case the
     * generated adapters skip every field.
     */
    public static boolean requireExpose(Gson gson) {
        try {
            Field field = Excluder.class.getDeclaredField("requireExpose");
            field.setAccessible(true);
            return field.getBoolean(gson.excluder());
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
