/*
 * Binds DataSyncWorker to lists of fault-code models and declares no extra methods.
 */
package com.cat.corelink.demomode.workers;

import com.cat.corelink.model.cat.CatFaultCodesResponse;

import java.util.List;

import common.DataSyncWorker;

public interface IDemoAssetFaultsWorker extends DataSyncWorker<List<CatFaultCodesResponse.FaultCodeModel>>
{

}
