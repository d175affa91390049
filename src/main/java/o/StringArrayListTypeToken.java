/*
 * Gson TypeToken that fixes the generic type ArrayList of String.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringArrayListTypeToken extends TypeToken<ArrayList<String>> {
}
