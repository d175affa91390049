/*
 * Base ViewModel that exposes a loading flag as a StateFlow, starting at false, and one-off UI
 * events as a SharedFlow. The event flow has no replay and no buffer. Events emitted with no
 * collector are dropped, and with collectors the emitter suspends until each collector takes the
 * event.
 */
package o;

import androidx.lifecycle.ViewModel;

import common.UiEvent;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class StateEventHolder<State extends Object,
      Event extends UiEvent> extends ViewModel {
   private final StateFlow<Boolean> loading = StateFlowKt.MutableStateFlow(false);
   private final SharedFlow<Event> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

   public final StateFlow<Boolean> isLoading() {
      return this.loading;
   }

   public final SharedFlow<Event> getEvents() {
      return this.events;
   }
}
