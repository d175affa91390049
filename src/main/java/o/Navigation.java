/*
 * Declares two navigation steps: next() and moving to the set-password screen.
 */
package o;

public interface Navigation {
    void next();

    void moveToSetPasswordScreen();
}
