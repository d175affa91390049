/*
 * Reads one shape object from the reader, matching each field name against NAMES and storing the
 * parsed value in a local variable, then builds a ShapeSpec from those locals once the object's
 * fields run out. Nested objects and arrays are read inline with their own name lists, and unknown
 * names have their name and value skipped. Reading the "d" array also marks the context as having
 * a dash pattern. The caller must have positioned the reader inside the object, since the method
 * never opens or closes it.
 */
package o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ShortcutParser {

  /**
   * selectName returns a position in this list, so case 0 is "nm" and case 11 is "d"; reordering
   * these names changes which branch handles each field.
   */
  private static final Reader.Options NAMES =
      Reader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");

  private static final Reader.Options POINT_NAMES = Reader.Options.of("p", "k");
  private static final Reader.Options ITEM_NAMES = Reader.Options.of("n", "v");

  static ShapeSpec parse(
      Reader reader,
      ParseContext intent)
      throws IOException {
    List<Keyframe<Float>> fontSize = new ArrayList<>();
    String jj = null;
    GradientType getText = null;

    boolean scale = false;
    AnimatableShape opacity = null;
    AnimatableShape pivot = null;
    AnimatableInt rotation = null;
    Keyframe<Float> mm = null;
    ShapeEnums.LineJoin lineJoin = null;
    ShapeEnums.LineCap lineCap = null;
    Keyframe<Float> translate = null;
    float ss = 0f;
    KeyframeList copies = null;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          jj = reader.nextString();
          break;
        case 1: {
          // Stays -1 if "k" is read before "p" or "p" never appears, and that value is then passed
          // to IndexValue.
          int sp = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(POINT_NAMES)) {
              case 0:
                sp = reader.nextInt();
                break;
              case 1:
                IndexValue button = new IndexValue(sp);

                rotation = new AnimatableInt(
                    AnimatableValueParser.parse(reader, intent, 1.0F, button, /* isDp= */ false));
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }

          reader.endObject();
          break;
        }
        case 2:
          copies = new KeyframeList(AnimatableValueParser.parse(reader, intent, 1.0F, IntegerValueFactory.INSTANCE, /* isDp= */ false));
          break;
        case 3:
          int value = reader.nextInt();
          // Only 1 maps to LINEAR; any other integer, such as 2 or 0, maps to RADIAL.
          getText = value == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          opacity = new AnimatableShape(AnimatableValueParser.parse(reader, intent, Utils.dpScale(), ShapeValueFactory.INSTANCE, /* isDp= */ true));
          break;
        case 5:
          pivot = new AnimatableShape(AnimatableValueParser.parse(reader, intent, Utils.dpScale(), ShapeValueFactory.INSTANCE, /* isDp= */ true));
          break;
        case 6:
          mm = FloatParser.parseFloat(reader, intent);
          break;
        case 7:
          // The stored number is 1-based: 1 picks the first constant, while 0 or a number past the
          // count throws ArrayIndexOutOfBoundsException.
          lineCap = ShapeEnums.LineCap.values()[reader.nextInt() - 1];
          break;
        case 8:
          lineJoin = ShapeEnums.LineJoin.values()[reader.nextInt() - 1];
          break;
        case 9:
          ss = (float) reader.nextDouble();
          break;
        case 10:
          scale = reader.nextBoolean();
          break;
        case 11:
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            Keyframe<Float> keyframe = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(ITEM_NAMES)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  keyframe = FloatParser.parseFloat(reader, intent);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // An entry named "o" replaces translate, so the last one wins; "d" and "g" entries are
            // appended in order, and other names are dropped.
            if (n.equals("o")) {
              translate = keyframe;
            } else if (n.equals("d") || n.equals("g")) {
              intent.setHasDashPattern(true);
              fontSize.add(keyframe);
            }
          }
          reader.endArray();
          // For example, a single "d" entry k yields the list [k, k].
          if (fontSize.size() == 1) {
            // A single entry is duplicated.
            fontSize.add(fontSize.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // With no "o" field present, copies falls back to a single fixed value of 100.
    if (copies == null) {
      copies = new KeyframeList(Collections.singletonList(
          new ValueHolder<>(100)
      ));
    }

    // The arguments must follow ShapeSpec's constructor order, which differs from the order in
    // which the fields are read.
    return new ShapeSpec(jj, getText, rotation, copies,
        opacity, pivot, mm, lineJoin, lineCap, ss, fontSize, translate, scale);
  }
}
