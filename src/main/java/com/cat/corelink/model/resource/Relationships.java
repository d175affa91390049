/*
 * Resource type that orders itself against any BaseResource by comparing ids as numbers.
 */
package com.cat.corelink.model.resource;

import lib.BaseResource;
import lib.ResourceType;

@ResourceType("relationships")
public class Relationships extends GenericModelResource implements Comparable<BaseResource> {

    // Orders by numeric id.
    @Override
    public int compareTo(BaseResource resource) {
       // For ids 3 and 10 the result is 3 - 10 = -7, which places 3 first.
       return Integer.valueOf(getId()) - Integer.valueOf(resource.getId());
    }
}
