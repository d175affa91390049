/*
 * Lets a component be switched on or off through one boolean setter.
 */
package abbi.io.abbisdk;

public interface Enableable {
    void setIsEnabled(boolean active);
}
