/*
 * Enum of application flags, each pairing a name string with an int value; ABBI.start hands only
 * the int to AbbiSdk.
 */
package abbi.io.abbisdk;

/**
 * ABBI.start passes getValue(), not the name, to AbbiSdk.setApplicationType.
 */
public enum ABBIFlags {
    ABBI_APP_HYBRID("ABBI_APP_HYBRID", 1578);

    private final String mFlagName;
    private final int mFlagValue;

    ABBIFlags(String flag, int value) {
        mFlagName = flag;
        mFlagValue = value;
    }

    public final String getFlagName() {
        return mFlagName;
    }

    public final int getValue() {
        return mFlagValue;
    }
}
