/*
 * Holds a list of PointF keyframes and chooses the animation built from them. It counts as static
 * only when there is exactly one keyframe and that keyframe is static.
 */
package o;

import android.graphics.PointF;

import java.util.List;

public class addMenuPresenter implements clearHeader<PointF, PointF> {
    private final List<positionChild<PointF>> dismissCampaign;

    public addMenuPresenter(List<positionChild<PointF>> list) {
        this.dismissCampaign = list;
    }

    @Override
    public List<positionChild<PointF>> getKeyframes() {
        return this.dismissCampaign;
    }

    @Override
    public boolean isStatic() {
        return this.dismissCampaign.size() == 1 && this.dismissCampaign.get(0).isStatic();
    }

    @Override
    public addMenu<PointF, PointF> createAnimation() {
        // Only the first keyframe decides which type is built, and get(0) throws on an empty list.
        if (this.dismissCampaign.get(0).isStatic()) {
            return new setHorizontalOffset(this.dismissCampaign);
        }
        return new onItemHoverEnter(this.dismissCampaign);
    }
}
