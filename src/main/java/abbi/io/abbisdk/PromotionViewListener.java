package abbi.io.abbisdk;

/**
 * Told when a campaign view has finished its step.
 */
public interface PromotionViewListener {
    void onComplete();
}
