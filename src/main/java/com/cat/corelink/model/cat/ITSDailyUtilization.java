/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.cat.corelink.model.cat;

public interface ITSDailyUtilization {
}
