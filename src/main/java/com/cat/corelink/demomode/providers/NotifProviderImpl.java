/*
 * Supplies the notification response parsed from one shared JSON file, with each notification run
 * through a date worker. get reads and parses the file. It then builds a DemoDatesWorkerImpl from
 * the reference_date of the user that the agent returns, and passes every notification to that
 * worker's update method. The agent must be able to return a user before get is called.
 */
package com.cat.corelink.demomode.providers;

import android.content.res.AssetManager;

import com.cat.corelink.demomode.agent.IDemoUserAgent;
import com.cat.corelink.demomode.workers.DemoDatesWorkerImpl;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatNotificationsTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.InputStream;
import java.lang.reflect.Type;

import o.CoreLinkView;
import o.AppUtils;
import com.google.gson.reflect.TypeToken;

public class NotifProviderImpl implements INotifProvider
{
    CoreLinkView mContext;
    /**
     * Source of the user whose reference_date is given to the date worker.
     */
    IDemoUserAgent mAgent;

    static final String FILENAME = "demo_assets/notifications.json";

    public NotifProviderImpl(CoreLinkView context, IDemoUserAgent agent)
    {
        mContext = context;
        mAgent = agent;
    }

    @Override
    public CatNotificationsTask.CatNotificationResponse get()
    {
        String json = readNotifJson();
        GenericParser gp = new GsonParser();

        Type type = new TypeToken<CatNotificationsTask.CatNotificationResponse>() {}.getType();

        gp.parse(json, type);

        CatNotificationsTask.CatNotificationResponse result = (CatNotificationsTask.CatNotificationResponse)gp.getResult();

        // A new worker is built on every get call, using the reference date the agent's user holds
        // at that moment.
        DemoDatesWorkerImpl ddt = new DemoDatesWorkerImpl(mContext,
                ((CatUserModel) mAgent.get()).reference_date);

        for (ITimestampedResource resource : result.notifications)
        {
            // Notifications are handled in list order with null as the second argument, and the
            // same result object is returned afterwards.
            ddt.update(resource, null);
        }

        return result;
    }

    private String readNotifJson()
    {
        AssetManager assets = mContext.getContext().getAssets();

        try
        {
            InputStream is = assets.open(FILENAME);

            return AppUtils.convertStreamToString(is);
        }
        catch (Exception e)
        {
            // A failure is printed, and get then hands null to the parser.
            System.out.println(e.getLocalizedMessage());
        }
        return null;
    }
}
