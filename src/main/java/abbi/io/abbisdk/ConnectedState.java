package abbi.io.abbisdk;

import java.util.HashMap;

/**
 * The edit state after a Walk-Thru step was captured: the preview of the recording at the
 * captured step, holding the step screenshots until the Walk-Thru is saved.
 */
public class ConnectedState extends ReadyState {
    public final boolean stepDone;
    public final HashMap<String, byte[]> captureMap;

    public ConnectedState(SessionHolder2 sdk, StepPromotionObject recording, int stepIndex, boolean stepDone, HashMap<String, byte[]> captureMap) {
        super(sdk, recording, stepIndex);
        this.stepDone = stepDone;
        this.captureMap = captureMap;
    }
}
