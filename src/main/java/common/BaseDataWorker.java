package common;

/**
 * Base type of the workers that load asset data.
 */
public interface BaseDataWorker {
}
