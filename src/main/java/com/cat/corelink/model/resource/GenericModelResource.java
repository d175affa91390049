/*
 * Abstract base for the resource models here. It adds Serializable to BaseResource, and its
 * toString renders any subclass as JSON through the application's shared JSON:API parser.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.CoreLinkApplication;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lib.BaseResource;
import lib.ClientOnly;

public abstract class GenericModelResource extends BaseResource implements Serializable {

    @ClientOnly
    protected final String RESOURCE_ID = "id";
    @ClientOnly
    protected final String RESOURCE_TYPE = "type";
    @ClientOnly
    protected final String RESOURCE_DATA = "data";
    @ClientOnly
    protected final String RESOURCE_RELATIONSHIP = "relationship";
    @ClientOnly
    protected final String RESOURCE_LINKS = "links";
    @ClientOnly
    private int attribute_count;
    @ClientOnly
    private Map<String, List<? extends BaseResource>> relationships;

    @Override
    public String toString() {
        return CoreLinkApplication.getJSONApiParser().toJson(this);
    }
}
