/*
 * Holds one campaign's settings in public final fields that are set once, all through the full
 * constructor. The shorter constructor forwards to it and fills in defaults.
 */
package o;

public class CampaignConfig {
    public final String description;
    public final String note;
    public final String detail;
    public final int flags;
    public final String id;
    public final String title;
    public final String name;
    public final boolean enabled;
    public final int tag;

    public CampaignConfig(String id, String name, String title, String description, String detail, String note, boolean enabled, int tag, int flags) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.detail = detail;
        this.note = note;
        this.enabled = enabled;
        this.tag = tag;
        this.flags = flags;
    }

    /**
     * Passes null for detail and note and 0 for tag and flags, so those fields read as null and 0
     * unless the full constructor is used.
     */
    public CampaignConfig(String id, String name, String title, String description, boolean enabled) {
        this(id, name, title, description, null, null, enabled, 0, 0);
    }
}
