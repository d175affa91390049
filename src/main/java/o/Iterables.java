/*
 * Static helpers over Iterable with Guava predicates, most of them delegating to Guava's Iterators
 * on a fresh iterator. removeIf is the exception. For random-access lists it compacts in place
 * with set and truncates once. Only when set is refused does it fall back to removing elements one
 * by one.
 */
package o;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class Iterables
{

    public static <T> boolean removeIf(Iterable<T> iterable, Predicate<? super T> predicate)
    {
        // Only RandomAccess lists take the compacting path, because its repeated get(i) calls are
        // cheap there; other iterables remove through their iterator.
        if((iterable instanceof RandomAccess) && (iterable instanceof List))
            return compact((List<T>)iterable, Preconditions.checkNotNull(predicate));
        else
            return Iterators.removeIf(iterable.iterator(), predicate);
    }

    // Shifts the kept elements to the front in place, then clears the rest.
    private static <T> boolean compact(List<T> list, Predicate<? super T> predicate)
    {
        boolean flag = false;
        int i = 0;
        // i reads every element and j is the next slot for a kept one, so j never passes i.
        int j = 0;
        while(i < list.size()) 
        {
            T obj = list.get(i);
            if(!predicate.apply(obj))
            {
                // While nothing has been removed, i equals j and the element is already in place,
                // so nothing is written.
                if(i > j)
                    try
                    {
                        list.set(j, obj);
                    }
                    catch(UnsupportedOperationException unsupportedoperationexception)
                    {
                        // Elements before j are final here, and slots j to i-1 hold values already
                        // copied lower or due for removal, so removeTail finishes from this state.
                        removeTail(list, predicate, j, i);
                        return true;
                    }
                    catch(IllegalArgumentException illegalargumentexception)
                    {
                        removeTail(list, predicate, j, i);
                        return true;
                    }
                j++;
            }
            i++;
        }
        // Example: removing x from [a, x, b] copies b into slot 1, ending with i=3 and j=2.
        // Clearing subList(2,3) leaves [a, b], and the result is true because i != j.
        list.subList(j, list.size()).clear();
        if(i != j)
            flag = true;
        return flag;
    }

    // Fallback for lists that do not support set(): removes matches after j, then the range [i, j).
    private static <T> void removeTail(List<T> list, Predicate<? super T> predicate, int i, int j)
    {
        // Walking downward means each remove leaves the indices still to visit unchanged.
        for(int k = list.size() - 1; k > j; k--)
            if(predicate.apply(list.get(k)))
                list.remove(k);

        // Removing from the top of the range down keeps the lower indices valid until they are
        // removed.
        while(--j >= i)
            list.remove(j);
    }

    public static String toString(Iterable<?> iterable)
    {
        return Iterators.toString(iterable.iterator());
    }

    /**
     * The view is lazy: each iterator() call filters a new iterator of unfiltered, so later
     * changes to the source show through.
     */
    public static <T> Iterable<T> filter(final Iterable<T> unfiltered, final Predicate<? super T> predicate)
    {
        Preconditions.checkNotNull(unfiltered);
        Preconditions.checkNotNull(predicate);
        return new Iterable<T>() {

            @Override
            public Iterator<T> iterator()
            {
                return Iterators.filter(unfiltered.iterator(), predicate);
            }
        };
    }

    public static <T> boolean any(Iterable<T> iterable, Predicate<? super T> predicate)
    {
        return Iterators.any(iterable.iterator(), predicate);
    }

    public static <T> T find(Iterable<? extends T> iterable, Predicate<? super T> predicate, T obj)
    {
        return Iterators.find(iterable.iterator(), predicate, obj);
    }

    public static <T> Optional<T> tryFind(Iterable<T> iterable, Predicate<? super T> predicate)
    {
        return Iterators.tryFind(iterable.iterator(), predicate);
    }

    public static <T> int indexOf(Iterable<T> iterable, Predicate<? super T> predicate)
    {
        return Iterators.indexOf(iterable.iterator(), predicate);
    }
}
