/*
 * Adds no members of its own beyond those inherited from ShowText.
 */
package o;

public interface TextOff extends ShowText {
}
