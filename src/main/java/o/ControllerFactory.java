/*
 * Factory contract that builds a ViewController for a given parent ViewGroup.
 */
package o;

import android.view.ViewGroup;

public interface ControllerFactory {
   ViewController createController(ViewGroup parent);
}
