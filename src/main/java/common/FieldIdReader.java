package common;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads the next JSON name and gives the number the generated adapters know it by.
 */
public interface FieldIdReader {

    int nextFieldId(JsonReader reader) throws IOException;
}
