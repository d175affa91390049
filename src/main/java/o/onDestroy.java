/*
 * Drives one node of a dependency graph for a widget whose getBarrierType reports 0 to 3 (LEFT,
 * RIGHT, TOP, BOTTOM). ABBI wires the node in two ways: it reads the matching edge of each
 * referenced widget, and both same-axis anchors of its own widget read it. update then resolves
 * the node to the smallest or largest edge it reads, plus the margin. applyToWidget copies that
 * result to X or Y. update casts setPrivateUserAttributes without checking, so it relies on the
 * widget being a getDisplayOptions, which ABBI and applyToWidget test first.
 */
package o;

final class onDestroy extends removeTab {
    public onDestroy(dispatchMenuVisibilityChanged uiWidget) {
        super(uiWidget);
    }

    /**
     * After this, update must not run until setPrivateUserAttributes is set again, because update
     * dereferences that field without a check.
     */
    @Override
    final void restart() {
        setPrivateUserAttribute = null;
        setScreenID.clear();
    }

    @Override
    final void getApp() {
        setScreenID.setCampaignInfoListener = false;
    }

    @Override
    final void ABBI() {
        // Any other widget type leaves the node unlinked and untouched.
        if (setPrivateUserAttributes instanceof getDisplayOptions) {
            // This flag is set for every getDisplayOptions, even one whose type falls outside 0 to
            // 3 and so gets no links.
            setScreenID.ABBI = true;
            getDisplayOptions barrier = (getDisplayOptions) setPrivateUserAttributes;
            final int type = barrier.getBarrierType();
            final boolean allowsGoneWidget = barrier.getAllowsGoneWidget();
            // Each case wires both directions. The node lists each anchor it reads in setApp and
            // registers itself in that anchor's getApp. The widget's own two anchors on that axis
            // list the node in their setApp, so they are resolved from it.
            switch (type) {
                case 0:
                    setScreenID.setEventsFilter = isShowing.restart.LEFT;
                    for (int i = 0; i < barrier.setPowerModeEnabled; i++) {
                        dispatchMenuVisibilityChanged widget = barrier.setProxyGatewayMode[i];
                        // Widgets whose visibility is 8 are left out of the inputs unless
                        // getAllowsGoneWidget is true, so they cannot move the result.
                        if (allowsGoneWidget || widget.getVisibility() != 8) {
                            isShowing target = widget.sendGoal.setScreenID;
                            target.getApp.add(setScreenID);
                            setScreenID.setApp.add(target);
                        }
                    }
                    // Types 0 and 1 feed both sendGoal anchors of the widget itself; types 2 and 3
                    // do the same with setEventFilters.
                    isShowing target = setPrivateUserAttributes.sendGoal.setScreenID;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    target = setPrivateUserAttributes.sendGoal.setCampaignInfoListener;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    break;
                case 1:
                    setScreenID.setEventsFilter = isShowing.restart.RIGHT;
                    for (int i = 0; i < barrier.setPowerModeEnabled; i++) {
                        dispatchMenuVisibilityChanged widget = barrier.setProxyGatewayMode[i];
                        if (allowsGoneWidget || widget.getVisibility() != 8) {
                            // RIGHT reads each widget's setCampaignInfoListener anchor where LEFT
                            // reads setScreenID; TOP and BOTTOM repeat this pattern on
                            // setEventFilters.
                            isShowing anchor = widget.sendGoal.setCampaignInfoListener;
                            anchor.getApp.add(setScreenID);
                            setScreenID.setApp.add(anchor);
                        }
                    }
                    target = setPrivateUserAttributes.sendGoal.setScreenID;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    target = setPrivateUserAttributes.sendGoal.setCampaignInfoListener;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    break;
                case 2:
                    setScreenID.setEventsFilter = isShowing.restart.TOP;
                    for (int i = 0; i < barrier.setPowerModeEnabled; i++) {
                        dispatchMenuVisibilityChanged widget = barrier.setProxyGatewayMode[i];
                        if (allowsGoneWidget || widget.getVisibility() != 8) {
                            isShowing anchor = widget.setEventFilters.setScreenID;
                            anchor.getApp.add(setScreenID);
                            setScreenID.setApp.add(anchor);
                        }
                    }
                    target = setPrivateUserAttributes.setEventFilters.setScreenID;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    target = setPrivateUserAttributes.setEventFilters.setCampaignInfoListener;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    break;
                case 3:
                    setScreenID.setEventsFilter = isShowing.restart.BOTTOM;
                    for (int i = 0; i < barrier.setPowerModeEnabled; i++) {
                        dispatchMenuVisibilityChanged widget = barrier.setProxyGatewayMode[i];
                        if (allowsGoneWidget || widget.getVisibility() != 8) {
                            isShowing anchor = widget.setEventFilters.setCampaignInfoListener;
                            anchor.getApp.add(setScreenID);
                            setScreenID.setApp.add(anchor);
                        }
                    }
                    target = setPrivateUserAttributes.setEventFilters.setScreenID;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    target = setPrivateUserAttributes.setEventFilters.setCampaignInfoListener;
                    setScreenID.getApp.add(target);
                    target.setApp.add(setScreenID);
                    break;
            }
        }
    }

    @Override
    public final void update(onConfigurationChanged dependency) {
        getDisplayOptions barrier = (getDisplayOptions) setPrivateUserAttributes;
        final int type = barrier.getBarrierType();
        int value = -1;
        int max = 0;
        // One pass over the inputs finds both extremes; -1 marks that no minimum has been taken
        // yet.
        for (isShowing target : setScreenID.setApp) {
            int baseline = target.setScreenID;
            if (value == -1 || baseline < value) {
                value = baseline;
            }
            if (max < baseline) {
                max = baseline;
            }
        }
        // Types 0 and 2 take the smallest input, and types 1 and 3 take the largest. With inputs
        // 40, 15 and 70 and a margin of 8, type 0 resolves to 23 and type 1 to 78.
        if (type == 0 || type == 2) {
            setScreenID.resolve(value + barrier.getMargin());
        } else {
            setScreenID.resolve(max + barrier.getMargin());
        }
    }

    @Override
    public final void applyToWidget() {
        if (setPrivateUserAttributes instanceof getDisplayOptions) {
            final int type = ((getDisplayOptions) setPrivateUserAttributes).getBarrierType();
            // The first two types act along X and the others along Y, matching the sendGoal versus
            // setEventFilters split in ABBI.
            if (type == 0 || type == 1) {
                setPrivateUserAttributes.setX(setScreenID.setScreenID);
            } else {
                setPrivateUserAttributes.setY(setScreenID.setScreenID);
            }
        }
    }

    @Override
    final boolean clearPrivateUserAttributes() {
        return false;
    }

}
