/*
 * Gson type token that keeps the generic List of FaultCodeModel type available at runtime.
 */
package com.cat.corelink.demomode.workers;

import com.cat.corelink.model.cat.CatFaultCodesResponse;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class FaultCodeListType extends TypeToken<List<CatFaultCodesResponse.FaultCodeModel>>
{
	DemoAssetFaultsWorkerImpl owner;
}
