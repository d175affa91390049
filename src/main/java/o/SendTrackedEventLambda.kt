/*
 * Feeds each gesture, with the tracking effects, campaign state and config, to handleGesture
 * inside one coroutine scope, unless tracking is disabled.
 */
package o

import kotlinx.coroutines.coroutineScope

private suspend inline fun GestureScope.trackGestures(
    enabled: Boolean,
    eventEffect: AnimatedValue<SideEffect<TrackingEvent, Boolean>>,
    launchedEffect: AnimatedValue<LaunchedEffect<Boolean>>,
    campaignState: CampaignState,
    configHolder: ValueHolder<CampaignConfig>,
    restart: Boolean
) {
    // Returning here opens no scope, so no gestures are read.
    if (!enabled) return

    coroutineScope {
        // Each gesture is handled with the enclosing coroutine scope.
        this@trackGestures.forEachGesture {
            // Passing the outer scope means anything launched on it keeps coroutineScope from
            // returning until it completes.
            handleGesture(eventEffect, launchedEffect, campaignState, configHolder, restart, this@coroutineScope)
        }
    }
}
