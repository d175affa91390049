package lib;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JSON:API converter library the code was written against (not served by the
 * package registry). It reads and writes documents of the form
 * {"data": {"type", "id", "attributes": {...}} or [...], "errors": [{"detail"}]}, mapping each
 * "type" to a class by the map given; attribute names follow the fields' SerializedName.
 */
public class JsonApiConverter {

    private final Map<String, ? extends Class<? extends BaseResource>> typeMap;
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(ClientOnly.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public JsonApiConverter(Map<String, ? extends Class<? extends BaseResource>> typeMap) {
        this.typeMap = typeMap;
    }

    public JsonApiDocument fromJson(String json) {
        JsonApiDocument document = new JsonApiDocument();
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        if (root.has("errors")) {
            for (JsonElement error : root.getAsJsonArray("errors")) {
                document.getErrors().add(gson.fromJson(error, JsonApiError.class));
            }
        }
        JsonElement data = root.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement resource : data.getAsJsonArray()) {
                addResource(document, resource.getAsJsonObject());
            }
        } else if (data != null && data.isJsonObject()) {
            addResource(document, data.getAsJsonObject());
        }
        return document;
    }

    private void addResource(JsonApiDocument document, JsonObject object) {
        String type = object.has("type") ? object.get("type").getAsString() : null;
        Class<? extends BaseResource> clazz = typeMap.get(type);
        if (clazz == null) {
            return;
        }
        JsonObject attributes = object.has("attributes") ? object.getAsJsonObject("attributes") : new JsonObject();
        for (Field field : fieldsOf(clazz)) {
            Aliased aliased = field.getAnnotation(Aliased.class);
            if (aliased != null && !attributes.has(field.getName()) && attributes.has(aliased.value())) {
                attributes.add(field.getName(), attributes.get(aliased.value()));
            }
        }
        BaseResource resource = gson.fromJson(attributes, clazz);
        resource.setType(type);
        resource.setId(object.has("id") && !object.get("id").isJsonNull() ? object.get("id").getAsString() : null);
        document.getData().add(resource);
    }

    private static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields;
    }

    public String toJson(BaseResource resource) {
        JsonObject root = new JsonObject();
        root.add("data", toResourceObject(resource));
        return gson.toJson(root);
    }

    public String toJson(List<? extends BaseResource> resources) {
        JsonArray data = new JsonArray();
        for (BaseResource resource : resources) {
            data.add(toResourceObject(resource));
        }
        JsonObject root = new JsonObject();
        root.add("data", data);
        return gson.toJson(root);
    }

    private JsonObject toResourceObject(BaseResource resource) {
        JsonObject object = new JsonObject();
        ResourceType annotation = resource.getClass().getAnnotation(ResourceType.class);
        String type = resource.getType() != null ? resource.getType() : annotation != null ? annotation.value() : null;
        object.addProperty("type", type);
        object.addProperty("id", resource.getId());
        object.add("attributes", gson.toJsonTree(resource));
        return object;
    }
}
