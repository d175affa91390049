/*
 * Declares one method that returns the object's JSON text.
 */
package o;

public interface JsonSource {
    String toJSONString();
}
