/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.cat.corelink.model.resource.interfaces;

public interface ICalendarDateRange {
}
