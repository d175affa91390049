package common;

/**
 * One part of a maintenance checklist, with the quantity needed.
 */
public class PartSummary {
    public String partId;
    public String number;
    public String description;
    public int quantity;

    public PartSummary(String partId, String number, String description, int quantity) {
        this.partId = partId;
        this.number = number;
        this.description = description;
        this.quantity = quantity;
    }
}
