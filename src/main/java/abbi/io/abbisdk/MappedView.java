/*
 * Records enough about an Android view to find it again later. This covers its numeric id, the
 * resource entry name, the class name, the index among its parent's children, a list type and a
 * suspect flag. A record is built either from a live View or from JSON, and toJson writes the same
 * keys that the JSON constructor reads. findViewInTree maps a record back to a view: it looks up
 * both the numeric id and the id resolved from the name, then breaks ties using the recorded class
 * and child index. The Activity, Fragment and Decor variants choose which root view that search
 * starts from.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MappedView {
    public int suspectType;
    public int listType;
    public int indexOfChild;
    public boolean useRootLookup;
    public int id;
    public String idName;
    public String viewClassName;

    public MappedView(View v) {
        this(v, -1);
    }

    /**
     * suspectType becomes 1 when the view has no id, when its id is 1000 or lower, or when another
     * view with the same id is found first in its root tree. Otherwise it becomes 0 and the
     * resource entry name is stored. A childIndex of -1, the one-argument default, means no index
     * is recorded.
     */
    public MappedView(View v, int childIndex) {
        this.useRootLookup = false;
        this.id = v.getId();
        if (this.id != View.NO_ID) {
            // idName is still null at this point, so this search uses only the numeric id. It can
            // also fall back to the current activity's decor view.
            View view = findViewInTree(v.getRootView());
            if (view != v || this.id <= 0x03E8)
                suspectType = 1;
            else {
                suspectType = 0;
                this.idName = resolveViewName(v.getContext(), this.id);
            }
        } else {
            suspectType = 1;
        }
        indexOfChild = childIndex;
        viewClassName = v.getClass().getCanonicalName();
    }

    /**
     * The defaults differ from the View constructor. A missing indexOfChild becomes 0 rather than
     * -1, a missing idName becomes "", and a missing id becomes -1. Because -1 equals View.NO_ID,
     * a missing suspectType then defaults to 1. useRootLookup is not read and stays false.
     */
    public MappedView(JSONObject jsonObject) {
        listType = jsonObject.optInt("listType", -1);
        indexOfChild = jsonObject.optInt("indexOfChild", 0);
        idName = jsonObject.optString("idName", "");
        id = jsonObject.optInt("id", -1);

        int type = 0;
        if (id == View.NO_ID) {
            type = 1;
        }
        suspectType = jsonObject.optInt("suspectType", type);
        viewClassName = jsonObject.optString("viewClassCanonicalName", null);
        Logger2.debug("findViewById() initialized MappedView with data: %s", toString());
    }

    /**
     * Looks in the app's resources first, then in the system resources. Returns 0 when neither
     * knows the name, and -1 when the name is null or a lookup throws.
     */
    public static int resolveViewId(Context context, String resourceName) {
        try {
            int id;
            if (resourceName != null) {
                id = context.getResources().getIdentifier(resourceName, "id", context.getPackageName());
                if (id == 0) {
                    id = Resources.getSystem().getIdentifier(resourceName, "id", context.getPackageName());
                }
            } else {
                Logger2.debug("resource name returned null. stopping.");
                throw new NullPointerException("ID name is null.");
            }

            return id;
        } catch (Exception e) {
            Logger2.error("ERR  getResourceInt , Couldn't find id of resource name");

        }
        return -1;
    }

    /**
     * Returns "" when the id has no resource entry.
     */
    public static String resolveViewName(Context context, int id) {
        String s = "";
        try {
            s = context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            Logger2.error("ERR getResourceName ,Couldn't find id of resource name" + e.getLocalizedMessage());

        }
        return s;
    }

    /**
     * Parsing stops at the first entry that is not an object. The views parsed so far are still
     * returned, so a partial list does not signal an error.
     */
    public static List<MappedView> fromJsonArray(JSONArray jsonArray) {
        List<MappedView> ret = new ArrayList<MappedView>();
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                MappedView mv = new MappedView(obj);
                ret.add(mv);
            }
        } catch (Exception e) {
            Logger2.error("failed " + e.getMessage());
        }
        return ret;
    }

    public static JSONArray toJsonArray(List<MappedView> views) {
        JSONArray jsonArray = new JSONArray();
        try {

            for (MappedView mappedView : views) {
                jsonArray.put(mappedView.toJson());
            }
        } catch (Exception e) {
            Logger2.error("failed " + e.getMessage());
        }
        return jsonArray;
    }
    /**
     * Searches only while a popup is showing and a target root exists. In every other case it
     * returns null without searching.
     */
    public final View findViewInDecor() {
        View rootTargetView = ViewUtils2.findTargetRootView();
        View view = null;

        if (!ViewUtils2.isPopupShowing() || rootTargetView == null) {
            return null;
        }
        view = findViewInTree(rootTargetView);

        return view;

    }

    public final View findViewInActivity(Activity context) {
        View rootView = ViewUtils2.getRootViewOf(context);
        View view ;
        if(rootView != null) {
            view = findViewInTree(rootView);
            return view;
        }

        return null;
    }

    /**
     * With useRootLookup set, only the popup root is searched. Otherwise the fragment's view is
     * tried first and the activity root is the fallback, so a match inside the fragment wins over
     * one elsewhere in the activity.
     */
    public final View findViewInFragment(Activity context, Fragment fragment) {
        if (context == null) {
            return null;
        }
        View view;
        if (useRootLookup) {
            view = findViewInDecor();
        } else {
            if (fragment != null && fragment.getView() != null) {
                view = findViewInTree(fragment.getView());
                if(view != null) {
                    return view;
                }
            }
            view = findViewInActivity(context);
        }

        return view;
    }

    /**
     * Two candidates are found: one by the numeric id and one by the id resolved from idName. If
     * only one exists, it is returned; if both are the same instance, that view is returned.
     * Different instances are settled by class, then by child index. Any exception outside the
     * inner handler yields null.
     */
    public final View findViewInTree(View rootView) {
        View viewFromString = null;
        View viewFromInt;
        try {
            viewFromInt = rootView.findViewById(id);

            if (idName != null) {
                try {
                    viewFromString = rootView.findViewById(resolveViewId(rootView.getContext(), idName));

                } catch (Exception e) {
                    Logger2.debug("ERR findViewById(getResourceInt " + e.getLocalizedMessage());
                }
            }

            // When the numeric id is not under rootView, the current activity's decor view is
            // searched too, so the result may lie outside the given root.
            if (viewFromInt == null) {
                Logger2.debug("findViewById()  viewFromInt is null try getDecorView");
                Activity context = ActivityHolder.getInstance().getCurrentActivity();
                if (context != null) {
                    View decorView = context.getWindow().peekDecorView();
                    if (decorView != null) {
                        viewFromInt = decorView.findViewById(id);
                    }
                }

            }
            if (viewFromInt == null) {
                Logger2.debug("findViewById() viewFromInt is null.");
                return viewFromString;
            }

            if (viewFromString == null) {
                Logger2.debug("findViewById() viewFromInt and viewFromString are null.");
                return viewFromInt;
            }

            if (viewFromInt == viewFromString) {
                Logger2.debug("findViewById() both view options are the same. found view: %s", viewFromString.toString());
                return viewFromInt;
            }
            else {
                // A candidate whose class is assignable to the recorded class wins. If both match
                // and an index is recorded, the index breaks the tie. For example, with
                // indexOfChild 2, a name-based view at index 0 and an id-based view at index 2,
                // the id-based view is returned. In every other unsettled case the name-based view
                // is returned.
                try {
                    // A null or unknown recorded class name throws here, and the catch below then
                    // returns the name-based view.
                    Class recordedClass = Class.forName(viewClassName);
                    boolean viewStringHasSameClass = recordedClass.isAssignableFrom(viewFromString.getClass());
                    boolean viewIntHasSameClass = recordedClass.isAssignableFrom(viewFromInt.getClass());
                    Logger2.debug("findViewById() both types of views were found with different view pointers. string-view class: %s, int-view class: %s. recorded view class: %s", viewFromString.getClass().getCanonicalName(), viewFromInt.getClass().getCanonicalName(), viewClassName);

                    if (viewStringHasSameClass) {

                        if (!viewIntHasSameClass) {
                            Logger2.debug("findViewById() view-string has the same class, view-int doesn't.");
                            return viewFromString;
                        } else {
                            Logger2.debug("findViewById() both views had the same classes. searching via index");
                            if (indexOfChild == -1) {
                                return viewFromString;
                            } else {
                                boolean viewStringHasCorrectIndex = viewFromString.getParent() instanceof ViewGroup && ((ViewGroup) viewFromString.getParent()).indexOfChild(viewFromString) == indexOfChild;
                                if (viewStringHasCorrectIndex) {
                                    Logger2.debug("findViewById() view-string has the right index of %s", indexOfChild);
                                    return viewFromString;
                                }
                                boolean viewIntHasCorrectIndex = viewFromInt.getParent() instanceof ViewGroup && ((ViewGroup) viewFromInt.getParent()).indexOfChild(viewFromInt) == indexOfChild;
                                if (viewIntHasCorrectIndex) {
                                    Logger2.debug("findViewById() view-int has the right index of", indexOfChild);
                                    return viewFromInt;
                                } else {
                                    Logger2.debug("findViewById() no view had the right index. returning default view-string.");
                                    return viewFromString;
                                }
                            }
                        }
                    } else {
                        if (viewIntHasSameClass) {
                            Logger2.debug("findViewById() view-int has the right class.");
                            return viewFromInt;
                        } else {
                            Logger2.debug("findViewById() both views have the wrong type of class. returning view-string");
                            return viewFromString;
                        }
                    }
                }catch (Exception e) {
                    Logger2.error("Failed to get proper view in findViewById#1. error: %s", e.getMessage());
                    return viewFromString;
                }
            }
        }catch (Exception e) {
            Logger2.error("Failed to get proper view in findViewById#2. error: %s", e.getMessage());
        }
        return null;
    }

    public final void setUseRootLookup(boolean UseRootLookup) {

        useRootLookup = UseRootLookup;
    }

    public final boolean matchesViewId(int id) {
        return id == this.id;
    }

    public final String getClassName() {
        return viewClassName;
    }

    public final void setListType(int listType) {
        this.listType = listType;
    }

    public final int getIndexOfChild() {
        return indexOfChild;
    }

    public final int getListType() {
        return this.listType;
    }

    /**
     * List types 10 and 20 mark list targets, and equals then ignores the child index.
     */
    public final boolean isListTypeTarget() {
        return (this.listType == 20 || this.listType == 10);
    }

    /**
     * True for suspectType 0, the case where the view had a unique id above 1000 and a resolved
     * entry name.
     */
    public final boolean isSuspect() {
        return (suspectType == 0);
    }

    /**
     * Keys match the JSON constructor, with the class name stored under "viewClassCanonicalName".
     * org.json drops a key whose value is null, so reading the record back gives the constructor
     * defaults "" and null. useRootLookup is not written.
     */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("suspectType", suspectType);
            jsonObject.put("listType", listType);
            jsonObject.put("indexOfChild", indexOfChild);
            jsonObject.put("idName", idName);
            jsonObject.put("id", id);
            jsonObject.put("viewClassCanonicalName", viewClassName);

        } catch (Exception exception) {
            Logger2.error("failed to create json object " + exception.getMessage());
        }

        return jsonObject;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    /**
     * id, suspectType and listType must all match. The child index must match unless the record is
     * a list target or either index is -1. idName must be non-null and equal, and class names must
     * be equal.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;
        if (!(obj instanceof MappedView))
            return false;
        MappedView matched = (MappedView) obj;
        if ((id == matched.id) &&
                (suspectType == matched.suspectType) &&
                (listType == matched.listType)
                ) {
            // List targets ignore the child index; -1 means the index is unknown
            if (isListTypeTarget() || (indexOfChild == matched.indexOfChild || matched.indexOfChild == -1 || indexOfChild == -1)) {
                if (idName != null && idName.equals(matched.idName)) {
                    if (viewClassName.equals(matched.viewClassName)) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public final String toString() {
        return "MappedView{" +
                "type=" + suspectType +
                ", listType=" + listType +
                ", indexOfChild=" + indexOfChild +
                ", id=" + id +
                ", idName='" + idName + '\'' +
                ", className='" + viewClassName + '\'' +
                '}';
    }
}
