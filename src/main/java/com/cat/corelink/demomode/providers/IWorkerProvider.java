/*
 * Provider type that hands out a Worker.
 */
package com.cat.corelink.demomode.providers;

import o.Provider;
import o.Worker;

public interface IWorkerProvider extends Provider<Worker>
{
}
