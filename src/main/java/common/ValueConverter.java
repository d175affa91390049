/*
 * Loose conversions between untyped values and Java types: null-tolerant casts to String, Boolean,
 * Float, Integer and Long, wrapping arrays or single values as lists, building maps from
 * alternating keys and values, recursive copying of JsonDictionary and JsonList trees into plain
 * maps and lists, and Java serialization to and from text through ByteCodec. The methods share no
 * state.
 */
package common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cloudinary.json.JSONException;

public final class ValueConverter {
    public static String asString(Object value) {
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    public static String asString(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value.toString();
    }

    public static String serialize(Object o) throws IOException {
        ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(outputBytes);
        try {
            oos.writeObject(o);
            // The object must be Serializable or writeObject throws; deserialize needs this exact
            // encoded text back.
            return new String(ByteCodec.encode(outputBytes.toByteArray()));
        } finally {
            oos.close();
        }
    }

    /**
     * Reverses serialize by decoding with ByteCodec and reading one object; a class absent at
     * runtime raises ClassNotFoundException.
     */
    public static Object deserialize(String coded) throws IOException, ClassNotFoundException {
        byte[] decoded = ByteCodec.decode(coded);
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(decoded));
        return ois.readObject();
    }

    public static List asArray(Object value) {
        if (value == null) {
            // The returned empty list is immutable.
            return Collections.emptyList();
        }
        // Only int[] is expanded among primitive arrays: int[]{1,2} gives [1, 2], while a long[]
        // is not an Object[] and ends up as a one-element list holding the array.
        if (value instanceof int[]) {
            List<Object> list = new ArrayList<>();
            for (int i : (int[]) value) {
                list.add(Integer.valueOf(i));
            }
            return list;
        } else if (value instanceof Object[]) {
            // Fixed-size view backed by the array, so set writes through and add throws.
            return Arrays.asList((Object[]) value);
        } else {
            if (value instanceof List) {
                // Returned as is, so later changes show in the caller's list.
                return (List) value;
            }
            List<Object> list2 = new ArrayList<>();
            list2.add(value);
            return list2;
        }
    }

    public static Boolean asBoolean(Object b, Boolean defaultValue) {
        return b == null ? defaultValue : asBoolean(b);
    }

    public static Boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only a Boolean or the exact string "true" gives true; "TRUE", 1 and null give false.
        return Boolean.valueOf("true".equals(value));
    }

    public static Float asFloat(Object n) {
        if (n == null) {
            return null;
        }
        if (n instanceof Float) {
            return (Float) n;
        }
        // Parses toString, so Integer 3 becomes 3.0f and non-numeric text throws
        // NumberFormatException.
        return Float.valueOf(Float.parseFloat(n.toString()));
    }

    public static Map asMap(Object... params) {
        // asMap("a", 1, "b") throws here; a repeated key keeps its last value.
        if (params.length % 2 != 0) {
            throw new RuntimeException("Usage - (key, value, key, value, ...)");
        }
        Map result = new HashMap(params.length / 2);
        for (int i = 0; i < params.length; i += 2) {
            result.put(params[i], params[i + 1]);
        }
        return result;
    }

    public static Map emptyMap() {
        return Collections.emptyMap();
    }

    public static Map<String, Object> toMap(JsonDictionary json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJavaValue(json.get(key)));
        }
        return map;
    }

    private static Object toJavaValue(Object value) throws JSONException {
        // The JSON null sentinel becomes Java null, so result maps and lists can hold nulls.
        if (value == JsonDictionary.NULL_VALUE) {
            return null;
        }
        if (value instanceof JsonDictionary) {
            return toMap((JsonDictionary) value);
        }
        return value instanceof JsonList ? toList((JsonList) value) : value;
    }

    public static List toList(JsonList json) throws JSONException {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            result.add(toJavaValue(json.get(i)));
        }
        return result;
    }

    public static Integer asInteger(Object n, Integer defaultValue) {
        // Parses toString for non-Integers: "42" gives 42, but Double 2.0 gives "2.0" and throws
        // NumberFormatException.
        return n == null ? defaultValue : n instanceof Integer ? (Integer) n : Integer.valueOf(Integer.parseInt(n.toString()));
    }

    /**
     * Integer 5 becomes "5" and then 5L.
     */
    public static Long asLong(Object n, Long defaultValue) {
        return n == null ? defaultValue : n instanceof Long ? (Long) n : Long.valueOf(Long.parseLong(n.toString()));
    }
}
