package o;

// A count together with a list of values
public interface CountedValues<T>  {
    /**
     * Nothing here requires the count to equal the size of getValues.
     */
    int getCount();
    ValueList<T> getValues();
}
