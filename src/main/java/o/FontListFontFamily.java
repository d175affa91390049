/*
 * Presents a list of Font objects as a read-only List: queries pass straight to the wrapped list
 * and every mutating method throws UnsupportedOperationException. The Object-typed overloads
 * required by List route to Font-typed ones. Queries test the type first, while mutators cast. The
 * wrapped list is kept by reference, so later changes to it show through, and getFonts hands back
 * that same list. Equality and hash code come from the wrapped list.
 */
package o;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

public final class FontListFontFamily extends ReadOnlyListBase implements List, ListMarker {

    private List<Font> fonts;

    public FontListFontFamily(List<Font> fonts) {
        this.fonts = fonts;
    }

    /**
     * The cast runs before the Font overload, so a non-Font argument fails with ClassCastException
     * rather than UnsupportedOperationException.
     */
    @Override
    public final void add(int i, Object obj) {
        add(i, (Font) obj);
    }

    @Override
    public final boolean add(Object obj) {
        return add((Font) obj);
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-Font argument, null included, gives false without a cast, since instanceof is
        // false for null.
        if (!(obj instanceof Font)) {
            return false;
        }
        return contains((Font) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // Returns -1, the List value for absent, for anything that is not a Font.
        if (!(obj instanceof Font)) {
            return -1;
        }
        return indexOf((Font) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Font)) {
            return -1;
        }
        return lastIndexOf((Font) obj);
    }

    @Override
    public final Object set(int i, Object obj) {
        return set(i, (Font) obj);
    }

    /**
     * Delegates through getSize, which reads the wrapped list's size on every call.
     */
    @Override // java.util.List, java.util.Collection
    public final int size() {
        return getSize();
    }


    /**
     * Both add overloads throw before looking at their arguments, so even a null Font gets
     * UnsupportedOperationException.
     */
    public final void add(int i, Font font) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
    public final boolean add(Font font) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection, java.util.List
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final boolean contains(Font font) {
        Intrinsics.checkNotNullParameter(font, "element");
        return this.fonts.contains(font);
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection elements) {
        // Elements are passed on unchanged, so containsAll answers exactly as the wrapped list
        // does, non-Font elements included.
        Intrinsics.checkNotNullParameter(elements, "elements");
        return this.fonts.containsAll(elements);
    }

    /**
     * Out-of-range indices fail however the wrapped list fails them.
     */
    @Override // java.util.List
    public final Font get(int i) {
        return this.fonts.get(i);
    }

    public final int getSize() {
        return this.fonts.size();
    }

    public final int indexOf(Font font) {
        Intrinsics.checkNotNullParameter(font, "element");
        return this.fonts.indexOf(font);
    }

    @Override // java.util.List, java.util.Collection
    public final boolean isEmpty() {
        return this.fonts.isEmpty();
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator<Font> iterator() {
        return this.fonts.iterator();
    }

    public final int lastIndexOf(Font font) {
        Intrinsics.checkNotNullParameter(font, "element");
        return this.fonts.lastIndexOf(font);
    }

    @Override // java.util.List
    public final ListIterator<Font> listIterator() {
        return this.fonts.listIterator();
    }

    @Override // java.util.List
    public final ListIterator<Font> listIterator(int i) {
        return this.fonts.listIterator(i);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List, java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List, java.util.Collection
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final void replaceAll(UnaryOperator operator) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List, java.util.Collection
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final Font set(int i, Font font) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final void sort(Comparator comparator) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Returns the wrapped list's own sub-list view, not a new wrapper of this class.
     */
    @Override // java.util.List
    public final List<Font> subList(int i, int end) {
        return this.fonts.subList(i, end);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionToArray.toArray(this, array);
    }

    public final List<Font> getFonts() {
        return this.fonts;
    }

    /**
     * Only another FontListFontFamily can be equal, and only when the wrapped lists are equal; a
     * plain List holding the same fonts compares unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontListFontFamily)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fonts, ((FontListFontFamily) obj).fonts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both depend only on the wrapped list.
        return this.fonts.hashCode();
    }

    @Override
    public final String toString() {
        // For example, a family wrapping an empty ArrayList prints as
        // FontListFontFamily(fonts=[]).
        return "FontListFontFamily(fonts=" + this.fonts + ')';
    }
}
