package lib;

/**
 * Stand-in for the base resource class of the JSON:API converter library the code was written
 * against (not served by the package registry): a resource has a type and an id; its other
 * fields are the resource's attributes.
 */
public abstract class BaseResource {

    @ClientOnly
    private String id;
    @ClientOnly
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
