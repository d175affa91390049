/*
 * Captures ArrayList<String> as a Gson TypeToken so its element type survives erasure.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringArrayListToken extends TypeToken<ArrayList<String>> {}
