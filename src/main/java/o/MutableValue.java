package o;

import androidx.compose.runtime.State;

/**
 * Adds a setter to State, and getValue keeps its inherited contract.
 */
public interface MutableValue<T> extends State<T> {
  @Override
  T getValue();

  void setValue(T value);
}
