/*
 * Holds a name, a version and an optional library version and turns them into one encoded string.
 * Non-null fields go into a map under the keys name, version and lib_version. Gson serialises the
 * map to JSON, and the JSON is passed to UrlSafeEncoder.encodeUrlSafe.
 */
package o;

import com.google.gson.Gson;

import app.UrlSafeEncoder;

import java.util.HashMap;

public class VersionInfo {
   private final String version;
   private final String name;
   private final String libVersion;

   public VersionInfo(String name, String version) {
      this(name, version, (String)null);
   }

   public VersionInfo(String name, String version, String libVersion) {
      this.name = name;
      this.version = version;
      this.libVersion = libVersion;
   }

   public String getValue() {
      // HashMap gives no key order, so the order of keys in the JSON is not fixed.
      HashMap map = new HashMap();
      String value = this.name;
      if (value != null) {
         map.put("name", value);
      }

      value = this.version;
      if (value != null) {
         map.put("version", value);
      }

      value = this.libVersion;
      if (value != null) {
         map.put("lib_version", value);
      }

      // When all three fields are null the result is null instead of an encoded empty object.
      return map.isEmpty() ? null : UrlSafeEncoder.encodeUrlSafe((new Gson()).toJson(map));
   }
}
