package common;

/**
 * An event that a Compose screen's view model sends to its fragment.
 */
public interface UiEvent {
}
