/*
 * Message list entries expose a Joda DateTime and compare to one another.
 */
package com.cat.corelink.model.resource.interfaces;

import org.joda.time.DateTime;

public interface IMessageListItem extends Comparable<IMessageListItem> {
  public abstract DateTime getDate();
}
