package o;

import java.io.IOException;

interface Parser<V> {
	/**
	 * Builds a V from source; read failures surface as IOException.
	 */
	public V parse(ByteSource source, float scale) throws IOException;
}
