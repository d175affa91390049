/*
 * Returns the point at a given progress fraction along a keyframe's path for a PointF animation. A
 * keyframe without a path yields its stored value, and a non-null result from the optional value
 * callback takes precedence. Otherwise the point comes from a PathMeasure that is reset only when
 * the keyframe changes. The same PointF instance is returned on every call, so a caller that keeps
 * it will see it change on the next call.
 */
package o;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public final class onItemHoverEnter extends onItemHoverExit<PointF> {
    // keyframe whose path is currently set on the path measure
    private setShowTitle dismissCampaign;
    // point returned to callers, reused between calls
    private final PointF sendTrackedEvent = new PointF();
    private final PathMeasure clearPrivateUserAttributes;
    // position output of getPosTan
    private final float[] setEventsFilter;

    public onItemHoverEnter(List<? extends positionChild<PointF>> list) {
        super(list);
        this.setEventsFilter = new float[2];
        this.clearPrivateUserAttributes = new PathMeasure();
    }

    @Override
    public final PointF getValue(positionChild<PointF> keyframe, float f) {
        setShowTitle pathKeyframe = (setShowTitle) keyframe;
        Path path = pathKeyframe.ABBI;
        if (path == null) {
            return keyframe.setCampaignInfoListener;
        }
        if (this.restart != null) {
            // If the callback returns null, the code falls through to measuring the path.
            PointF value = this.restart.getValueInternal(pathKeyframe.setApp, pathKeyframe.dismissCampaign.floatValue(), pathKeyframe.setCampaignInfoListener, pathKeyframe.restart, this.restart(), f, this.getProgress());
            if (value != null) {
                return value;
            }
        }
        // Calling setPath is skipped while the same keyframe is animated, which avoids
        // re-measuring the path on every frame.
        if (this.dismissCampaign != pathKeyframe) {
            this.clearPrivateUserAttributes.setPath(path, false);
            this.dismissCampaign = pathKeyframe;
        }
        PathMeasure pathMeasure = this.clearPrivateUserAttributes;
        // For example, f = 0.5 on a path of length 200 asks for the position at distance 100;
        // passing null skips computing the tangent.
        pathMeasure.getPosTan(f * pathMeasure.getLength(), this.setEventsFilter, null);
        this.sendTrackedEvent.set(this.setEventsFilter[0], this.setEventsFilter[1]);
        return this.sendTrackedEvent;
    }
}
