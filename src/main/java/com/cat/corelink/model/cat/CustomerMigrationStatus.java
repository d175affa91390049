package com.cat.corelink.model.cat;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant maps to the JSON string in its annotation, so renaming a constant must keep its
 * SerializedName value.
 */
public enum CustomerMigrationStatus {
  @SerializedName("BlockedFromMigration")
  BLOCKED_FROM_MIGRATION,
  @SerializedName("NotScheduledForMigration")
  NOT_SCHEDULED_FOR_MIGRATION,
  @SerializedName("ScheduledForMigration")
  SCHEDULED_FOR_MIGRATION,
  @SerializedName("MigrationInProgress")
  MIGRATION_IN_PROGRESS,
  @SerializedName("Migrated")
  MIGRATED,
}
