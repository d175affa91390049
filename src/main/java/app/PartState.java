package app;

import com.cat.corelink.model.cat.pm.pcc.AlternativePartsModel;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.io.Serializable;

/**
 * One generic part of a parts order and the replacement chosen for it (null while none is
 * chosen). Travels between the replacement screens in intents.
 */
public class PartState implements Serializable {

    public PCCPartsModel part;
    public PCCPartsModel replacementPart;

    public PartState(PCCPartsModel part) {
        this.part = part;
    }

    /**
     * Copies the state; the replacement is copied too, so later edits of the copy leave the
     * original's replacement as it was.
     */
    public PartState(PartState other) {
        this.part = other.part;
        this.replacementPart = other.replacementPart == null ? null : copy(other.replacementPart);
    }

    /**
     * The alternative of the part whose dealer part number is the replacement's part number, or
     * null when no replacement is chosen or none matches.
     */
    public AlternativePartsModel getSelectedAlternativePartsModel() {
        if (replacementPart == null || part == null || part.alternativePartsList == null) {
            return null;
        }
        for (AlternativePartsModel alternative : part.alternativePartsList) {
            if (replacementPart.partNumber != null
                    && replacementPart.partNumber.equals(alternative.dealerPartNumber)) {
                return alternative;
            }
        }
        return null;
    }

    /**
     * The part that goes into the order: the replacement when one is chosen, else the part.
     */
    public PCCPartsModel getOrderedPart() {
        return replacementPart != null ? replacementPart : part;
    }

    static PCCPartsModel copy(PCCPartsModel model) {
        PCCPartsModel copy = new PCCPartsModel();
        copy.partNumber = model.partNumber;
        copy.name = model.name;
        copy.quantity = model.quantity;
        copy.pmTaskName = model.pmTaskName;
        copy.alternativePartsList = model.alternativePartsList;
        return copy;
    }
}
