package abbi.io.abbisdk;

/**
 * A view or span that carries a call to action: the action URL and the id of its element.
 */
public interface CtaComponent {
    String getCta();

    long getCtaId();

    /**
     * Receives the clicks, choices and slide moves of a campaign's views.
     */
    interface PromotionCallback {
        void onCtaClicked(CtaComponent ctaComponent);

        void onCtaClicked(long ctaId, String cta, String promotionId);

        void onSlideTransfer(int sourceId, Integer newSlideIndex, int duration);

        void onSlideClicked(int sourceId, Integer newSlideIndex, int duration);

        // A choice alone reports nothing unless the receiver cares; the submit CTA carries the answers.
        default void onChoiceSelected(int value, Integer id, int inputId) {
        }

        default void onChoiceDeselected(int value, Integer id, int inputId) {
        }
    }
}
