package o;

/**
 * Adds a setter to AnimatedValue, and getValue keeps its inherited contract.
 */
public interface MutableValue<T> extends AnimatedValue<T> {
  @Override
  T getValue();

  void setValue(T value);
}
