/*
 * Finds on-screen Android views that match a stored element description, and checks or forces
 * their visibility. Version 2 matching starts from the front root view; findView then tries the
 * accessibility id, then the resource id with duplicate and path checks, then the class name with
 * text or regex filtering. Where that still leaves several views, it picks the one whose tree path
 * has the smallest edit distance to the recorded path. List items are found by locating the
 * container list first and then the child at a stored position, and scrolling, selection changes
 * and app bar collapses are posted to the main looper. Web elements go through WebBridge
 * asynchronously and come back through ElementCallback.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import abbi.io.abbisdk.jsbridge.WebBridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ElementFinder {

    /**
     * Resolves an id name to an integer id, first among the app's resources and then among the
     * system resources. It returns -1 when the name is null or a lookup throws. Otherwise it
     * returns what getIdentifier gives, which is 0 when neither lookup knows the name, so a caller
     * that checks only against -1 can still receive 0.
     */
    public static int getResourceId(Context context, String resourceId) {
        int id = -1;
        try {
            if (resourceId != null) {
                id = context.getResources().getIdentifier(resourceId, "id", context.getPackageName());
                // 0 is getIdentifier's not-found value, and it triggers the second lookup.
                if (id == 0) {
                    id = Resources.getSystem().getIdentifier(resourceId, "id", context.getPackageName());
                }
            }
        } catch (Exception ignore) {

        }
        return id;
    }

    /**
     * Receiver for findElementAsync; every failure path there delivers null rather than skipping
     * the call.
     */
    public interface ElementCallback {
        void onResult(ElementTarget result);
    }

    /**
     * Searches the whole front root view for a version 2 description, but only while the current
     * activity is ready. The returned target wraps the found view even when that view is null, so
     * a non-null result does not mean a match. Null comes back only when there is no ready
     * activity or an exception is thrown.
     */
    public static ElementTarget findElement(ViewElement viewElement, boolean autoScroll) {
        try {
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            if (currentActivity != null && ViewUtils2.isActivityReady(currentActivity) ) {
                Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: using V2 with desc: " + viewElement.getData());
                // The root is wrapped weakly because the search helpers take weak references and
                // recheck them between steps.
                WeakReference<View> rootView = new WeakReference<>(ViewUtils2.getFrontRootView());
                View foundView = findViewInTree(viewElement, autoScroll, rootView);
                return new ElementTarget(foundView, viewElement);
            }
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return null;
    }

    /**
     * Dispatches on the description version: 1 uses ElementViewFinder on the given activity, 2
     * uses findElement on the front root, and any other version or missing data leaves the target
     * null. When highlight is set and a view was found, the highlighted flag comes from
     * isVisibleOnScreen with the topmost check, which may also scroll toward the view when
     * autoScroll is true.
     */
    public static ElementTarget findElementInActivity(WeakReference<Activity> activityRef, final ViewElement viewElement, boolean autoScroll, boolean highlight) {
        ElementTarget elementTarget = null;
        try {
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                if (viewElement.getData() != null) {
                    if (viewElement.getData().getVersion() == 1) {
                        ElementViewFinder finder = new ElementViewFinder(activityRef.get(), viewElement, autoScroll);
                        View view = finder.getFoundView();
                        elementTarget = new ElementTarget(view, viewElement);
                    }
                    else if (viewElement.getData().getVersion() == 2) {
                        elementTarget = findElement(viewElement, autoScroll);
                    }
                }

                // The activity is checked again because it may have started finishing while the
                // search above ran.
                if (activityRef.get() != null && !activityRef.get().isFinishing() && highlight && elementTarget != null && elementTarget.getView() != null) {
                    boolean isHighlighted = isVisibleOnScreen(elementTarget.getView(), autoScroll, true);
                    elementTarget.setHighlighted(isHighlighted);
                }
                return elementTarget;
            }
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
        return null;
    }

    /**
     * Returns the scroll offset that centres the view inside belowView; see calculatePosition.
     */
    public static Point getRelativePosition(ViewGroup belowView, View view) {
        return calculatePosition(belowView, view);
    }

    /**
     * Core matcher. With exactMatch, the id path requires duplicate ids to narrow to one view by
     * text and class, and the type path returns a view only when exactly one candidate remains.
     * Without exactMatch, several candidates are ranked by path distance. Returns null when
     * nothing qualifies, when the root has been collected, or on any exception.
     */
    public static View findView(ViewElement viewElement, WeakReference<View> view, boolean exactMatch) {
        try {
            if (view.get() != null && viewElement.getData() != null) {
                View foundView = null;
                WMElementDescription elementDescription = viewElement.getData();
                ScreenConfig2 flags = viewElement.getFlags();

                String text = elementDescription.getText();

                boolean ignoreText = false;
                boolean ignoreClassName = false;
                boolean ignoreId = false;
                String textMatchRegex = null;

                // App-wide feature flags and the element's own flags are merged here. If merging
                // fails, every ignore flag stays false and no regex is set, so all criteria apply.
                ScreenConfig2.NativeConfig nativeConfig = null;
                try {
                    AppDefinition appConfig = ActivityHolder.getInstance().getConfig();
                    nativeConfig = ScreenConfig2.NativeConfig
                            .merge((appConfig != null && appConfig.getFeatureFlags() != null) ? appConfig.getFeatureFlags().getNativeConfig() : null, flags != null ? flags.getNativeConfig() : null);
                } catch (Exception ex) {
                    Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
                }
                boolean isMatchAccessibilityId = false;
                if (nativeConfig != null) {
                    ignoreId = nativeConfig.isIgnoreId();
                    isMatchAccessibilityId = nativeConfig.isMatchAccessibilityId();
                    ignoreText = nativeConfig.isIgnoreText();
                    ignoreClassName = nativeConfig.isIgnoreClassName();
                    if (!TextUtils.isEmpty(nativeConfig.getTextMatchRegex())) {
                        textMatchRegex = nativeConfig.getTextMatchRegex();
                    }
                }

                // Accessibility id mode is exclusive: either a content description matches or the
                // method returns null without trying ids or class names.
                if (isMatchAccessibilityId) {
                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Trying to find by accessibility id..");
                    if (!TextUtils.isEmpty(elementDescription.getAccessibilityId())) {
                        if (view.get() == null)
                            return null;
                        foundView = findViewByContentDescription(view, elementDescription.getAccessibilityId());
                        if (foundView != null) {
                            Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Found by accessibility id!");
                            return foundView;
                        }
                    }
                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Failed to find by accessibility id");
                    return null; //if the main config is set then we can't move forward if the id is not found!
                }

                if (!ignoreId) {
                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Trying to find by id..");
                    // -1 marks a description with no stored resource id, which skips straight to
                    // the path refinement and the type search.
                    if (elementDescription.getId() != -1) {
                        if (view.get() == null)
                            return null;
                        foundView = view.get().findViewById(elementDescription.getId());

                        // fall back to resolving the id from its resource name
                        if (foundView == null && elementDescription.getIdName() != null) {
                            // The name-based lookup is used only when it yields an id other than
                            // the stored one, so the same failed lookup is not repeated.
                            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                            if (currentActivity != null) {
                                int id = getResourceId(currentActivity, elementDescription.getIdName());
                                if (id != -1 && id != elementDescription.getId()) {
                                    foundView = view.get().findViewById(id);
                                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Trying to find by idName..");
                                }
                            }
                        }

                        // With exactMatch, every view in the tree that shares the id is collected
                        // and, if there is more than one, filtered by text (or regex) and class
                        // name; only a single survivor is returned. Example: three rows share the
                        // id and one has the recorded text, so that row is returned. If two or
                        // none pass, foundView is cleared and the search moves on to the type
                        // search.
                        if (foundView != null && exactMatch) {
                            List<WeakReference<View>> views = findViewsById(view, elementDescription.getId());
                            if (views.size() > 1) {
                                List<WeakReference<View>> result = new ArrayList<>();
                                for (WeakReference<View> itemView : views) {
                                    boolean sufficentData = true;
                                    if (!ignoreText) {
                                        String elementText = ViewUtils2.extractTextFromTree(itemView);
                                        // With a regex, only the limited text is tested against
                                        // it. Otherwise the full subtree text must equal the
                                        // recorded text, and a null recorded text accepts the
                                        // candidate.
                                        if (textMatchRegex != null) {
                                            String elementTextLimited = ViewUtils2.extractLimitedText(itemView);
                                            sufficentData = matchesRegex(textMatchRegex, elementTextLimited);
                                        } else {
                                            if (text != null)
                                                sufficentData = text.equals(elementText);
                                        }
                                    }

                                    if (sufficentData && !ignoreClassName) {
                                        String objectName = ViewUtils2.getClassName(foundView.getClass());
                                        if (objectName != null) {
                                            sufficentData = objectName.equalsIgnoreCase(elementDescription.getClassName());
                                        }
                                    }

                                    if (sufficentData)
                                        result.add(itemView);
                                }

                                if (result.size() == 1)
                                    return result.get(0).get();
                                foundView = null;
                            }
                        }
                    }
                    // When the recorded path has ancestors, the nearest one with a resource id
                    // serves as an anchor: it is looked up and then descended through the recorded
                    // child indexes that come after its position. The result replaces foundView
                    // only if it carries the same id, which picks the right view among repeated
                    // ids. The break means only the first anchor with an id is ever tried.
                    if (foundView != null && elementDescription.getXpath() != null && elementDescription.getXpath().getNodes() != null && elementDescription.getXpath().getNodes().size() > 1) {
                        try {
                            List<ElementRef> nodes = elementDescription.getXpath().getNodes();
                            List<Integer> index =  elementDescription.getXpath().getIndexPath();
                            for (int i = nodes.size() - 2 ; i >= 0 ; i--) {
                                ElementRef node = nodes.get(i);
                                if (node.getId() != -1) {
                                    if (view.get() == null)
                                        return null;
                                    View node_foundView = view.get().findViewById(node.getId());
                                    // Example: nodes A (with id), B (no id) and the target, with
                                    // index path [0, 2, 1]. The anchor is A at i = 0, then child 2
                                    // of A and child 1 of that are taken. A step on a view that is
                                    // not a group leaves the current view unchanged, and an index
                                    // out of range yields null.
                                    for (int j = i+1; j < index.size() ; j++) {
                                        if (node_foundView instanceof ViewGroup) {
                                            node_foundView = ((ViewGroup) node_foundView).getChildAt(index.get(j));
                                        }
                                    }
                                    if (node_foundView != null && node_foundView.getId() == foundView.getId())
                                        foundView = node_foundView;
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
                        }
                    }

                    // The id match is accepted only if the class name agrees case-insensitively
                    // (unless ignored) and, when a regex is configured, the limited text matches
                    // it. Otherwise the method continues to the type search.
                    if (foundView != null) {
                        String objectName = ViewUtils2.getClassName(foundView.getClass());

                        boolean matchesClassName = ignoreClassName || (objectName != null && objectName.equalsIgnoreCase(elementDescription.getClassName()));
                        boolean matchesTextRegex = true;
                        if (matchesClassName) {
                            if (textMatchRegex != null) {
                                String elementTextLimited = ViewUtils2.extractLimitedText(new WeakReference<>(foundView));
                                matchesTextRegex = matchesRegex(textMatchRegex, elementTextLimited);
                            }
                        }

                        if (matchesClassName && matchesTextRegex) {
                            Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Found by id!");
                            return foundView;
                        }
                    }
                }
                Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Trying to find by type..");
                if (view.get() == null)
                    return null;
                // Passing null as the class name makes every view in the tree a candidate, which
                // is how ignoreClassName takes effect here. Candidates are collected in pre-order,
                // and the class test uses case-sensitive equality, unlike the case-insensitive
                // check on the id path.
                List<WeakReference<View>> views =findViewsByClassName(view, !ignoreClassName ? elementDescription.getClassName() : null);
                List<WeakReference<View>> result = new ArrayList<>();
                // Text filtering mirrors the duplicate-id filter, except that here a null recorded
                // text rejects every candidate instead of accepting it.
                if (!ignoreText) {
                    WeakReference<View> itemView ;
                    for (WeakReference<View> wv : views) {
                        itemView = wv;
                        String elementText = ViewUtils2.extractTextFromTree(itemView);
                        if (textMatchRegex != null) {
                            String elementTextLimited = ViewUtils2.extractLimitedText(itemView);
                            boolean matchesTextRegex = matchesRegex(textMatchRegex, elementTextLimited);
                            if (matchesTextRegex)
                                result.add(itemView);
                        }
                        else if (text != null && text.equals(elementText))
                            result.add(itemView);
                    }
                }
                else {
                    result.addAll(views);
                }

                // Exact mode rejects both zero and several candidates, so an ambiguous match is
                // never guessed.
                if (exactMatch && result.size() != 1)
                    return null;
                if (result.size() == 1) {
                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Found by type, one element: " + result.get(0).get());
                    return result.get(0).get();
                }
                boolean gotTheView = false;
                // Several candidates are ranked by the edit distance between each candidate's
                // built path string and the recorded one. Candidates whose depth differs by more
                // than 5, or that are zero-sized, not shown or not VISIBLE, are skipped. Because
                // ties use <=, the last equally close candidate in tree order wins. With no
                // recorded path or no qualifying candidate, the method returns null.
                if (result.size() > 1 && elementDescription.getXpath() != null) {
                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT, "FE: Found by type number of elements: " + result);
                    String xpath = elementDescription.getXpath().toPathString();
                    int minDistance = -1;
                    View selectedView = null;
                    for (WeakReference<View> wv : result) {
                        if (wv.get() == null)
                            continue;
                        NodePath nodePath = ViewPathFinder.buildPath(wv.get());
                        // The ignoreClassName flag is handed to the path before its string is
                        // built for comparison.
                        nodePath.setCompareIdentity(ignoreClassName);
                        int xpathLengthDialta = Math.abs(nodePath.getDepth()-elementDescription.getXpath().getDepth());
                        if (xpathLengthDialta <= 5 && (wv.get() == null || (wv.get().getWidth() > 0 && wv.get().getHeight() > 0 && wv.get().isShown() && wv.get().getVisibility() == View.VISIBLE))) {
                            int distance = levenshteinDistance(nodePath.toPathString(), xpath);
                            if (minDistance == -1 || distance <= minDistance) {
                                minDistance = distance;
                                selectedView = wv.get();
                                gotTheView = true;
                            }
                        }
                    }

                    if (gotTheView && selectedView != null)
                        return selectedView;
                }
            }
        }
        catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return null;
    }

    /**
     * For an item inside a list, the container is found first with a description that ignores
     * text, and then the item. Without a stored sequence, the item is searched for directly inside
     * the container with an exact match, and a RecyclerView row must also pass the visibility
     * check. If that search fails, or a sequence is stored, the child at the sequence or list
     * position becomes the root for the final, non-exact findView. A missing container falls
     * through to a search of the original root.
     */
    public static View findViewInTree(ViewElement viewElement, boolean autoScroll, WeakReference<View> rootView) {
        try {
            WMElementDescription description = viewElement.getData();
            View viewContainer = null;

            //if this is an item from a list (Spinner, listView, RecyclerView)
            if (description != null && description.getListDescription() != null) {
                // A fresh config is used rather than the item's own flags, and ignoring text keeps
                // the container from being rejected because its text differs from the recorded
                // one.
                ScreenConfig2 config = new ScreenConfig2();
                if (config.getNativeConfig() != null) {
                    config.getNativeConfig().setIgnoreText(true);
                }
                ViewElement listDescription = new ViewElement(description.getListDescription(), config);
                viewContainer = findViewInTree(listDescription, autoScroll, rootView);

                if (viewContainer != null) {
                    Integer sequence = description.getSequence();
                    if (sequence == null) {
                        WeakReference<View> listRef = new WeakReference<>(viewContainer);
                        View listView = findView(viewElement, listRef, true);
                        if (listView != null) {
                            if (viewContainer instanceof RecyclerView) {
                                View iterationView = listView;
                                // Climbs to the direct child of the RecyclerView, the row itself,
                                // because visibility is checked for the row rather than for the
                                // nested matched view.
                                while (iterationView.getParent() != null && !iterationView.getParent().equals(viewContainer)) {
                                    iterationView = (View) iterationView.getParent();
                                }
                                boolean ensureVisible = ensureVisibleInRecycler(iterationView, (RecyclerView) viewContainer, autoScroll);
                                if (ensureVisible)
                                    return listView;
                            }
                            else
                                return listView;
                        }
                    }
                    // The cast assumes the container is a ViewGroup. findViewInContainer handles
                    // only AdapterView and RecyclerView and returns null for anything else, which
                    // ends this search with null.
                    View result = findViewInContainer((ViewGroup) viewContainer, sequence != null ? description.getSequence() :  description.getViewPositionInList(), autoScroll);
                    if (result != null) {
                        // The matched row becomes the search root, so the item's description is
                        // matched only inside it.
                        rootView = new WeakReference<>(result);
                    } else
                        return null;
                }
            }
            return findView(viewElement, rootView, false);
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return null;
    }

    /**
     * Returns true when the view exists and either the list or the view passes the on-screen
     * check; without autoScroll nothing else happens. With autoScroll, the clipped part of the row
     * is scrolled in by posting scrollBy to the main thread. The method still returns true at
     * once, before that scroll has run.
     */
    public static boolean ensureVisibleInRecycler(View view, RecyclerView list, boolean autoScroll) {
        if (view != null && (isVisibleOnScreen(list, autoScroll, true) || isVisibleOnScreen(view, false, true))) {
            if (!autoScroll)
                return true;
            try {
                Rect rect = ViewUtils.getVisibleRect(view);
                int dx = 0;
                int dy = 0;
                // diffX and diffY are the hidden width and height. Example: a 200 px tall row
                // showing 120 px gives diffY = 80. If rect.top exceeds the distance of rect.bottom
                // from the list height, the list scrolls by +80, otherwise by -80.
                int diffX = Math.abs(view.getWidth() - rect.width());
                int diffY = Math.abs(view.getHeight() - rect.height());
                // A row wider or taller than the list gets no scroll in that axis, since it could
                // never fit.
                if (diffX > 0 && view.getWidth() < list.getWidth()) {
                    dx = rect.left > Math.abs(rect.right - list.getWidth()) ? diffX : diffX * -1;
                }
                if (diffY > 0 && view.getHeight() < list.getHeight()) {
                    dy = rect.top > Math.abs(rect.bottom - list.getHeight()) ? diffY : diffY * -1;
                }
                if ((diffX > 0 && list.getWidth() >= view.getWidth()) || (diffY > 0 && list.getHeight() >= view.getHeight())) {
                    int finalDy = dy;
                    int finalDx = dx;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                list.scrollBy(finalDx, finalDy);
                            } catch (Exception ex) {
                                Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * A null pattern matches every view. Otherwise the class name from ViewUtils2 must equal the
     * pattern exactly, with case, so partial names do not match.
     */
    public static boolean matchesClassName(View itemView, String classPartialName) {
        String objectName = ViewUtils2.getClassName(itemView.getClass());
        if (classPartialName == null || (objectName != null && objectName.equals(classPartialName))) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on container type; any other ViewGroup yields null.
     */
    public static View findViewInContainer(ViewGroup container, int position, boolean autoScroll) {
        if (container instanceof AdapterView) {
            return findViewInAdapter((AdapterView)container, position, autoScroll);
        }
        else if (container instanceof RecyclerView) {
            return findViewInRecycler((RecyclerView)container, position, autoScroll);
        }
        return null;
    }

    /**
     * Tries the child at the adapter position, then the selected view if the position is the
     * current selection. Otherwise it returns null. With autoScroll it also posts either a smooth
     * scroll (AbsListView) or a selection change (other adapter views) to the main thread, which
     * runs only after this call has returned.
     */
    public static View findViewInAdapter(AdapterView spinner, int position, boolean autoScroll) {
        View foundView = null;
        try {
            foundView = ViewUtils2.getAdapterChildAt(position, spinner);

            if (foundView == null) {
                if (spinner.getSelectedItemPosition() == position)
                    foundView = spinner.getSelectedView();
                else {
                    if (autoScroll){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (spinner instanceof AbsListView) {
                                    ((AbsListView) spinner).smoothScrollToPosition(position);
                                }
                                else
                                    spinner.setSelection(position);
                            }
                        });
                    }
                }
            }
        }
        catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return foundView;
    }

    /**
     * Looks the row up by adapter position. If that throws, it falls back to the attached child at
     * the same index, which counts only laid-out rows. A found row must pass
     * ensureVisibleInRecycler; a missing or off-screen row gives null and, with autoScroll, a
     * request to ViewFinder to scroll to the position.
     */
    public static View findViewInRecycler(RecyclerView list, int position, boolean autoScroll) {
        View foundView = null;
        try {
            try {
                RecyclerView.ViewHolder viewHolder = list.findViewHolderForAdapterPosition(position);
                foundView = viewHolder != null ? viewHolder.itemView : null ;
            } catch (Throwable ignore) {
                if (position  < list.getChildCount())
                    foundView = list.getChildAt(position);
            }
            // ensureVisibleInRecycler returns false for a null row, so a missing holder goes
            // straight to the scroll request.
            if (ensureVisibleInRecycler(foundView, list, autoScroll))
                return foundView;
            if (autoScroll) {
                ViewFinder.scrollRecyclerToPosition(list, position);
            }
            return null;
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT,"Error while trying to access RecyclerView via Reflection. error: %s", ex.getMessage());
        }
        return null;
    }

    /**
     * Depth-first, pre-order collection of every view whose id equals id, including the root. If
     * the root is not a ViewGroup the cast throws, the exception is logged, and the list holds at
     * most the root.
     */
    public static List<WeakReference<View>> findViewsById(WeakReference<View> rootView, int id) {
        List<WeakReference<View>> result = new ArrayList<>();
        if (rootView.get() == null)
            return result;
        try {
            if (rootView.get().getId() == id)
                result.add(rootView);
            int childCount = ((ViewGroup) rootView.get()).getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The root is held weakly, so it is rechecked on each step and the walk stops
                // early once it has been collected.
                if (rootView.get() == null)
                    break;
                View child = ((ViewGroup) rootView.get()).getChildAt(i);
                if (child instanceof ViewGroup)
                    result.addAll(findViewsById(new WeakReference<>(child), id));
                else if (child.getId() == id)
                    result.add(new WeakReference<>(child));
            }
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }

        return result;
    }

    /**
     * Same traversal as findViewsById, but it matches through matchesClassName and checks
     * instanceof first, so a leaf root is handled without an exception. Order matters: findView's
     * path ranking lets later entries win ties.
     */
    public static List<WeakReference<View>> findViewsByClassName(WeakReference<View> rootView, String classPartialName) {
        List<WeakReference<View>> result = new ArrayList<>();
        if (rootView.get() == null)
            return result;
        try {
            if (matchesClassName(rootView.get(), classPartialName))
                result.add(rootView);
            if (rootView.get() instanceof ViewGroup) {
                int childCount = ((ViewGroup) rootView.get()).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (rootView.get() == null)
                        break;
                    View child = ((ViewGroup) rootView.get()).getChildAt(i);
                    if (child instanceof ViewGroup)
                        result.addAll(findViewsByClassName(new WeakReference<>(child), classPartialName));
                    else if (matchesClassName(child, classPartialName))
                        result.add(new WeakReference<>(child));
                }
            }
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }

        return result;
    }

    /**
     * Asks WebBridge to find the element by its numeric id; the id string must parse as a long, or
     * parseLong throws here before any callback. When WebBridge reports a match, the target is
     * resolved through findElementInActivity on the current activity without highlight. The
     * highlight flag is then set from the web element's own state and from how much of its frame
     * lies on screen.
     */
    public static void findElementAsync(final ViewElement viewElement, final boolean exactMatch, final ElementCallback callback) {
        WebBridge.getInstance().findElement(Long.parseLong(viewElement.getId()), viewElement, exactMatch, new WebBridge.ElementCallback() {
            @Override
            public void onNotFound() {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFound(ViewElement viewElement) {
                try {
                    if (viewElement == null) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }
                    ElementAttributes elementAttributes = null;
                    if (viewElement.getData() != null)
                        elementAttributes = viewElement.getData().getWebElement();
                    if (elementAttributes == null) {
                        if (callback != null)
                            callback.onResult(null);
                        return;
                    }

                    //begin check visibility
                    Point screenSize = ViewUtils2.getUsableScreenSize();
                    RectF frame = elementAttributes.getFrame();
                    RectF screenFrame = new RectF(0, 0, screenSize.x, screenSize.y);
                    // RectF.intersect shrinks screenFrame to the overlap, so afterwards its area
                    // is the visible part of the element. The element counts as visible when that
                    // part is at least a tenth of its frame. Example: a 100x100 frame with 30x100
                    // on screen has 3000 of 10000 px², above the 1000 threshold, so it is visible.
                    boolean intersects = screenFrame.intersect(frame);
                    boolean isVisible = intersects && (!screenFrame.intersect(frame) || !(screenFrame.width() * screenFrame.height() < frame.width() * frame.height() * 0.1));
                    //end check visibility

                    if (viewElement.getData() != null)
                        viewElement.getData().setWebElement(elementAttributes);
                    Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
                    ElementTarget target = findElementInActivity(new WeakReference<>(currentActivity), viewElement, exactMatch, false);
                    // The target is highlighted only when visibleState is 0 and the frame check
                    // passed; a null target is passed on as null.
                    if (target != null)
                        target.setHighlighted(elementAttributes.getVisibleState() == 0 && isVisible);
                    if (callback != null)
                        callback.onResult(target);
                } catch (Exception ex) {
                    // Any exception still resolves the callback with null.
                    Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.toString());
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main looper. Vertical containers scroll to the centred y offset and
     * HorizontalScrollView to the centred x offset; other groups are left alone. The position is
     * computed when the runnable runs, not when it is posted.
     */
    public static void scrollGroupToView(final ViewGroup group, final View view) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Point point = getRelativePosition(group, view);
                    if (group instanceof ScrollView) {
                        // NestedScrollView needs its own branch because it does not extend
                        // ScrollView.
                        group.scrollTo(0, point.y);
                    } else if (group instanceof NestedScrollView) {
                        group.scrollTo(0, point.y);
                    } else if (group instanceof HorizontalScrollView) {
                        group.scrollTo(point.x, 0);
                    }
                } catch (Exception ex) {
                    Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
                }
            }
        });
    }

    /**
     * Walks every ancestor, so each enclosing scroll container is asked to bring the view in, not
     * just the nearest one. Each CoordinatorLayout found on the way has its app bar collapsed.
     * Scroll work is posted, so it runs after this walk completes.
     */
    public static void scrollToView(View view) {
        try {
            ViewParent viewParent = view.getParent();
            while (viewParent != null) {
                if (viewParent instanceof ScrollView || viewParent instanceof HorizontalScrollView) {
                    scrollGroupToView((ViewGroup)viewParent, view);
                }

                if (viewParent instanceof NestedScrollView){
                    scrollIntoView((View)viewParent, view);
                }

                // Here the app bar is collapsed only through ViewFinder.collapseAppBar. A
                // NestedScrollView ancestor lower in the chain has also gone through
                // collapseAppBarLayout.
                if (CoordinatorLayout.class.isInstance(viewParent)) {
                    Object appBar = ViewFinder.findAppBarLayout((ViewGroup)viewParent);
                    if (appBar instanceof AppBarLayout) {
                        ViewFinder.collapseAppBar(appBar);
                    }
                }
                viewParent = viewParent.getParent();
            }
        } catch (Throwable ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
    }

    /**
     * For a NestedScrollView, the nearest CoordinatorLayout ancestor is searched for an app bar.
     * That app bar is collapsed before the scroll to the view is posted.
     */
    public static void scrollIntoView(View scrollViewParent, View view) {
        try {
            ViewParent viewParent = scrollViewParent.getParent();
            Object appBar = null;
            ViewGroup coordinator = null;

            while (viewParent != null) {
                if (CoordinatorLayout.class.isInstance(viewParent)) {
                    coordinator = (ViewGroup) viewParent;
                    appBar = ViewFinder.findAppBarLayout(coordinator);
                    break;
                }
                viewParent = viewParent.getParent();
            }

            if (appBar != null) {
                collapseAppBarLayout(scrollViewParent, appBar, coordinator);
            }

            scrollGroupToView((ViewGroup)scrollViewParent, view);

        } catch (Throwable ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
    }

    /**
     * Collapses the app bar by calling its behavior's onNestedPreScroll through reflection with a
     * downward pre-scroll of 1000 px, posted to the main looper. getMethod matches parameter types
     * exactly and is given the coordinator's runtime class, so a failed lookup is only logged.
     * ViewFinder.collapseAppBar is then called whenever appBar is non-null, whatever the
     * reflective path did.
     */
    public static void collapseAppBarLayout(View view, Object appBar, Object coordinator) {
        try {
            if (appBar != null && coordinator != null && (appBar instanceof AppBarLayout)) {
                Method getLayoutParamsMethod = appBar.getClass().getMethod("getLayoutParams");
                getLayoutParamsMethod.setAccessible(true);

                Object params = getLayoutParamsMethod.invoke(appBar);
                if (params != null) {
                    Method getBehaviorMethod = params.getClass().getMethod("getBehavior");
                    getBehaviorMethod.setAccessible(true);
                    Object behaviorObj = getBehaviorMethod.invoke(params);
                    if (behaviorObj != null) {
                        final Method onNestedPreScroll = behaviorObj.getClass()
                                .getMethod("onNestedPreScroll", coordinator.getClass(),  View.class, View.class, int.class, int.class, int[].class);
                        onNestedPreScroll.setAccessible(true);
                        final Object finalAppBar = appBar;
                        final Object finalCoordinator = coordinator;
                        final Object finalBehaviorObj = behaviorObj;

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The scrolling view is passed as the nested-scroll target,
                                    // and the consumed array is thrown away.
                                    onNestedPreScroll.invoke(finalBehaviorObj, finalCoordinator, finalAppBar, view, 0,1000, new int[2]);
                                } catch (Throwable ex) {
                                    Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT,"handleAppBarLayoutCollapseUsingReflection Exception: "  + ex.toString());
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.debugFeature(Logger2.LogFeature.FIND_ELEMENT,"handleAppBarLayoutCollapseUsingReflection Exception: "  + ex.toString());
        }

        if (appBar != null) {
            ViewFinder.collapseAppBar(appBar);
        }
    }

    /**
     * A plain visibility test: no scrolling and no topmost check.
     */
    public static boolean isViewDisplayed(View view) {
        return isVisibleOnScreen(view, false, false);
    }

    /**
     * A view counts as on screen when it has size, is VISIBLE and has a global visible rect, and
     * at most 30% of its width and of its height is clipped, unless it is at least as large as the
     * usable screen. When checkTopmost is set, it must also be the topmost view at its spot,
     * unless a popup is showing. With autoScroll the method scrolls toward a view that fails these
     * tests or is only partly visible. The returned value reflects the state before that scroll.
     */
    public static boolean isVisibleOnScreen(View view, boolean autoScroll, boolean checkTopmost) {
        boolean result = false;
        try {
            if (view != null && view.getWidth() > 0 && view.getHeight() > 0 && view.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                View windowView = view.getRootView();
                boolean isPopupShowing = ViewUtils2.isPopupShowing();
                boolean fullyVisible =true;
                Point size = ViewUtils2.getViewSizeWithoutBars(windowView);
                boolean visible = view.getGlobalVisibleRect(rect);
                int diffX = Math.abs(view.getWidth() - rect.width());
                int diffY = Math.abs(view.getHeight() - rect.height());
                // fullyVisible is false when some part is clipped in an axis where the view would
                // fit on screen. Example: a 100x200 view on a 1080x1920 usable area showing
                // 100x150 has diffY = 50, so it is not fully visible. It still counts as visible
                // because 50 is within 30% of 200 (60), and it is scrolled if autoScroll is set.
                if ((diffX != 0 && size.x >= view.getWidth()) || (diffY != 0 && size.y >= view.getHeight()))
                    fullyVisible = false;


                // A view at least as large as the screen in either axis passes the clipping test
                // regardless, since it can never be shown whole.
                if (visible && (((diffY <= view.getHeight() * 0.3f) && diffX <= (view.getWidth()*0.3f))
                        || (size.x <= view.getWidth() || size.y <= view.getHeight()))
                        && (isPopupShowing || !checkTopmost || (windowView != null && isTopmostView(new WeakReference<>(view), new WeakReference<>(windowView))))) {
                    result = true;
                    if (autoScroll && !fullyVisible)
                        scrollToView(view);
                }
                else if (autoScroll){
                    try {
                        scrollToView(view);
                    } catch (Exception ex) {
                        Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT,"Crashed while tyring to scroll. error: %s", ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return result;
    }

    /**
     * Requires the whole text to match, not just a part of it. A null text gives false, and so
     * does an invalid pattern, after logging. The pattern is compiled on every call.
     */
    public static boolean matchesRegex(String regex, String text) {

        if (text != null) {
            try {
                Pattern pattern = Pattern.compile(regex);
                java.util.regex.Matcher matcher = pattern.matcher(text);
                return matcher.matches();
            } catch (Exception ex) {
                Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
            }
        }
        return false;
    }

    /**
     * Collects the views under the view's visible rect through ViewFinder and treats the last one
     * as the topmost. It accepts when that view has the same id as the target or when
     * ViewUtils2.isDescendantOf accepts the pair. The window view must be a ViewGroup, or the cast
     * throws and false is returned.
     */
    public static boolean isTopmostView(WeakReference<View> viewPtr, WeakReference<View> windowView) {
        try {
            Rect viewScreenRect = new Rect();
            if (viewPtr.get() != null) {
                viewPtr.get().getGlobalVisibleRect(viewScreenRect);

                List<WeakReference<View>> viewsOnPoint = ViewFinder.findViewsContainingRect(new WeakReference<>((ViewGroup) windowView.get()), viewScreenRect);

                if (viewsOnPoint.size() > 0) {
                    View topmostView = viewsOnPoint.get(viewsOnPoint.size() - 1).get();
                    if (topmostView != null && (topmostView.getId() == viewPtr.get().getId() || ViewUtils2.isDescendantOf(viewPtr, new WeakReference<>(topmostView))))
                        return true;
                }
            }

            return false;
        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return false;
    }

    /**
     * Edit distance with two rolling rows of length x + 1: cost holds the previous row and newcost
     * the row being built, and they are swapped after each character of y. Each cell takes the
     * cheapest of substitution (free for equal characters), insertion and deletion. Example: "ab"
     * against "ab" gives rows [0,1,2], [0,0,1] and [1,1,0], so the result is 0.
     */
    public static int levenshteinDistance(String x, String y) {
        int i;
        int j;
        int xLength = x.length();
        int yLength = y.length();

        int[] cost = new int[xLength + 1];
        int[] newcost = new int[xLength + 1];

        for (i = 0; i < cost.length; i++) {
            cost[i] = i;
        }
        for (j = 1; j < yLength + 1; j++) {
            newcost[0] = j - 1;

            for (i = 1; i < xLength + 1; i++) {
                int match = (x.charAt(i - 1) == y.charAt(j - 1)) ? 0 : 1;

                int costReplace = cost[i - 1] + match;
                int costInsert = cost[i] + 1;
                int costDelete = newcost[i - 1] + 1;

                newcost[i] = Math.min(Math.min(costInsert, costDelete), costReplace);
            }
            int[] swap = cost;
            cost = newcost;
            newcost = swap;
        }
        return cost[xLength];
    }

    /**
     * Sums left and top offsets from the view up to containerGroup, then subtracts half the size
     * difference so that scrolling to the result centres the view. Example: a 200 px tall view
     * 1500 px down a 1000 px tall container gives y = 1500 - 400 = 1100, leaving 400 px above and
     * below it. If containerGroup is not an ancestor, the walk reaches a null parent and the
     * exception is logged. The offsets summed so far are then returned without centring.
     */
    public static Point calculatePosition(ViewGroup containerGroup, View view) {
        Point point = new Point(view.getLeft(), view.getTop());
        try {

            ViewGroup parent = (ViewGroup) view.getParent();
            while (!(parent.equals(containerGroup))) {
                point.x += parent.getLeft();
                point.y += parent.getTop();
                parent = (ViewGroup)parent.getParent();
            }

            point.x -= (containerGroup.getWidth() - view.getWidth()) / 2;
            point.y -= (containerGroup.getHeight() - view.getHeight()) / 2;

        } catch (Exception ex) {
            Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT, ex.getMessage());
        }
        return point;
    }

    /**
     * Depth-first search of the descendants for a content description equal to accessibilityId;
     * the root itself is not compared. Each child is checked before its subtree, and the loop
     * stops at the first hit. An empty id, or a root that is not a ViewGroup, returns null.
     */
    public static View findViewByContentDescription(WeakReference<View> rootView, String accessibilityId) {
        View result = null;
        if (rootView.get() != null) {
            if (rootView.get() instanceof ViewGroup) {
                int childCount = ((ViewGroup) rootView.get()).getChildCount();
                try {
                    if (TextUtils.isEmpty(accessibilityId))
                        return result;
                    String contentDescription = null;
                    for (int i = 0; i < childCount && result == null; i++) {
                        if (rootView.get() == null)
                            break;
                        if (rootView.get() instanceof ViewGroup) {
                            View child = ((ViewGroup) rootView.get()).getChildAt(i);
                            if (child.getContentDescription() != null) {
                                contentDescription = child.getContentDescription().toString();
                            }
                            if (accessibilityId.equals(contentDescription)) {
                                return child;
                            }
                            if (child instanceof ViewGroup) {
                                result = findViewByContentDescription(new WeakReference<>(child), accessibilityId);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger2.errorFeature(Logger2.LogFeature.FIND_ELEMENT,"Failed to find element by accessibility Id " + ex.getMessage());
                }
            }

        }

        return result;
    }

}
