package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a JSON name that the generated adapters know by number.
 */
public interface FieldNameWriter {

    void writeName(JsonWriter writer, int index) throws IOException;
}
