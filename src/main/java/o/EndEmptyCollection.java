/*
 * A collection of Kotlin regex match groups, also indexable by position.
 */
package o;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.text.MatchGroup;

public interface EndEmptyCollection extends Collection<MatchGroup>, KMappedMarker {
     MatchGroup get(int index);
}
