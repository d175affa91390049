/*
 * Locates a live Android view from a recorded element description: the constructor runs the search
 * once and stores the result for getFoundView. findView checks that the activity is still alive
 * and that the recorded fragment or activity is on screen, then picks one of two paths. For an
 * element inside a list it finds the list container, fetches the item at the recorded position
 * from an AdapterView or, through reflection, a RecyclerView, and resolves the path again from
 * that item. Otherwise it walks the recorded chain of child indices down from an anchor view. A
 * final optional regex check on the view's text decides whether the match counts.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Pattern;

public class ElementViewFinder extends ElementFinder2 {

    /**
     * Result of the search made in the constructor; stays null when nothing matched or the search
     * threw.
     */
    public View foundView;
    public ViewElement searchParams;
    /**
     * When true, a list item that is not currently laid out triggers a scroll toward its position
     * instead of only returning null.
     */
    public boolean canScroll;
    /**
     * Set while a scroll request is posted to the UI thread, so repeated lookups post at most one
     * pending scroll at a time.
     */
    public boolean scrolling;
    /**
     * Held weakly so a finder kept after its activity is destroyed does not keep that activity
     * alive; every use checks get() for null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Filled by findView and used as the lookup scope for anchor views; null means lookups go
     * through the activity.
     */
    public Fragment fragment;

    public ElementViewFinder(Activity activity, ViewElement searchParams, boolean canScroll) {
        this.activityRef = new WeakReference<>(activity);
        this.scrolling = false;
        this.searchParams = searchParams;
        this.canScroll = canScroll;
        Logger2.verbose("JsonToView() starting search for: %s", searchParams.getData() != null ? this.searchParams.getData().toString() : "");

        // Any exception from the search, including an invalid text regex in matchesView, is logged
        // here and leaves foundView null.
        try {
            foundView = findView();

        } catch (Exception e) {
            Logger2.error("JsonToView() error: %s", e.getMessage());
        }
    }


    public final View findView() {
        if (activityRef.get() == null) {
            Logger2.debug("calcFindView() stopped. activity reference returned null. data: %s", searchParams.getData() != null ? this.searchParams.getData().toString() : "");
            return null;
        }

        WMElementDescription wrapper = searchParams.getData();
        if (wrapper == null || wrapper.getPath() == null || wrapper.getPath().isEmpty()) {
            Logger2.debug("calcFindView() stopped. wrapper is empty or null. data: %s", wrapper != null ? wrapper.toString() : "");
            return null;
        }

        this.fragment = findFragment();
        if (this.fragment == null) {
            // Without a matching fragment the view must belong to the activity named in the
            // description, unless the flags say the screen may be ignored; a description naming
            // another activity's canonical class name stops the search here.
            boolean skipScreenRequirement = searchParams.getFlags() != null && searchParams.getFlags().isIgnoreScreen();

            if (!skipScreenRequirement && !activityRef.get().getClass().getCanonicalName().equals(wrapper.getActivityName())) {
                Logger2.warn("calcFindView() View had no fragment/activity. data: %s", wrapper.toString());
                return null;
            }
        }

        View view;
        // Descriptions that carry a list position go through the list lookup; all others use the
        // plain index chain.
        if (searchParams.getData() != null && searchParams.getData().hasIndexInList()) {
            view = findViewOfList();
        } else {
            view = findViewInChain();
        }
        // A located view is still rejected when it fails the optional text regex.
        if (view != null && matchesView(view)) {
            return view;
        }
        return null;
    }

    public final View findViewOfList() {
        ViewGroup list = findListView();
        if (list != null) {
            Logger2.debug("findViewOfList() found list. diving in.");
            return findViewInList(list);
        }
        Logger2.debug("findViewOfList() couldn't find list instance. data: %s", searchParams.getData() != null ? this.searchParams.getData().toString() : "");
        return null;
    }


    public final View findViewInList(ViewGroup list) {
        View listItem = getItemAtPosition(list);
        if (listItem == null) {
            WMElementDescription descriptor = searchParams.getData();
            if (descriptor != null) {
                Logger2.warn("Couldn't find item at position %s inside of list. data: %s", descriptor.getViewPositionInList(), descriptor.toString());
            } else {
                Logger2.warn("Couldn't find item at position inside of list. elementDescription is null");
            }

            return null;
        }
        // The recorded path is resolved again, starting at the list item rather than at the
        // activity.
        return SdkViewHelper.findViewByPath(listItem, searchParams.getData());


    }

    /**
     * getMethod only sees public methods, and any reflection failure propagates to the caller,
     * which catches it.
     */
    public final void smoothScrollRecyclerTo(ViewGroup list, int position) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = list.getClass().getMethod("smoothScrollToPosition", int.class);
        method.setAccessible(true);
        method.invoke(list, position);
    }

    public final View findRecyclerItem(ViewGroup recyclerView, int position) {

        try {
            // The method is looked up on the runtime class, so the list only needs to be typed as
            // ViewGroup here; the holder is null when the position is not currently laid out.
            Method findViewHolderForAdapterPosition = recyclerView.getClass().getMethod("findViewHolderForAdapterPosition", int.class);
            findViewHolderForAdapterPosition.setAccessible(true);
            Object viewHolder = findViewHolderForAdapterPosition.invoke(recyclerView, position);

            View itemView = null;
            if (viewHolder != null) {
                Field field = viewHolder.getClass().getField("itemView");
                if (field != null) {
                    itemView = (View) field.get(viewHolder);
                }
            }


            WMElementDescription description = searchParams.getData();
            // Text matching applies unless the native config asks to ignore text. When the
            // description has text and the positional item lacks it, the whole recycler is
            // searched for a view carrying that text, and that view replaces the positional one.
            boolean includeText = searchParams.getFlags() == null || searchParams.getFlags().getNativeConfig() == null || !searchParams.getFlags().getNativeConfig().isIgnoreText();
            if (includeText && description != null && !TextUtils.isEmpty(description.getText()) && !ViewUtils2.viewHasText(itemView, description.getText())) {
                View found = ViewUtils2.findViewWithText(description.getText(), recyclerView);
                if (found != null) {
                    itemView = found;
                }
            }

            if (itemView != null) {
                return itemView;
            } else if (canScroll) {
                smoothScrollRecyclerTo(recyclerView, position);
            }

        } catch (Exception e) {
            Logger2.error("Error while trying to access RecyclerView via Reflection. error: %s", e.getMessage());
        }

        return null;
    }

    public final View findAdapterItem(final AdapterView adapterView, final int position) {
        View view = ViewUtils2.getAdapterChildAt(position, adapterView);

        boolean includeText = searchParams.getFlags() == null || searchParams.getFlags().getNativeConfig() == null || !searchParams.getFlags().getNativeConfig().isIgnoreText();
        // Same text fallback as for recyclers: a positional child without the recorded text is
        // replaced by any child of the adapter view that has it.
        if (includeText && searchParams.getData() != null && !TextUtils.isEmpty(searchParams.getData().getText()) && !ViewUtils2.viewHasText(view, searchParams.getData().getText())) {
            View found = ViewUtils2.findViewWithText(searchParams.getData().getText(), adapterView);
            if (found != null) {
                view = found;
            }
        }

        if (view != null) {
            return view;
        }

        // The selected view is used when the recorded position is the current selection, even
        // though the child lookup above failed.
        if (adapterView.getSelectedItemPosition() == position) {
            return adapterView.getSelectedView();
        }

        // The scroll must run on the UI thread. AbsListView subclasses scroll smoothly; other
        // adapter views jump via setSelection. The flag clears once the call is issued, not when
        // the animation ends.
        if (!scrolling && canScroll && activityRef.get() != null) {
            scrolling = true;
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapterView instanceof AbsListView) {
                        ((AbsListView) adapterView).smoothScrollToPosition(position);
                    } else {
                        adapterView.setSelection(position);
                    }

                    scrolling = false;
                }
            });
        }

        return null;
    }

    public final boolean matchesView(View view) {
        if (view == null) {
            return false;
        }
        if (searchParams.getFlags() != null && searchParams.getFlags().getNativeConfig() != null) {
            ScreenConfig2.NativeConfig c = searchParams.getFlags().getNativeConfig();
            // matches() requires the whole extracted text to fit the regex: with "Buy.*" the text
            // "Buy now" passes but "Please Buy" fails. No regex means any non-null view passes.
            if (!TextUtils.isEmpty(c.getTextMatchRegex())) {
                String extractedText = ViewUtils2.extractTextFromTree(new WeakReference<>(view));
                return Pattern.compile(c.getTextMatchRegex()).matcher(extractedText).matches();
            }
        }
        return true;
    }

    public final View getFoundView() {
        return foundView;
    }

    public final View getItemAtPosition(ViewGroup list) {
        WMElementDescription wrapper = searchParams.getData();
        // The list type is read from the path entry at the recorded list index.
        if (wrapper == null || wrapper.getPath() == null) {
            return null;
        }
        int listTypeId = wrapper.getPath().get(wrapper.getIndexOfListInPath()).getListType();
        int position = wrapper.getViewPositionInList();
        // 10: AdapterView based list, 20: RecyclerView based list
        if (listTypeId == 10) {
            return findAdapterItem((AdapterView) list, position);
        } else if (listTypeId == 20) {
            return findRecyclerItem(list, position);
        }
        Logger2.error("getItemAtPosition: not handled listType received: " + listTypeId);

        return null;
    }

    public final ViewGroup findListView() {
        WMElementDescription wrapper = this.searchParams.getData();
        if (wrapper == null) {
            return null;
        }

        List<MappedView> path = wrapper.getPath();
        if (path == null) {
            return null;
        }

        MappedView list = path.get(wrapper.getIndexOfListInPath());
        // A suspect entry is looked up directly, scoped to the fragment or activity, and on the
        // dialog root when the element was recorded on a dialog.
        if (list.isSuspect()) {
            list.setUseRootLookup(wrapper.isOnDialog());
            View listView = list.findViewInFragment(activityRef.get(), fragment);
            if (listView instanceof ViewGroup) {
                return (ViewGroup) listView;
            }
        }

        // For lists whose class name ends in DropDownListView, lookup is forced onto root views
        // first; if that fails and a popup decor is showing, the tree is walked down from the
        // first child of the target root.
        if (list.getClassName().endsWith("DropDownListView")) {
            try {
                list.setUseRootLookup(true);
                View foundList = activityRef.get() != null ? list.findViewInFragment(activityRef.get(), fragment) : null;
                if (foundList != null) {
                    return (ViewGroup) foundList;
                }


                if (ViewUtils2.isPopupDecorShowing()) {
                    ViewGroup container = (ViewGroup) ViewUtils2.findTargetRootView();
                    if (container != null) {
                        ViewGroup child = (ViewGroup) container.getChildAt(0);
                        if (child != null) {
                            List<MappedView> teenPath = wrapper.getPath();
                            if (teenPath != null) {
                                int index;
                                // The first step uses the child index of the entry right after the
                                // list, or 0 when the list is the last entry; each later step uses
                                // the index of the entry handled in the previous iteration.
                                if (wrapper.getIndexOfListInPath() == teenPath.size() - 1) {
                                    index = 0;
                                } else {
                                    index = teenPath.get(wrapper.getIndexOfListInPath() + 1).getIndexOfChild();
                                }

                                // One getChildAt per entry from the end of the path down to the
                                // list entry, so a path of three entries with the list at index 1
                                // takes two steps.
                                for (int i = teenPath.size() - 1; i >= wrapper.getIndexOfListInPath(); i--) {
                                    child = (ViewGroup) child.getChildAt(index);
                                    index = teenPath.get(i).getIndexOfChild();
                                }
                            }
                            // The class string has the form "class ..." so only its suffix is
                            // compared; any other result falls through to the generic walk below.
                            if (child != null && child.getClass().toString().endsWith("DropDownListView")) {
                                return child;
                            }
                        }
                    }

                }


            } catch (Exception e) {
                // Cast and lookup failures are logged, and the generic walk below is still tried.
                Logger2.error(e.getMessage());
            }

        }

        View lastFoundView = null;
        MappedView lastWrapper = null;

        // Generic walk from the end of the path down to the entry just after the list: a suspect
        // entry restarts the walk from a view looked up in the activity, and any other entry steps
        // to a child by index from the last view found.
        for (int i = path.size() - 1; i > wrapper.getIndexOfListInPath(); i--) {
            lastWrapper = path.get(i);
            if (lastWrapper.isSuspect()) {
                lastWrapper.setUseRootLookup(wrapper.isOnDialog());
                if (activityRef.get() != null) {
                    lastFoundView = lastWrapper.findViewInActivity(activityRef.get());
                }
            } else if (lastFoundView != null) {
                lastFoundView = ((ViewGroup) lastFoundView).getChildAt(lastWrapper.getIndexOfChild());
            }
        }

        // One more step down, using the index of the last entry visited, reaches the list itself;
        // a path that ends at the list runs no iterations and returns null.
        if (lastWrapper != null && lastFoundView != null) {
            ViewGroup ret = (ViewGroup) ((ViewGroup) lastFoundView).getChildAt(lastWrapper.getIndexOfChild());
            if (ret != null) {
                return ret;
            }
        }

        return null;
    }


    public final Fragment findFragment() {
        WMElementDescription wrapper = searchParams.getData();
        Fragment foundFragment = null;
        // Only activities with a support fragment manager are searched, and only that manager's
        // own fragments, not nested child managers; the first instance of the named class wins.
        if (wrapper != null && wrapper.getFragmentName() != null && !wrapper.getFragmentName().isEmpty() && activityRef.get() instanceof FragmentActivity) {
            Class fragmentClass = null;
            try {
                fragmentClass = Class.forName(wrapper.getFragmentName());
            } catch (ClassNotFoundException e) {
                Logger2.error("calcFindView() failed to find fragment named %s. error: %s", wrapper.getFragmentName(), e.getMessage());

                // An unknown class name ends the fragment search, so findView falls back to the
                // activity name check.
                return null;
            }
            FragmentManager fragMan = ((FragmentActivity) activityRef.get()).getSupportFragmentManager();
            List<Fragment> frags = fragMan.getFragments();
            if (frags != null && !frags.isEmpty()) {
                for (Fragment frag : frags) {
                    if (fragmentClass.isInstance(frag)) {
                        foundFragment = frag;
                        break;
                    }
                }
            }
        }

        return foundFragment;
    }

    public final View findViewInChain() {
        if (activityRef.get() != null && searchParams.getData() != null && searchParams.getData().getPath() != null) {
            // The last path entry is the anchor, located directly; the loop then descends by child
            // index. For a path of three entries the anchor comes from entry 2, then the walk
            // takes child path[2].indexOfChild, then child path[1].indexOfChild; entry 0's index
            // is never used.
            int index = searchParams.getData().getPath().size() - 1;
            MappedView wrapper = searchParams.getData().getPath().get(index);
            wrapper.setUseRootLookup(searchParams.getData().isOnDialog());

            View lastFoundView = wrapper.findViewInFragment(activityRef.get(), fragment);

            if (index == 0) {
                return lastFoundView;
            }

            for (int i = index; i > 0; i--) {
                wrapper = searchParams.getData().getPath().get(i);
                // If the current view is not a group the walk stops and that view is returned as
                // is, to be judged by matchesView; a null anchor also stops here, giving null.
                if (!(lastFoundView instanceof ViewGroup)) {
                    break;
                }
                lastFoundView = ((ViewGroup) lastFoundView).getChildAt(wrapper.getIndexOfChild());

            }

            return lastFoundView;
        }
        return null;
    }
}
