/*
 * Maps one already-split row of string fields to a value of type T.
 */
package o;

public interface CsvRowParser<T> {
    T parseCSVRow(String[] str);
}
