/*
 * Base set whose final size() delegates to getSize, which subclasses must implement.
 */
package o;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, KMappedMarker
{
    public abstract int getSize();
    
    @Override
    public final int size() {
        return this.getSize();
    }
}
