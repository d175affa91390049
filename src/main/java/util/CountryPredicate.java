package util;

import com.google.common.base.Predicate;

/**
 * Matches a country entry against what the user typed.
 */
public interface CountryPredicate<T> extends Predicate<T> {
}
