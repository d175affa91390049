/*
 * Resource type bound to "minimum" that adds no fields to its base class.
 */
package com.cat.corelink.model.resource;

import lib.ResourceType;

@ResourceType("minimum")
public class MinVersion extends GenericModelResource {

}
