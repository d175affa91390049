package o;

/**
 * Base view model exposing a loading flag and typed UI events.
 */
public abstract class StateEventHolder<State extends Object,
      Event extends UiEvent> extends BaseViewModel {
   private ObservableValue<Boolean> loading;
   private EventStream<Event> events;

   public final ObservableValue<Boolean> isLoading() {
      return this.loading;
   }

   public final EventStream<Event> getEvents() {
      return this.events;
   }
}
