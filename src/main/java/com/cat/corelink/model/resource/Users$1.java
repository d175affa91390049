package com.cat.corelink.model.resource;

import lib.TypeReference;

/**
 * Type token that carries the Users.NotifSetting generic type through TypeReference.
 */
class Users$1
        extends TypeReference<Users.NotifSetting> {

}
