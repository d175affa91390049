/*
 * Gson TypeToken for HashMap<String, String>, which keeps both type arguments available at
 * runtime.
 */
package o;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

public final class StringMapToken
  extends TypeToken<HashMap<String, String>>
{}
