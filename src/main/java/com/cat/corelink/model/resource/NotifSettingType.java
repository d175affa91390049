package com.cat.corelink.model.resource;

import com.google.gson.reflect.TypeToken;

/**
 * Type token that carries the Users.NotifSetting generic type through TypeToken.
 */
class NotifSettingType
        extends TypeToken<Users.NotifSetting> {

}
