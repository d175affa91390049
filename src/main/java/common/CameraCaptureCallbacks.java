/*
 * Declares a JsonDictionary subtype that adds no members of its own.
 */
package common;

public class CameraCaptureCallbacks extends JsonDictionary {
}
