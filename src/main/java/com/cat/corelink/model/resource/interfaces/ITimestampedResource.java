package com.cat.corelink.model.resource.interfaces;

/**
 * Interface to standardize the timestamp for a resource for display and sorting
 */
public interface ITimestampedResource extends Comparable<ITimestampedResource> {

  /* Check when this resource was created */
  String getCreatedDate();

  /* Check when this resource was last updated */
  String getUpdatedDate();

  /* Check when this resource was last reported */
  String getLastReportedDate();

  /* Set the created date */
  void setCreatedDate(String createdDate);

  /* Set the last reported date */
  void setLastReportedDate(String oldDate);

  /* Set the updated date */
  void setUpdatedDate(String oldDate);

  /*
   * Get the date most applicable for this resource
   */
  String getDate();

  /**
   * Numeric form of the resource time, next to the string dates above. How it relates to getDate
   * is left to implementers.
   */
  long getTimestamp();
}
