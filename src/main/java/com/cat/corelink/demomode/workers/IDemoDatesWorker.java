/*
 * Binds DataSyncWorker to timestamped resources, the type that DemoDatesWorkerImpl shifts.
 */
package com.cat.corelink.demomode.workers;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import common.DataSyncWorker;

public interface IDemoDatesWorker extends DataSyncWorker<ITimestampedResource>
{

}
