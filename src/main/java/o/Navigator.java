package o;

/**
 * The oil-sample results screen, asked to open the parts store or a service request.
 */
public interface Navigator {
    void moveToBuyParts();

    void moveToServiceRequest();
}
