/*
 * Bridges a lifecycle to a suspended continuation. When the event that upTo maps from the target
 * state arrives, the observer removes itself, runs the block, and resumes the continuation with
 * either the block's value or a failure wrapping what it threw. If ON_DESTROY arrives first, it
 * removes itself and resumes with a failure holding LifecycleDestroyedException. Every other event
 * is ignored, and removal before resuming keeps later events from reaching this observer.
 */
package o;

import androidx.lifecycle.LifecycleDestroyedException;

/**
 * Runs the block and resumes the continuation with its result once the lifecycle
 * reaches the target state, or fails the continuation when the lifecycle is destroyed.
 */
public final class LifecycleContinuationObserver implements superDispatchKeyEvent {
    hasPanelItems.dismissCampaign $targetState;
    hasPanelItems $lifecycle;
    LaunchedEffect $block;
    ownsAnchor $continuation;

    @Override
    public final void onStateChanged(dismiss source, hasPanelItems.getApp event) {
        Object result;
        getStartIndex.checkNotNullParameter(source, "source");
        getStartIndex.checkNotNullParameter(event, "event");
        // This check runs before the ON_DESTROY check, so an event that matches both branches runs
        // the block.
        if (event == hasPanelItems.getApp.upTo(this.$targetState)) {
            this.$lifecycle.removeObserver((AppCompatDialog) this);
            ownsAnchor continuation = this.$continuation;
            LaunchedEffect block = this.$block;
            try {
                getCurrentRecomposeScope$runtime_release.clearPrivateUserAttributes companion = getCurrentRecomposeScope$runtime_release.ABBI;
                // On both paths the result is built with constructor_impl_2, so resumeWith below
                // is called exactly once.
                result = getCurrentRecomposeScope$runtime_release.constructor_impl_2(block.invoke());
            } catch (Throwable e) {
                getCurrentRecomposeScope$runtime_release.clearPrivateUserAttributes companion2 = getCurrentRecomposeScope$runtime_release.ABBI;
                result = getCurrentRecomposeScope$runtime_release.constructor_impl_2(getAreChildrenComposing$runtime_release.createFailure(e));
            }
            continuation.resumeWith(result);
            return;
        }
        if (event == hasPanelItems.getApp.ON_DESTROY) {
            this.$lifecycle.removeObserver((AppCompatDialog) this);
            getPendingInvalidScopes$runtime_release continuation = (getPendingInvalidScopes$runtime_release) this.$continuation;
            LifecycleDestroyedException lifecycleDestroyedException = new LifecycleDestroyedException();
            getCurrentRecomposeScope$runtime_release.clearPrivateUserAttributes companion3 = getCurrentRecomposeScope$runtime_release.ABBI;
            continuation.resumeWith(getCurrentRecomposeScope$runtime_release.constructor_impl_2(getAreChildrenComposing$runtime_release.createFailure(lifecycleDestroyedException)));
        }
    }
}
