/*
 * Describes a UI element so it can be found again. It holds activity and fragment names, text,
 * resource id and name, class name, index on parent, a NodePath, and an optional web element. A
 * list item also carries a nested description of its list and its position in it. The version
 * field marks the shape: the path-based constructor sets 1 and stores a list of MappedView, while
 * the id-based constructor sets 2 and stores an xpath. The JSON constructor reads the same keys
 * that toJson writes. equals matches loosely, so a sparse description can equal a fuller one.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.json.JSONObject;
import org.json.JSONArray;

public class WMElementDescription {

    public String screen;
    public String activityName;
    public boolean isInput;
    public String fragmentName;
    public List<MappedView> path;
    public String className;

    public int getIndexOfListInPath() {
        return indexOfListInPath;
    }

    /**
     * -1 means no list in the path; see hasIndexInList.
     */
    public int indexOfListInPath;
    public int viewPositionInList;
    public WMElementDescription listDescription;
    public String text;

    public Integer getSequence() {
        return sequence;
    }

    /**
     * Null until setSequence is called. Neither the copy constructor nor the JSON form carries it.
     */
    public Integer sequence = null;

    public int id;
    public String accessibilityId;
    public String idName;
    public int indexOnParent;
    public NodePath xpath;
    public int version;

    public boolean isOnDialog;

    public ElementAttributes getWebElement() {
        return webElement;
    }

    public ElementAttributes webElement;

    public WMElementDescription(String activityName, String fragmentName, String text, int id, String accessibilityId,
                                String idName, String className, int indexOnParent, boolean isOnDialog, NodePath xpath,
                                WMElementDescription listDescription, int viewPositionInList) {

        this.id = id;
        this.accessibilityId = accessibilityId;
        this.idName = idName;
        this.className = className;
        this.text = text;
        this.isOnDialog = isOnDialog;
        this.activityName = activityName;
        this.fragmentName = fragmentName;
        this.indexOnParent = indexOnParent;
        version = 2;
        this.xpath = xpath;
        this.listDescription = listDescription;
        this.viewPositionInList = viewPositionInList;
    }

    public WMElementDescription(Activity activity, Fragment fragment, List<MappedView> path, int indexOfListInPath,
                                int viewPositionInList, String text, boolean isOnDialog) {

        this.activityName = activity.getClass().getCanonicalName();
        this.fragmentName = fragment != null ? fragment.getClass().getCanonicalName() : null;
        this.path = path;
        this.indexOfListInPath = indexOfListInPath;
        this.viewPositionInList = viewPositionInList;
        this.text = text;
        this.isOnDialog = isOnDialog;
        version = 1;
    }

    public WMElementDescription() {
        version = 1;
    }

    /**
     * Scalar and string fields are copied. The list description is copied recursively, while path,
     * webElement and xpath are shared by reference. A null argument leaves every field at its
     * default, including version 0.
     */
    public WMElementDescription(WMElementDescription description) {
        if (description != null) {
            screen = description.getScreen();
            activityName = description.getActivityName();
            isInput = description.isInputElement();
            fragmentName = description.getFragmentName();
            path = description.getPath();
            indexOfListInPath = description.getIndexOfListInPath();
            viewPositionInList = description.getViewPositionInList();
            if (description.getListDescription() != null) {
                listDescription = new WMElementDescription(description.getListDescription());
            }
            text = description.getText();
            webElement = description.getWebElement();
            isOnDialog = description.isOnDialog();
            version = description.getVersion();

            idName = description.getIdName();
            id = description.getId();
            accessibilityId = description.getAccessibilityId();
            className = description.getClassName();
            indexOnParent = description.getIndexOnParent();

            if (description.getXpath() != null) {
                xpath = description.getXpath();
            }
        }
    }

    public WMElementDescription(JSONObject json) {
        try {
            // optString returns an empty string for missing keys, so absent names come back as ""
            // rather than null. The exceptions are accessibilityId, which defaults to null, id,
            // which defaults to -1, and version, which defaults to 1.
            screen = json.optString("screen");
            activityName = json.optString("activity");
            isInput = json.optBoolean("isInput");
            fragmentName = json.optString("fragment");

            JSONArray pathArray = json.optJSONArray("path");
            if (pathArray != null) {
                path = MappedView.fromJsonArray(pathArray);
            }
            indexOfListInPath = json.optInt("indexOfListInPath");
            viewPositionInList = json.optInt("viewPositionInList");
            text = json.optString("text");
            isOnDialog = json.optBoolean("isOnDialog");
            version = json.optInt("version", 1);

            id = json.optInt("id", -1);
            accessibilityId = json.optString("accessibilityId", null);
            idName = json.optString("id_name");
            className = json.optString("class_name");
            indexOnParent = json.optInt("index_on_parent");

            String webElemDesc = json.optString("webElemDesc");
            // The key holds the string form of the web element's key description JSON, as toJson
            // writes it. An empty or missing value leaves webElement null.
            webElement = TextUtils.isEmpty(webElemDesc) ? null : new ElementAttributes(webElemDesc, null);

            JSONObject xpathJson = json.optJSONObject("xpath");
            xpath = xpathJson != null ? new NodePath(xpathJson) : null;

            JSONObject listDescJson = json.optJSONObject("list_desc");
            // Nested list descriptions are parsed recursively. Any exception is logged, which
            // leaves a partly filled object.
            listDescription = listDescJson != null ? new WMElementDescription(listDescJson) : null;


        } catch (Exception e)
        {
            Logger2.error(e.toString());
        }
    }

    public String getAccessibilityId() {
        return accessibilityId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setWebElement(ElementAttributes webElement) {
        this.webElement = webElement;
    }

    public void attachWebElementListener(ScreenConfig2.WebConfig webElemListener) {
        if (webElement != null) {
            webElement.applyConfig(webElemListener);
        }
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isPathSubsetOf(WMElementDescription elementDescription) {
        // True when every MappedView in this path appears in the other path, as decided by
        // MappedView.equals. An empty own path is always a subset, and a null path on either side
        // gives false.
        return elementDescription != null && elementDescription.path != null && path != null && elementDescription.path.containsAll(path);
    }

    public String getActivityName() {
        return activityName;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getClassName() {
        return className;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WMElementDescription)) {
            return false;
        }
        WMElementDescription description = (WMElementDescription) o;
        // String fields are compared only when both sides are non-empty, and xpath and list
        // description only when both are non-null. For example, className "Button" with empty text
        // equals className "Button" with text "OK". id, accessibilityId, path and version are
        // never compared.
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(description.getClassName()) && !className.equals(description.getClassName())) {
            return false;
        }
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(description.getText()) && !text.equals(description.getText())) {
            return false;
        }
        if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(description.getIdName()) && !idName.equals(description.getIdName())) {
            return false;
        }
        if (xpath != null && description.getXpath() != null && !xpath.equals(description.getXpath())) {
            return false;
        }
        if (listDescription != null && description.getListDescription() != null && !listDescription.equals(description.getListDescription())) {
            return false;
        }
        if (!TextUtils.isEmpty(activityName) && !TextUtils.isEmpty(description.getActivityName()) && !activityName.equals(description.getActivityName())) {
            return false;
        }
        if (!TextUtils.isEmpty(fragmentName) && !TextUtils.isEmpty(description.getFragmentName()) && !fragmentName.equals(description.getFragmentName())) {
            return false;
        }
        // indexOnParent and isOnDialog must always match, even when every other field was skipped.
        if (indexOnParent != description.getIndexOnParent()) {
            return false;
        }
        return isOnDialog == description.isOnDialog();
    }

    public String getIdName() {
        return idName;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean isInputElement() {
        // A web element's own input flag takes precedence over the stored isInput.
        return webElement != null ? webElement.isInput() : isInput;
    }

    public WMElementDescription getListDescription() {
        return listDescription;
    }

    public List<MappedView> getPath() {
        return path;
    }

    public String getScreen() {
        return screen;
    }

    public String getText() {
        return text;
    }

    public int getVersion() {
        return version;
    }

    public int getIndexOnParent() {
        return indexOnParent;
    }

    public int getViewPositionInList() {
        return viewPositionInList;
    }

    public NodePath getXpath() {
        return xpath;
    }

    /**
     * Only -1 counts as no list. The id-based constructor and a JSON object without the key both
     * leave 0, which reports true.
     */
    public boolean hasIndexInList() {
        return indexOfListInPath != -1;
    }

    public boolean isOnDialog() {
        return isOnDialog;
    }

    public boolean hasWebElement() {
        return webElement != null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is put as null, so a null screen, activity, text,
            // accessibilityId or class name writes no entry.
            json.put("screen", screen);
            json.put("activity", activityName);
            // The raw field is written, not isInputElement(), so a web element's input flag is not
            // saved here.
            json.put("isInput", isInput);
            if (!TextUtils.isEmpty(fragmentName)) {
                json.put("fragment", fragmentName);
            }

            if (path != null) {
                json.put("path", MappedView.toJsonArray(path));
            }

            json.put("indexOfListInPath", indexOfListInPath);
            json.put("viewPositionInList", viewPositionInList);
            json.put("text", text);

            if (webElement != null) {
                json.put("webElemDesc", webElement.toKeyDescJson().toString());
            }

            json.put("isOnDialog", isOnDialog);
            // The SDK version is written for the reader of the JSON; the JSON constructor does not
            // read it back.
            json.put("sdk_ver", UserData.getInstance().getSdkVersion());
            json.put("version", version);

            json.put("id", id);
            // fragment and id_name are omitted when empty, and path, xpath, webElemDesc and
            // list_desc when null.
            if (!TextUtils.isEmpty(idName))
                json.put("id_name", idName);
            json.put("accessibilityId", accessibilityId);
            json.put("class_name", className);
            json.put("index_on_parent", indexOnParent);

            if (xpath != null)
                json.put("xpath", xpath.toJson());

            if (listDescription != null) {
                json.put("list_desc", listDescription.toJson());
            }

        } catch (Exception e)
        {
            Logger2.error(e.toString());
        }
        return json;
    }

    @Override
    public String toString() {
        return "WMElementDescription {" +
                "mScreen=" + screen +
                ", mActivityCanonicalName=" + activityName + '\'' +
                ", mIsInput='" + isInput + '\'' +
                ", mFragmentCanonicalName='" + fragmentName + '\'' +
                ", mIndexOfListInPath='" + indexOfListInPath + '\'' +
                ", mViewPositionInList='" + viewPositionInList + '\'' +
                ", mText='" + text + '\'' +
                ", mId='" + id + '\'' +
                ", mAccessibilityId='" + accessibilityId + '\'' +
                ", mIdName='" + idName + '\'' +
                ", mClassName='" + className + '\'' +
                ", mVersion='" + version + '\'' +
                ", mViewIndexOnParent='" + indexOnParent + '\'' +
                '}';
    }
}
