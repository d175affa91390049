/*
 * Callback contract whose one method is handed another ConfigurationListener as its argument.
 */
package o;

public interface ConfigurationListener {
   void update(ConfigurationListener listener);
}
