/*
 * Stores cache records, returns those for an id, and clears them all.
 */
package abbi.io.abbisdk;

import java.util.List;

public interface SegmentationStore {
	void add(CacheRecord cr);

	List<CacheRecord> getItems(String id);

	void clear();
}
