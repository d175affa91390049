package com.cat.corelink.model.cat;

import common.JsonName;

/**
 * Each constant maps to the JSON string in its annotation, so renaming a constant must keep its
 * JsonName value.
 */
public enum CustomerMigrationStatus {
  @JsonName("BlockedFromMigration")
  BLOCKED_FROM_MIGRATION,
  @JsonName("NotScheduledForMigration")
  NOT_SCHEDULED_FOR_MIGRATION,
  @JsonName("ScheduledForMigration")
  SCHEDULED_FOR_MIGRATION,
  @JsonName("MigrationInProgress")
  MIGRATION_IN_PROGRESS,
  @JsonName("Migrated")
  MIGRATED,
}
