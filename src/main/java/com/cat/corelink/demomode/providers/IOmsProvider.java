/*
 * Provider type fixed to the OmsResponse.
 */
package com.cat.corelink.demomode.providers;

import com.cat.corelink.http.task.catapi.GetOmsTask;

import o.Provider;

public interface IOmsProvider extends Provider<GetOmsTask.OmsResponse>
{
}
