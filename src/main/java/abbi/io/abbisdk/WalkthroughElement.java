/*
 * Records a native view or web element picked as a walkthrough target and serializes it as a JSON
 * element record. Each constructor gathers element info, the current view id, the action and
 * label, an on-screen position and a readable screen name. An exception thrown inside a
 * constructor is logged and leaves the later fields at their initial values. Setters add swipe,
 * skip and tap options, and toJson turns everything into the final object, filling in a missing
 * label from the element path.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.AbbiSdkApi;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.json.JSONArray;

public class WalkthroughElement {

    /**
     * Defaults to an empty string; resolveScreenName derives a fallback title from it.
     */
    public String viewId = "";
    public WMElementDescription elementData;
    public String elementLabel;
    public String viewName = "";
    public String action;
    public String position = "";
    public String webElementDescription;
    public String swipeDirection;
    public int swipeSensitivity;
    public boolean skippable;
    public boolean dismissOnAnyTap;

    public WalkthroughElement(View view, Activity activity) {
        try {
            elementData = ElementCapture.buildElementInfo(view, true);
            viewId = AbbiSdkApi.getInstance().getCurrentView();
            // Native targets are recorded as "input" when they are EditText views and as "click"
            // otherwise.
            action = view instanceof EditText ? "input" : "click";
            elementLabel = ViewUtils2.getViewText(view);

            collectPosition(view, activity);
            resolveScreenName(activity);

        } catch (Exception ex) {
            Logger2.error("failed to create WalkthroughElement " + ex.getMessage());
        }
    }

    public WalkthroughElement(WebView view, Activity activity, ElementAttributes attributes, String action, String elementLabel) {
        try {
            elementData = ElementCapture.buildElementInfo(view, true);
            webElementDescription = attributes.getDesc();
            if (elementData != null) {
                // The web attributes are attached only when element info could be built.
                elementData.setWebElement(attributes);
            }
            viewId = AbbiSdkApi.getInstance().getCurrentView();
            this.action = action;
            this.elementLabel = elementLabel;

            collectPosition(view, activity);
            resolveScreenName(activity);

        } catch (Exception ex) {
            Logger2.error("failed to build WT element " + ex.getMessage());
        }
    }

    public final String splitCamelCase(String name) {
        // Inserts a space wherever a lowercase letter is followed by an uppercase one, using
        // Unicode classes: "OrderDetails" becomes "Order Details", while "URLView" stays unchanged
        // because no lowercase letter comes before V.
        return name.replaceAll("(\\p{Ll})(\\p{Lu})","$1 $2");
    }

    public final void resolveScreenName(Activity activity) {
        try {
            String title = "";
            try {
                // The support action bar is used for AppCompat activities and the platform one
                // otherwise; any failure, including a null title on the platform bar, is caught
                // here and leaves the title empty.
                if (activity instanceof AppCompatActivity) {
                    ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                    if (actionBar != null) {
                        if (actionBar.getTitle() != null) {
                            title = actionBar.getTitle().toString();
                        }
                    }

                } else {
                    android.app.ActionBar actionBar = activity.getActionBar();
                    if (actionBar != null) {
                        title = actionBar.getTitle().toString();
                    }
                }
            } catch (Throwable throwable) {
                Logger2.error(throwable.toString());
            }

            if (title.isEmpty()) {
                // Every occurrence of "Activity" and "Fragment" is removed before splitting, so
                // "UserProfileFragment" becomes "User Profile" and "CheckoutActivity" becomes
                // "Checkout".
                title = viewId.replace("Activity", "").replace("Fragment", "");
                title = splitCamelCase(title);
            }

            viewName = title;
        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }
    }

    public final void collectPosition(View view, Activity activity) {
        try {

            // Container size, element size and x and y are all read from a HighlightShape built
            // for the view; if that fails, position stays "".
            HighlightShape shape = new HighlightShape(activity, view);

            JSONObject positionJson = new JSONObject();
            positionJson.put("screenWidth", shape.getContainerWidth());
            positionJson.put("screenHeight", shape.getContainerHeight());
            positionJson.put("elementWidth", shape.getWidth());
            positionJson.put("elementHeight", shape.getHeight());
            positionJson.put("x", shape.getX());
            positionJson.put("y", shape.getY());

            position = positionJson.toString();
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    public WMElementDescription getElementData() {
        return elementData;
    }

    public String getPosition() {
        return position;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setSwipeDirection(String direction) {
        swipeDirection = direction;
    }

    public void setSwipeSensitivity(int sensitivity) {
        swipeSensitivity = sensitivity;
    }

    public void setDismissOnAnyTap(boolean value) {
        dismissOnAnyTap = value;
    }

    public void setSkippable(boolean value) {
        skippable = value;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {

            if (elementData != null) {
                JSONObject elementJson = elementData.toJson();
                // Added before serializing, so the description also feeds the checksum below.
                elementJson.put("web_element_description", webElementDescription);

                String elementJsonStr = elementJson.toString();
                json.put("artifact_data", elementJsonStr);
                // The id is the CRC32 of the exact serialized string, so any change in key content
                // or key order produces a different id.
                json.put("artifact_id", Crc32Hasher.crc32Checksum(elementJsonStr));

                // The label is taken from the first non-empty idName in the path; this changes the
                // field itself, and with no match it ends up as "", while a null label with a
                // missing or empty path stays null.
                if (elementLabel == null || elementLabel.equals("")) {
                    JSONArray pathArray = elementJson.optJSONArray("path");
                    if (pathArray != null) {
                        if (pathArray.length() > 0) {
                            for (int i = 0; i < pathArray.length(); i++) {
                                JSONObject pathJson = pathArray.getJSONObject(i);
                                String idNameValue = pathJson.optString("idName");
                                if (idNameValue != null && !idNameValue.isEmpty()) {
                                    elementLabel = idNameValue;
                                    break;
                                } else {
                                    elementLabel = "";
                                }
                            }
                        }
                    }
                }

                // JSONObject.put with a null value removes the key, so a null label leaves
                // artifact_label out of the record.
                json.put("artifact_label", elementLabel);
            }

            json.put("view_id", viewId);
            json.put("view_name", viewName);
            json.put("action", action);
            json.put("position", position);
            json.put("type", "element");

            if (elementData != null) {
                // is_hybrid is written only when element data exists.
                json.put("is_hybrid", elementData.hasWebElement());
            }

            json.put("skippable", skippable);
            json.put("dismiss_on_any_tap", dismissOnAnyTap);

            if ("swipe".equals(action)) {
                json.put("swipe_direction", swipeDirection);
                // Sensitivity is stored inverted and as a string: 30 becomes "70", 0 becomes
                // "100".
                json.put("swipe_sensitivity", Integer.toString(100 - swipeSensitivity));
            }

        } catch (Exception ex) {
            Logger2.error("failed to create json object " + ex.getMessage());
        }

        return json;
    }

    @Override
    public String toString() {
        return "WalkthroughElement{" +
                "mElementJson=" + elementData +
                ", mElementLabel='" + elementLabel + '\'' +
                ", mCurrentScreen='" + viewId + '\'' +
                ", mAction='" + action + '\'' +
                ", mPosition='" + position + '\'' +
                '}';
    }
}
