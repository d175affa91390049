/*
 * Computes the CRC-32 of a string's bytes in the platform default charset and returns it as an
 * unsigned decimal string, or an empty string on failure.
 */
package abbi.io.abbisdk;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

public class Crc32Hasher {

  public static String crc32Checksum(String s) {
    String crc = "";
    try {
      byte[] bytes = s.getBytes(Charset.defaultCharset());
      CRC32 crc32 = new CRC32();
      crc32.update(bytes);
      crc = String.valueOf(crc32.getValue());
    } catch (Exception ex) {
      Logger2.error("Failed to Encrypt CRC32" + ex.getLocalizedMessage());
    }
    return crc;
  }
}
