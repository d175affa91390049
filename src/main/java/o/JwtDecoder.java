/*
 * Extracts the payload of a dot-separated JWT: the second segment is URL-safe Base64 decoded to
 * UTF-8 JSON and parsed by Gson into a JWTBody, with no signature check; any exception gives null.
 */
package o;

import android.util.Base64;

import com.cat.corelink.model.login.JWTBody;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;

public final class JwtDecoder {

  public static JWTBody getBody(String jwt) {
    final var gson = new GsonBuilder().create();
    JWTBody jwtBody = null;
    try {
      final var encodings = jwt.split("\\.");
      // BODY.ordinal() is 1, so for "a.b.c" only "b" is decoded; a null jwt or one with no second
      // segment throws and returns null.
      final var decodedBytes =
          Base64.decode(encodings[JwtPart.BODY.ordinal()], Base64.NO_WRAP | Base64.URL_SAFE);
      jwtBody =
          gson.fromJson(
              new String(decodedBytes, StandardCharsets.UTF_8),
              new TypeToken<JWTBody>() {
              }.getType());
    } catch (Exception ignored) {
      // A malformed token yields null.
    }
    return jwtBody;
  }

  enum JwtPart {
    HEADER,
    BODY
  }
}
