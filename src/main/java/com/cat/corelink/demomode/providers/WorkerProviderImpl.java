/*
 * Hands out the protected mWorker field, which nothing in this class sets.
 */
package com.cat.corelink.demomode.providers;

import o.Worker;

public class WorkerProviderImpl implements IWorkerProvider
{
    protected Worker mWorker;

    @Override
    public Worker get()
    {
        return mWorker;
    }
}
