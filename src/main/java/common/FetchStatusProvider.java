/*
 * Exposes an integer status through one getter, whose values implementations define.
 */
package common;

public interface FetchStatusProvider {
  public int getLastFetchStatus();
}
