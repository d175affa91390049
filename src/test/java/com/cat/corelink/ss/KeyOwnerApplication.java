package com.cat.corelink.ss;

import android.content.Context;


import com.cat.corelink.TestCoreLinkApplication;
import com.cat.corelink.appobservers.SSBackgroundingObserver;

import org.robolectric.util.ReflectionHelpers;

import o.AppPreferences;
import o.DeviceConstants;
import o.TextTranslationManager;

import ble.BLEManager;

/**
 * The app (under Robolectric) as it starts on a phone that has used Secure Start before: the OMS key data of the
 * earlier session (this phone's MDID, and the key of one machine with the name its key module
 * advertised) is in the preferences, where the
 * app's OMS cache reads it when it is built.
 */
public class KeyOwnerApplication extends TestCoreLinkApplication {

    public static final String SERIAL = "KSS00412";
    public static final String MAKE = "CAT";
    public static final String MODEL = "320";
    public static final String KEY_HEX = "2B7E151628AED2A6ABF7158809CF4F3C";
    public static final String MDID_HEX = "0A1B2C3D4E5F6071";
    public static final String DEVICE_ADDRESS = "C0:FF:EE:00:04:12";

    @Override
    public void onCreate() {
        // Each test's application is a fresh process: the singletons of an earlier test's
        // application (text manager, preferences, the GATT client and its link state) go.
        ReflectionHelpers.setStaticField(TextTranslationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(BLEManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BLEManager.class, "connectionState", null);
        ReflectionHelpers.setStaticField(BLEManager.class, "connectionStatus", null);
        ReflectionHelpers.setStaticField(BLEManager.class, "bleService", null);
        ReflectionHelpers.setStaticField(BLEManager.class, "scanInterval", 0L);
        ReflectionHelpers.setStaticField(DeviceConstants.class, "currentDevice", null);
        SSBackgroundingObserver.setIsBackgrounded(false);
        getSharedPreferences("catCoreLink", Context.MODE_PRIVATE).edit()
                .putString("encrypted_oms", "{\"body\":{\"mobileDeviceId\":\"" + MDID_HEX + "\","
                        + "\"assetMobileDeviceKeys\":[{\"serialNumber\":\"" + SERIAL + "\",\"make\":\"" + MAKE
                        + "\",\"model\":\"" + MODEL + "\",\"deviceName\":\"KEY " + SERIAL + "\",\"mobileDeviceKey\":\"" + KEY_HEX + "\"}]}}")
                .commit();
        super.onCreate();
    }
}
