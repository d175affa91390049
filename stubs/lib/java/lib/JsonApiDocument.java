package lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JSON:API converter library's document: the resources of "data" and the
 * entries of "errors".
 */
public class JsonApiDocument {

    private final List<BaseResource> data = new ArrayList<>();
    private final List<JsonApiError> errors = new ArrayList<>();

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public List<JsonApiError> getErrors() {
        return errors;
    }

    public List<BaseResource> getData() {
        return data;
    }

    public BaseResource getData(int index) {
        return data.get(index);
    }
}
