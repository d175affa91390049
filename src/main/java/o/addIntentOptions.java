/*
 * Binds the generic base to Integer and supplies a setGravity built from the inherited getApp as
 * its animation.
 */
package o;

import java.util.List;

public class addIntentOptions extends dispatchMenuItemSelected<Integer, Integer> {

    public addIntentOptions(List<positionChild<Integer>> list) {
        super(list);
    }

    @Override
    public addMenu<Integer, Integer> createAnimation() {
        return new setGravity(this.getApp);
    }
}
