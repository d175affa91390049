/*
 * Marks demo PM workers as BasePmWorker types without adding any methods.
 */
package com.cat.corelink.demomode.workers;

import common.BasePmWorker;

public interface IDemoAssetPMWorker extends BasePmWorker
{

}
