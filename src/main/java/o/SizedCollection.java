/*
 * Base collection whose size() is final and delegates to getSize, so subclasses set the size only
 * through getSize.
 */
package o;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, KMappedMarker
{
    public abstract int getSize();
    
    @Override
    public final int size() {
        return this.getSize();
    }
}
