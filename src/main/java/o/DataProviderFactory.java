/*
 * Maps a pair of strings to a DataProvider chosen by the implementation.
 */
package o;

public interface DataProviderFactory {
    DataProvider providerFor(String first, String second);
}
