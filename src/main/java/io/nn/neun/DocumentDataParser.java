/*
 * Reads one JSON object of text properties into DocumentData through a single shared parser. Short
 * keys are matched against PROPERTY_NAMES in one pass; each known key fills a local that otherwise
 * keeps its default, and unknown keys are skipped.
 */
package io.nn.neun;

import android.graphics.PointF;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
  public static final DocumentDataParser INSTANCE = new DocumentDataParser();

  /**
   * Index order here is the order of the switch cases below; adding or reordering names must keep
   * both in step.
   */
  public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

  @Override public DocumentData parse(JsonReader reader, float scale) throws IOException {
    String text = null;
    String fontFamily = null;
    float fontSize = 0;
    // Defaults used when a key is absent: centre alignment, visible true, zero numbers and
    // colours, and null text, font and points.
    DocumentData.Justification alignment = DocumentData.Justification.CENTER;
    int tracking = 0;
    float lineHeight = 0;
    float baselineShift = 0;
    int fillColor = 0;
    int strokeColor = 0;
    float strokeWidth = 0;
    boolean visible = true;
    PointF cornerRadius = null;
    PointF size = null;
    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0: // t
          text = reader.nextString();
          break;
        case 1: // f
          fontFamily = reader.nextString();
          break;
        case 2: // s
          fontSize = (float) reader.nextDouble();
          break;
        case 3: // j
          int justification = reader.nextInt();
          alignment = DocumentData.Justification.CENTER;
          // Only ordinals 0 through CENTER's are accepted; a negative or larger value keeps
          // CENTER.
          if (justification <= DocumentData.Justification.CENTER.ordinal() && justification >= 0) {
            alignment = DocumentData.Justification.values()[justification];
          }
          break;
        case 4: // tr
          tracking = reader.nextInt();
          break;
        case 5: // lh
          lineHeight = (float) reader.nextDouble();
          break;
        case 6: // ls
          baselineShift = (float) reader.nextDouble();
          break;
        case 7: // fc
          fillColor = JsonUtils.parseColor(reader);
          break;
        case 8: // sc
          strokeColor = JsonUtils.parseColor(reader);
          break;
        case 9: // sw
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10: // of
          // Key of sets visibility directly from the boolean.
          visible = reader.nextBoolean();
          break;
        case 11: // ps
          reader.beginArray();
          // A two-element array scaled by scale: [10, 20] with scale 2 gives (20, 40).
          cornerRadius = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
          reader.endArray();
          break;
        case 12: // sz
          reader.beginArray();
          size = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
          reader.endArray();
          break;
        // An unmatched name is consumed along with its value so the loop can continue.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    reader.endObject();

    return new DocumentData(text, fontFamily, fontSize, alignment, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, visible, cornerRadius, size);
  }
}
