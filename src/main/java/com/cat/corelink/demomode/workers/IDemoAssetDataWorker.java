/*
 * Marker interface that types demo asset data workers as BaseDataWorker, adding nothing.
 */
package com.cat.corelink.demomode.workers;

import common.BaseDataWorker;

public interface IDemoAssetDataWorker extends BaseDataWorker
{

}
