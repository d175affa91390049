/*
 * Hit-tests the live view hierarchy to find the view under a screen point or covering a rectangle,
 * and scrolls RecyclerViews into place. collectVisibleViews and collectVisibleViewsInRect walk
 * children depth-first. They keep shown views that are not tagged WALKME_VIEW, and a matching
 * parent is replaced by its matching descendants. findTopClickableView and findViewsContainingRect
 * then prune that list around the smallest matching view, checking the configured ignored views
 * through isInTrackedList. Views are held through WeakReference, so entries can be cleared and are
 * null-checked at each use.
 */
package abbi.io.abbisdk;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import abbi.io.abbisdk.Logger2.LogFeature;

public class ViewFinder {
  /**
   * With several candidates, this picks the smallest-area view whose visible rect contains the
   * point, keeping the first on ties. It then drops every later entry unless it is clickable and
   * focusable, or is a ViewGroup with a child under the point that is not ignored; earlier entries
   * are kept. Example: with A at 1000 px², B at 200 px² and C a 500 px² non-clickable leaf, C is
   * dropped and B, now last, is returned. An empty list gives null.
   */
  public static View findTopClickableView(WeakReference<ViewGroup> v, int x, int y) {
    ArrayList<WeakReference<View>> views = collectVisibleViews(v, x, y);
    View returnView = null;
    if (views.size() > 1) {
      Rect smallestRect = null;
      int index = -1;
      for (int i = 0; i < views.size(); i++) {
        View view = views.get(i).get();
        if (view != null) {
          Rect rect = new Rect();
          view.getGlobalVisibleRect(rect);
          if (rect.contains(x, y)) {
            if (smallestRect == null) {
              smallestRect = rect;
              index = i;
            } else {
              if ((rect.height() * rect.width()) < (smallestRect.height() * smallestRect.width())) {
                index = i;
                smallestRect = rect;
              }
            }
          }
        }
      }
      if (index != -1) {
        for (int i = index + 1; i < views.size() && i <= views.size() - 1; i++) {
          View view = views.get(i).get();
          if (view != null && (view.isClickable() && view.isFocusable())
                  || view instanceof ViewGroup && containsPoint((ViewGroup) view, x, y) && !isInTrackedList(view)) {
            continue;
          } else {
            views.remove(i);
            // Stepping back after a removal keeps the entry that shifted into slot i from being
            // skipped.
            i--;
          }
        }
      }
    }
    if (views.size() > 0) {
      returnView = views.get(views.size() - 1).get();
    }
    return returnView;
  }

