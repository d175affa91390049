/*
 * Reads a value of type V from a Lottie JsonReader, given a scale factor.
 */
package o;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

interface Parser<V> {
	public V parse(JsonReader source, float scale) throws IOException;
}
