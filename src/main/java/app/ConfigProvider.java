/*
 * Exposes a name, a strategy, and typed value lookup by key.
 */
package app;

public interface ConfigProvider {
    String getName();

    String getStrategy();

    <T> T valueForKey(String str, Class<T> cls);
}
