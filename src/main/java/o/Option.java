package o;

/**
 * Options of the equipment filter categories. High, Medium and Low are percentage bands of
 * utilization or fuel level.
 */
public enum Option {
    None("None", null),
    Equipment("Equipment", null),
    High("High", "> 80%"),
    Medium("Medium", "20% - 80%"),
    Low("Low", "< 20%"),
    LowFaultCode("Low", null),
    MediumFaultCode("Medium", null),
    HighFaultCode("High", null),
    Favorites("Favorites", null),
    SOS_ACTION_REQUIRED("SOS Action Required", null);

    private final String name;
    private final String subText;

    Option(String name, String subText) {
        this.name = name;
        this.subText = subText;
    }

    public String getName() {
        return name;
    }

    public String getSubText() {
        return subText;
    }

    public Boolean getDefaultState() {
        return Boolean.FALSE;
    }
}
