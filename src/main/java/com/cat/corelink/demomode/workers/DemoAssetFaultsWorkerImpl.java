/*
 * Holds what the demo fault-code worker needs: the view, its asset store, the API facade and a
 * serial number, plus a file-name pattern keyed by serial.
 */
package com.cat.corelink.demomode.workers;

import com.cat.corelink.http.CoreLinkApiFacade;

import o.AssetManager;
import o.CoreLinkView;

public class DemoAssetFaultsWorkerImpl implements IDemoAssetFaultsWorker
{
	static final String             FMT_FILENAME = "%s_faultCodes.json";
	protected      CoreLinkView     mActivity;
	protected      AssetManager       mManager;
	protected      CoreLinkApiFacade mFacade;
	protected      String           mSerial;
}
