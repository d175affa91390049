/*
 * Reads a 2D point from JSON, given either as an array or as two numbers in the current container.
 * It ignores any further values and divides each coordinate by 100, then multiplies it by the
 * scale.
 */
package o;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class PointFParser implements Parser<PointF> {
  /**
   * Shared single instance, since the private constructor prevents others.
   */
  public static final PointFParser INSTANCE = new PointFParser();

  private PointFParser() {
  }

  @Override
  public final PointF parse(JsonReader jsonReader, float scale) throws IOException {
    boolean isArray = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      jsonReader.beginArray();
    }
    float x = (float) jsonReader.nextDouble();
    float y = (float) jsonReader.nextDouble();

    // Skip any extra dimensions.
    while (jsonReader.hasNext()) {
      jsonReader.skipValue();
    }
    if (isArray) {
      jsonReader.endArray();
    }
    // For example, [50, 20] with scale 2 gives (50/100*2, 20/100*2) = (1.0, 0.4).
    return new PointF(x / 100 * scale, y / 100 * scale);
  }
}
