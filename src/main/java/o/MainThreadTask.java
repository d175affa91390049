package o;

// Runnable wrapper that executes a dialog UI action when posted to the main-thread handler.
final class MainThreadTask implements Runnable {
    final PromoDialog dialog;
    final PromoDialog.UiAction action;

    MainThreadTask(PromoDialog promoDialog, PromoDialog.UiAction uiaction) {
        this.dialog = promoDialog;
        this.action = uiaction;
    }

    /**
     * The dialog field is never read; only the action runs.
     */
    @Override
    public final void run() {
        action.run();
    }
}
