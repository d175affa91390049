/*
 * Resource type that adds no fields to GenericModelResource.
 */
package com.cat.corelink.model.resource;

import lib.ResourceType;

@ResourceType("deviceRegistration")
public class DeviceRegistration extends GenericModelResource {

}
