package o;

/**
 * Builds one T from the already-split fields of a CSV row.
 */
public interface onDetach<T> {
    T parseCSVRow(String[] str);
}
