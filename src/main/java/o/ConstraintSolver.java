/*
 * Pins a child's edges to fixed positions inside its parent along each axis where the child
 * matches the parent and the parent does not wrap its content. applyMatchConstraints first resets
 * both per-axis markers on the child to -1. It then handles index 0 (horizontal, measured against
 * getWidth) and index 1 (vertical, measured against getHeight) separately. For each axis it
 * creates solver variables, adds equality constraints to the given system, and records the
 * resolved span on the child.
 */
package o;

import android.view.View;

public final class ConstraintSolver {

    static boolean[] handled = new boolean[3];

    /**
     * True only when every bit of mask is set in flags. With flags 6 (binary 110), mask 4 gives
     * true and mask 3 gives false; a mask of 0 always gives true.
     */
    public static final boolean enabled(int flags, int mask){
        return (flags & mask) == mask;
    }

    static void applyMatchConstraints(getSelectedNavigationIndex widget,
                                      dispatchResult system,
                                      dispatchMenuVisibilityChanged child) {
        // -1 marks an axis as unresolved, and it stays that way unless the matching branch below
        // sets it to 2.
        child.onCampaignDismissed = -1;
        child.getProxyGatewayMode = -1;

        if (widget.R[0] != dispatchMenuVisibilityChanged.ABBI.WRAP_CONTENT
                && (child.R[0])
                == dispatchMenuVisibilityChanged.ABBI.MATCH_PARENT) {
            int left = child.getValue.dismissCampaign;
            // The far edge is the parent width minus the child's end offset, so width 100 with
            // offsets 8 and 12 gives a span from 8 to 88.
            int right = widget.getWidth() - child.getAppKey.dismissCampaign;
            child.getValue.restart = system.createObjectVariable(child.getValue);
            child.getAppKey.restart = system.createObjectVariable(child.getAppKey);
            system.addEquality(child.getValue.restart, left);
            system.addEquality(child.getAppKey.restart, right);
            child.onCampaignDismissed = 2;
            child.setHorizontalDimension(left, right);
        }

        if (widget.R[1] != dispatchMenuVisibilityChanged.ABBI.WRAP_CONTENT
                && (child.R[1])
                == dispatchMenuVisibilityChanged.ABBI.MATCH_PARENT) {
            int top = child.getAppSecret.dismissCampaign;
            int bottom = widget.getHeight() - child.setPrivateUserAttribute.dismissCampaign;
            child.getAppSecret.restart = system.createObjectVariable(child.getAppSecret);
            child.setPrivateUserAttribute.restart = system.createObjectVariable(child.setPrivateUserAttribute);
            system.addEquality(child.getAppSecret.restart, top);
            system.addEquality(child.setPrivateUserAttribute.restart, bottom);
            // A positive setEventsFilter value or a GONE child also fixes setApp at top plus that
            // value, so top 10 and value 5 give 15.
            if (child.setEventsFilter > 0 || child.getVisibility() == View.GONE) {
                child.setApp.restart = system.createObjectVariable(child.setApp);
                system.addEquality(child.setApp.restart, child.setEventsFilter
                        + top);
            }
            child.getProxyGatewayMode = 2;
            child.setVerticalDimension(top, bottom);
        }
    }
}
