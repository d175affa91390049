/*
 * Binds the generic base to setContentHeight and supplies an onFinishInflate built from the
 * inherited getApp as its animation.
 */
package o;

import java.util.List;

public class addInternal extends dispatchMenuItemSelected<setContentHeight, setContentHeight> {

    public addInternal(List<positionChild<setContentHeight>> list) {
        super(list);
    }

    @Override
    public addMenu<setContentHeight, setContentHeight> createAnimation() {
        return new onFinishInflate(this.getApp);
    }
}
