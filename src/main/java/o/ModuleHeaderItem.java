package o;

/**
 * Section header row of the module list; bold headers use the bold font.
 */
public class ModuleHeaderItem implements ModuleListItem {
    private final String title;
    private final boolean bold;

    public ModuleHeaderItem(String title, boolean bold) {
        this.title = title;
        this.bold = bold;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBold() {
        return bold;
    }
}
