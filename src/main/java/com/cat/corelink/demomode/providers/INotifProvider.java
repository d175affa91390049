/*
 * Provider type fixed to the notification response.
 */
package com.cat.corelink.demomode.providers;

import com.cat.corelink.http.task.catapi.CatNotificationsTask;

import o.Provider;

public interface INotifProvider extends Provider<CatNotificationsTask.CatNotificationResponse>
{
}
