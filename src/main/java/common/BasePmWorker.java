package common;

/**
 * Base type of the workers that load preventive maintenance data.
 */
public interface BasePmWorker {
}
