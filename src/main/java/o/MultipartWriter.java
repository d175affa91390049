/*
 * Writes multipart form data over a body part list given at construction, overriding the base
 * form's part list and per-part header writing. Each part gets its Content-Disposition field, plus
 * Content-Type for file parts, written with the form's charset.
 */
package o;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.Header;

public final class MultipartWriter extends BaseMultipartForm {

  private final List<FormBodyPart> bodyParts;

  public MultipartWriter(
      final Charset charset, final String boundary, final List<FormBodyPart> bodyParts) {
    super(charset, boundary);
    // Stored as given, so later changes to the caller's list show up in getBodyParts.
    this.bodyParts = bodyParts;
  }

  @Override
  public final List<FormBodyPart> getBodyParts() {
    return bodyParts;
  }

  @Override
  protected final void formatMultipartHeader(
      final FormBodyPart part, final OutputStream out) throws IOException {
    // Content-Type is only written for parts that carry a file name.
    Header parts = part.getHeader();
    writeField(parts.getField("Content-Disposition"), charset, out);
    if (part.getBody().getFilename() != null)
      writeField(parts.getField("Content-Type"), charset, out);
  }
}