  /**
   * Looks only at direct children and returns the first AppBarLayout, or null.
   */
  public static Object findAppBarLayout(ViewGroup viewGroup) {
    if (viewGroup != null) {
      try {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
          Class<?> appbar = AppBarLayout.class;
          View view = viewGroup.getChildAt(i);
          if (appbar.isInstance(view)) {
            return view;
          }
        }
      } catch (Throwable t) {
        Logger2.errorFeature(LogFeature.FIND_ELEMENT, t.getMessage());
      }
    }
    return null;
  }

  /**
   * Same pruning as findTopClickableView, but for a rectangle. The anchor is the smallest view
   * that fully contains realRect. A later entry is removed when it is ignored, or when it is not
   * both clickable and focusable and is not a ViewGroup with a child overlapping realRect.
   * Exceptions are logged and the list as pruned so far is returned.
   */
  public static ArrayList<WeakReference<View>> findViewsContainingRect(WeakReference<ViewGroup> v, Rect realRect) {
    ArrayList<WeakReference<View>> views = collectVisibleViewsInRect(v, realRect);
    try {
      //if we have more than one item. we heed to build an hierarchy
      if (views.size() > 1) {
        Rect smallestRect = null;
        int index = -1;
        for (int i = 0; i < views.size(); i++) {
          WeakReference<View> viewWeakReference = views.get(i);
          Rect r = new Rect();
          if (viewWeakReference.get() != null) {
            viewWeakReference.get().getGlobalVisibleRect(r);

            if (r.contains(realRect)) {
              if (smallestRect == null) {
                smallestRect = r;
                index = i;
              } else {
                if ((r.height() * r.width()) < (smallestRect.height() * smallestRect.width())) {
                  index = i;
                  smallestRect = r;
                }
              }
            }
          }
        }
        if (index != -1) {
          for (int i = index + 1; i < views.size() && i <= views.size() - 1; i++) {
            WeakReference<View> viewWeakReference = views.get(i);
            if (viewWeakReference.get() != null && (isInTrackedList(viewWeakReference.get())) || viewWeakReference.get() != null && (!viewWeakReference.get().isClickable() || !viewWeakReference.get().isFocusable()) && !(viewWeakReference.get() instanceof ViewGroup && intersectsRect((ViewGroup) viewWeakReference.get(), realRect))) {
              views.remove(viewWeakReference);
              i--;
            }
          }
        }
      }
    } catch (Exception e) {
      Logger2.errorFeature(LogFeature.FIND_ELEMENT, e.getMessage());
    }


    return views;
  }

  /**
   * Runs on the main looper. If the recycler sits in a CoordinatorLayout with a layout behavior, a
   * sibling AppBarLayout is collapsed. collapseAppBar posts the collapse again, so it runs after
   * smoothScrollToPosition has been called. A failure in the collapse step is logged and the
   * scroll still happens.
   */
  public static void scrollRecyclerToPosition(final RecyclerView recycler, final int position) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          try {
            if (recycler.getLayoutParams() instanceof CoordinatorLayout.LayoutParams && ((CoordinatorLayout.LayoutParams) recycler.getLayoutParams()).getBehavior() != null && recycler.getParent() instanceof CoordinatorLayout) {
              Object appBar = findAppBarLayout((ViewGroup) recycler.getParent());
              if (appBar instanceof AppBarLayout) {
                collapseAppBar(appBar);
              }
            }
          } catch (Exception e) {
            Logger2.errorFeature(LogFeature.FIND_ELEMENT, "failed to scroll recycler view " + e.getMessage());
          }
          recycler.smoothScrollToPosition(position);
        } catch (Throwable e) {
          Logger2.errorFeature(LogFeature.FIND_ELEMENT, e.getMessage());
        }
      }
    });
  }

  public static void collapseAppBar(final Object appBar) {
    if (appBar instanceof AppBarLayout) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            ((AppBarLayout) appBar).setExpanded(false);
          } catch (Throwable e) {
            Logger2.errorFeature(LogFeature.FIND_ELEMENT, e.getMessage());
          }
        }
      });
    }
  }

  /**
   * Returns true only when the app config exists, has ignored views, and the description that
   * ElementCapture builds for this view equals one of them. Any exception yields false.
   */
  public static boolean isInTrackedList(View view) {
    try {
      ArrayList<WMElementDescription> dontTrack;
      AppDefinition appConfig = ActivityHolder.getInstance().getConfig();
      if (appConfig != null) {
        dontTrack = appConfig.getIgnoredViews();
        if (dontTrack.size() == 0) {
          return false;
        }
        WMElementDescription elementDescription = ElementCapture.buildElementInfo(view, true);
        if (elementDescription != null) {
          for (WMElementDescription element : dontTrack) {
            if (element.equals(elementDescription)) {
              return true;
            }
          }
        }
      }
    } catch (Exception e) {

    }
    return false;
  }


  /**
   * Each child's visible rect is first clipped to the parent's, because intersect replaces rect
   * with the overlap. A point on part of a child outside the parent's visible area therefore does
   * not count.
   */
  public static boolean containsPoint(ViewGroup parent, int x, int y) {
    Rect parentRect = new Rect();
    parent.getGlobalVisibleRect(parentRect);

    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      Rect rect = new Rect();
      child.getGlobalVisibleRect(rect);
      if (rect.intersect(parentRect)) {
        if (rect.contains(x, y)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * True as soon as any direct child's visible rect overlaps re. Unlike containsPoint, nothing is
   * clipped to the parent.
   */
  public static boolean intersectsRect(ViewGroup parent, Rect re) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      Rect rect = new Rect();
      child.getGlobalVisibleRect(rect);
      if (rect.intersect(re)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The hit test uses each child's window location plus its full size, not its clipped visible
   * rect. A child is listed only when its alpha exceeds 0.3, but a ViewGroup is searched whatever
   * its alpha. An exception in the loop ends the walk and returns what was gathered.
   */
  public static ArrayList<WeakReference<View>> collectVisibleViews(WeakReference<ViewGroup> v, int x, int y) {
    ArrayList<WeakReference<View>> views = new ArrayList<>();
    if (v.get() == null) {
      return views;
    }
    Rect rectForHit = new Rect(0, 0, 0, 0);
    try {
      for (int i = 0; v.get() != null && i < v.get().getChildCount(); i++) {
        View child = v.get().getChildAt(i);
        if (child.isShown() && (child.getTag() == null || !child.getTag().equals("WALKME_VIEW"))) {
          int[] loc = ViewUtils.getLocationInWindow(child);
          int locX = loc[0];
          int locY = loc[1];
          rectForHit.set(locX, locY, locX + child.getWidth(), locY + child.getHeight());

          if (rectForHit.contains(x, y)) {
            try {
              if (child.getAlpha() > 0.3) {
                views.add(new WeakReference<>(child));
              }

              if (child instanceof ViewGroup) {
                //keep do the recursion call
                ArrayList<WeakReference<View>> ms = collectVisibleViews(new WeakReference<ViewGroup>((ViewGroup) child), x, y);

                //if there are some elements, we need to remove the element parent.
                if (ms.size() > 0) {
                  // If the child was never added because of low alpha, this search finds nothing
                  // and removes nothing.
                  for (WeakReference<View> checkV : views) {
                    if (checkV.get() != null && checkV.get().equals(child)) {
                      views.remove(checkV);
                      break;
                    }
                  }
                }

                views.addAll(ms);
              }
            } catch (Exception e) {
              Logger2.errorFeature(LogFeature.FIND_ELEMENT, "capture contains || intersect" + e);
            }
          }
        } else {
          Logger2.verboseFeature(LogFeature.FIND_ELEMENT, "view is invisible, or WALKME_VIEW");
        }
      }
    } catch (Exception e) {

    }

    return views;
  }

  /**
   * Uses clipped global visible rects. A ViewGroup that only partly overlaps realRect is still
   * searched, but a view is listed only if its alpha exceeds 0.3 and its visible rect covers
   * realRect completely.
   */
  public static ArrayList<WeakReference<View>> collectVisibleViewsInRect(WeakReference<ViewGroup> v, Rect realRect) {
    ArrayList<WeakReference<View>> views = new ArrayList<>();

    if (v.get() == null) {
      return views;
    }

    Rect rectForHit = new Rect(0, 0, 0, 0);
    try {
      for (int i = 0; v.get() != null && i < v.get().getChildCount(); i++) {
        View child = v.get().getChildAt(i);

        if (child.isShown() && (child.getTag() == null || !child.getTag().equals("WALKME_VIEW"))) {
          child.getGlobalVisibleRect(rectForHit);

          // When intersect returns true it replaces rectForHit with the overlap, so the contains
          // check below holds only when realRect lies wholly inside the child's visible rect.
          if (rectForHit.intersect(realRect) || rectForHit.contains(realRect)) {
            try {
              boolean added = false;
              if (child.getAlpha() > 0.3 && rectForHit.contains(realRect)) {
                views.add(new WeakReference<>(child));
                added = true;
              }

              if (child instanceof ViewGroup) {
                //do the recursion call
                ArrayList<WeakReference<View>> ms = collectVisibleViewsInRect(new WeakReference<ViewGroup>((ViewGroup) child), realRect);

                //if there are some elements, we need to remove the element parent.
                if (ms.size() > 0 && added) {
                  // The child is the last entry here because the descendants in ms are appended
                  // only afterwards.
                  views.remove(views.size() - 1);
                }

                views.addAll(ms);
              }
            } catch (Exception e) {
              Logger2.errorFeature(LogFeature.FIND_ELEMENT, e.getMessage());
            }
          }
        } else {
          Logger2.verboseFeature(LogFeature.FIND_ELEMENT, "view is invisible, or WALKME_VIEW");
        }
      }
    } catch (Exception e) {
      Logger2.errorFeature(LogFeature.FIND_ELEMENT, e.getMessage());
    }

    return views;
  }
}
