package com.cat.corelink.http.task.catapi;

import com.cat.corelink.model.cat.CatAssetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The OMS answer: the assets bound to mobile devices, and whether the device is connected.
 * CoreLinkApiFacade.getOms sends nothing and answers null.
 */
public class GetOmsTask {

    public static class OmsResponse implements Serializable {
        public Body body;
        public String connected;

        public static class Body implements Serializable {
            public List<CatAssetModel> assetMobileDeviceKeys;
            public String mobileDeviceId;
        }
    }
}
