/*
 * Hosts the Power Mode screens and picks its layout from the integer "activity_state" intent
 * extra: 1 Preview, 2 Simulate, 3 App Info, 5 Captured Items. onCreate reads that state and the
 * edit flag, builds the search view, and calls init. init starts asynchronous icon loads into
 * BitmapHolder fields, then builds the content view, toolbar and status bar. onCreateOptionsMenu
 * adds the search, filter and simulate items and only then calls setUpFragment, which attaches a
 * single fragment or a tabbed ViewPager. The search view and filter drawer are rewired to
 * whichever fragment is current. Selections made in the fragments come back through the listener
 * callbacks, which finish the activity and send a bundle that always carries the state through
 * ListenerRegistry broadcasts.
 */
package abbi.io.abbisdk.powermode.ui.testcampaigns;

import abbi.io.abbisdk.AppInfoFragment;
import org.json.JSONObject;
import abbi.io.abbisdk.BitmapHolder;
import abbi.io.abbisdk.ElementScreenPagerAdapter;
import abbi.io.abbisdk.ImageCache;
import abbi.io.abbisdk.PromotionSearchView;
import abbi.io.abbisdk.ImageResources;
import abbi.io.abbisdk.ImageTarget;
import abbi.io.abbisdk.ItemListFragment;
import abbi.io.abbisdk.ItemListFragment2;
import abbi.io.abbisdk.ListenerRegistry;
import abbi.io.abbisdk.MainPagerAdapter;
import abbi.io.abbisdk.PowerModeFragment;
import abbi.io.abbisdk.PowerModeFragment2;
import abbi.io.abbisdk.PromoManager;
import com.cat.corelink.R;
import abbi.io.abbisdk.ScreenEvent;
import abbi.io.abbisdk.Logger2;
import abbi.io.abbisdk.SdkTheme;
import abbi.io.abbisdk.SessionHolder;
import abbi.io.abbisdk.ViewUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * This activity is used by the SDK to display the various different items that can be selected via the Power Mode UI.
 */
public class WMPromotionsActivity extends AppCompatActivity implements PowerModeFragment.PowerModeListener {

    /**
     * Assigned only by setUpSearchPager (state 2); in state 5 the pager uses a local adapter, so
     * this stays null. applySimulation and the filter listener both read it and skip their work
     * while it is null.
     */
    public PagerAdapter pagerAdapter;

    /**
     * Filled asynchronously by ImageCache in init, so a holder can exist while its bitmap is still
     * missing; onCreateOptionsMenu checks getBitmap() for that reason.
     */
    public BitmapHolder previewIcon;
    public BitmapHolder simulateIcon;
    public BitmapHolder searchIcon;
    public BitmapHolder navigationIcon;
    public BitmapHolder filterIcon;
    public BitmapHolder activeFilterIcon;

    /**
     * Created in onCreateOptionsMenu and null before it runs. searchMenuItem is null in state 3,
     * filterMenuItem outside states 1 and 2, and simulateMenuItem outside state 2.
     */
    public MenuItem searchMenuItem;
    public MenuItem simulateMenuItem;
    public MenuItem filterMenuItem;

    /**
     * Set only in state 1, where the single PowerModeFragment is both the search listener and the
     * target of the filter drawer.
     */
    public PowerModeFragment filterFragment;

    /**
     * Created in onCreate before init, so the menu and the listener setup can always attach to it.
     */
    public PromotionSearchView searchView;
    public Toolbar toolbar;
    /**
     * Non-null only in states 1 and 2, where setUpFilterDrawer replaces the plain content view;
     * onBackPressed and the filter menu item test it before use.
     */
    public DrawerLayout drawerLayout;
    /**
     * Created only by setUpViewPager, which runs only for states 2 and 5.
     */
    public ViewPager viewPager;
    // 1: Preview, 2: Simulate, 3: App Info, 5: Captured Items
    public int activityState;
    /**
     * Root container whose id is the fragment container used by setUpFragment; the toolbar and the
     * pager are appended to it in that order.
     */
    public LinearLayout contentLayout;
    /**
     * Read from the intent with a default of true and passed on to ElementScreenPagerAdapter in
     * state 5.
     */
    public boolean allowEdit;

    /**
     * Picks the active-filter or plain-filter holder and wraps its current bitmap in a new
     * drawable. The invert filter is applied only while the search view is attached to a window,
     * which matches the white toolbar set when the search expands. Returns null only when the
     * chosen holder is null.
     */
    public final Drawable buildFilterIcon(boolean hasActiveFilters) {
        boolean isViewAttachedToWindow = ViewCompat.isAttachedToWindow(searchView);
        BitmapHolder holder = hasActiveFilters ? activeFilterIcon : filterIcon;
        if (holder != null) {
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), holder.getBitmap());
            if (isViewAttachedToWindow) {
                ViewUtils.applyInvertFilter(drawable);
            }
            return drawable;
        }
        return null;
    }

    /**
     * Page 0 of MainPagerAdapter is cast to PowerModeFragment (promotion ids as strings) and page
     * 1 to PowerModeFragment2 (goal ids as longs). If both selections are empty nothing happens
     * and the activity stays open. Otherwise the ids are broadcast, and the goal names are stored
     * as a JSON string under a PromoManager storage key. finish() inside the broadcast call does
     * not stop this method, so the save still runs.
     */
    public final void applySimulation() {
        if (pagerAdapter != null) {
            // get selected ids from all the fragments
            PowerModeFragment fragment = (PowerModeFragment) pagerAdapter.instantiateItem(viewPager, 0);
            PowerModeFragment2 fragment1 = (PowerModeFragment2) pagerAdapter.instantiateItem(viewPager, 1);
            if (fragment1.getSelectedIds().length > 0 || fragment.getSelectedIds().length > 0) {
                onPromotionsWithGoalsChosen(fragment.getSelectedIds(), fragment1.getSelectedIds());
                // Save goal names for later use
                PromoManager.getInstance().saveStorageValue("POWER_MODE_SIMULATE_GOALS_NAMES",
                        new JSONObject(fragment1.getSelectedIdNames()).toString());
            }
        }
    }

    //method for applying fragment for various scenarios
    public final void setUpFragment(int activityState) {
        // Branches on the field activityState, not on the parameter. States 2 and 5 build the
        // pager and return without a transaction. State 3 adds AppInfoFragment with an empty tag.
        // State 1 builds a PowerModeFragment with the state in its "state" argument, makes it the
        // search query listener, and keeps it in filterFragment so the filter drawer can reach it.
        // The container id is contentLayout's, so setUpContentView must already have run; init
        // does that during onCreate.
        FragmentTransaction transaction;
        switch (this.activityState) {
            case 2:
                setUpViewPager();
                setUpSearchPager();
                return;
            case 5:
                setUpViewPager();
                setUpPromotionsPager();
                return;
            case 3:
                transaction = getSupportFragmentManager().beginTransaction().add(R.id.abbi_walk_power_mode_main_activity_layout, new AppInfoFragment(), "");
                break;
            case 1:
                filterFragment = new PowerModeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("state", activityState);
                filterFragment.setArguments(bundle);
                if (searchView != null) {
                    searchView.setOnQueryTextListener(filterFragment);
                }
                transaction = getSupportFragmentManager().beginTransaction().add(R.id.abbi_walk_power_mode_main_activity_layout, filterFragment);
                break;
            default:
                return;
        }

        transaction.commit();
    }

    /**
     * Runs on the UI thread so it can be called from any thread. The colour is always applied when
     * a toolbar exists, but the icon reaches the simulate item only in state 2, the only state
     * that creates that item.
     */
    public void applyToolbarStyle(final int color, final Drawable icon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    toolbar.setBackgroundColor(color);
                }
                if (activityState == 2) {
                    if (simulateMenuItem != null) {
                        simulateMenuItem.setIcon(icon);
                    }
                }
            }
        });
    }

    /**
     * finish() is called first, and the "element" broadcast is posted to the main looper 200 ms
     * later, with the event name and the current state. Any exception, for example a null
     * selectedItem, is logged and no broadcast is scheduled.
     */
    @Override
    public void onItemSelected(final SessionHolder selectedItem) {
        try {
            finish();
            final Bundle bundle = new Bundle();
            bundle.putString("element", selectedItem.getEventName());
            bundle.putInt("state", activityState);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_SHOW_ELEMENT_CHOSEN", bundle);
                }
            }, 200);

            Logger2.debug("Start Find Element for: " + selectedItem);
        } catch (Exception e) {
            Logger2.error("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    /**
     * Same pattern as onItemSelected, but the bundle key is "screen" and it goes to the
     * recapture-screen broadcast after 200 ms.
     */
    @Override
    public void onCampaignSelected(final ScreenEvent selectedCampaign) {
        try {
            finish();
            final Bundle bundle = new Bundle();
            bundle.putString("screen", selectedCampaign.getEventName());
            bundle.putInt("state", activityState);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_RECAPTURE_SCREEN_CHOSEN", bundle);
                }
            }, 200);
        } catch (Exception e) {
            Logger2.error("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    /**
     * Only states 1 and 2 create the filter item, so any other state ignores the call, as does a
     * null icon. The work is posted to the UI thread.
     */
    public void setFilterMenuIcon(final Drawable icon) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activityState == 1 || activityState == 2) {
                    if (filterMenuItem != null && icon != null) {
                        filterMenuItem.setIcon(icon);
                    }
                }
            }
        });
    }

    /**
     * CampaignFilterDrawer wraps cl in its DrawerLayout, and that layout, not cl, becomes the
     * content view. If anything here throws, the error is logged and drawerLayout may stay null,
     * which leaves the activity with no content view set by this method.
     */
    public final void setUpFilterDrawer(LinearLayout cl) {
        try {
            CampaignFilterDrawer drawerView = new CampaignFilterDrawer(this, cl);
            drawerLayout = drawerView.getDrawerLayout();

            //The filter drawer is set to always be on the right side.
            DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            setContentView(drawerLayout, params);

            // When filtering
            drawerView.setListener(new CampaignFilterDrawer.FilterChangeListener() {
                @Override
                public void onFilterChanged(ArrayList<String> newFilters) {

                    // The menu icon update depends on filterMenuItem, but filtering below still
                    // runs when the item is missing.
                    Drawable drawable = null;

                    if (filterMenuItem != null) {

                        // If we have been selected not to filter, then show generic filter icon, otherwise
                        // show the filter icon that indicates that filters are active.
                        if (newFilters.isEmpty()) {
                            if (filterIcon != null) {
                                drawable = buildFilterIcon(false);
                                if (drawable != null)
                                    setFilterMenuIcon(drawable);
                            }
                        } else {
                            if (activeFilterIcon != null) {
                                drawable = buildFilterIcon(true);
                                if (drawable != null)
                                    setFilterMenuIcon(drawable);
                            }
                        }
                    }

                    // In state 1 the filter goes to filterFragment. In state 2 it goes to pager
                    // page 0, the PowerModeFragment. If a filter change arrives before
                    // setUpFragment has run, neither exists and the change is dropped.
                    PowerModeFragment fragment;

                    if (filterFragment != null) {
                        fragment = filterFragment;
                    } else {
                        if (pagerAdapter != null && viewPager != null) {
                            fragment = (PowerModeFragment) pagerAdapter.instantiateItem(viewPager, 0);
                        } else {
                            return;
                        }
                    }

                    fragment.filterAdapter(newFilters);
                }
            });
        } catch (Exception e) {
            Logger2.error("Failed to create filter view" + e.getMessage());
        }
    }

    /**
     * Catches Error rather than Exception, so an ordinary runtime exception from setTitle still
     * propagates.
     */
    public void setToolbarTitle(String aTitle) {
        try {
            if (toolbar != null)
                toolbar.setTitle(aTitle);
        } catch (Error e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Unlike item and campaign selection, this broadcast is dispatched at once, not delayed. It
     * uses the same key as onPromotionsWithGoalsChosen but with no "goals" entry.
     */
    @Override
    public void onSelectionChanged(String[] aPromoNames) {
        try {
            finish();
            final Bundle bundle = new Bundle();
            bundle.putStringArray("promotions", aPromoNames);
            bundle.putInt("state", activityState);
            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN", bundle);
        } catch (Exception e) {
            Logger2.error("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    /**
     * Broadcasts the chosen promotions together with the chosen goals.
     *
     * @param aPromoNames Promotions selected by user to test
     * @param aGoalIds    Goals selected by user
     */
    public void onPromotionsWithGoalsChosen(String[] aPromoNames, long[] aGoalIds) {
        try {
            // The activity is finished before the broadcast. Receivers that need the goals read
            // the "goals" long array, which onSelectionChanged never sets.
            finish();
            final Bundle bundle = new Bundle();
            bundle.putStringArray("promotions", aPromoNames);
            bundle.putInt("state", activityState);
            bundle.putLongArray("goals", aGoalIds);
            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN", bundle);
        } catch (Exception e) {
            Logger2.error("Problem selecting promotions: " + e.getLocalizedMessage());
        }
    }

    /**
     * Used for state 5. The adapter is a local, so only the listener closure below holds it. Each
     * page change moves the search query listener to the fragment on screen.
     */
    public final void setUpPromotionsPager() {
        final ElementScreenPagerAdapter adapter = new ElementScreenPagerAdapter(getSupportFragmentManager(), allowEdit);
        if (viewPager != null)
            viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Only onPageSelected matters here; scroll callbacks are left empty.
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                if (searchView != null) {
                    // Page 0 of ElementScreenPagerAdapter is an ItemListFragment2 and every
                    // other page an ItemListFragment. The search view then queries whichever page
                    // is showing.
                    searchView.setOnQueryTextListener(pageIndex == 0 ?
                            (ItemListFragment2) adapter.instantiateItem(viewPager, pageIndex) :
                            (ItemListFragment) adapter.instantiateItem(viewPager, pageIndex));
                }
            }

        };

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            // ViewPager does not call onPageSelected for the page already showing, so the first
            // call is posted to run after the pager is laid out. This gives the search view a
            // listener for the initial page.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null)
                        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                }
            });
        }
    }

    /**
     * This method set main activity's view pager structure
     */
    public final void setUpSearchPager() {
        // Used for state 2. Page 0 is the PowerModeFragment for promotions and page 1 the
        // PowerModeFragment2 for goals. The adapter is stored in pagerAdapter so that
        // applySimulation and the filter drawer can reach both pages.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        if (viewPager != null)
            viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                PromotionSearchView localSearchView = searchView;
                // The filter drawer acts only on page 0, so the filter item is visible there and
                // hidden on the goals page. The else-return branches only skip the visibility
                // change when the menu has not been created yet.
                if (pageIndex == 0) {
                    if (localSearchView != null && pagerAdapter != null) {
                        searchView.setOnQueryTextListener((PowerModeFragment) pagerAdapter.instantiateItem(viewPager, pageIndex));
                    }
                    if (filterMenuItem != null) {
                        filterMenuItem.setVisible(true);
                    } else
                        return;
                } else {
                    if (localSearchView != null && pagerAdapter != null) {
                        searchView.setOnQueryTextListener((PowerModeFragment2) pagerAdapter.instantiateItem(viewPager, pageIndex));
                    }
                    if (filterMenuItem != null) {
                        filterMenuItem.setVisible(false);
                    } else
                        return;
                }
            }

        };

        // Posted for the same reason as in setUpPromotionsPager: the page that is showing at first
        // would otherwise never wire the search view or set the filter visibility.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null)
                        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                }
            });
        }
    }

    /**
     * The id is set before anything else so that fragment transactions can find this container.
     * States 1 and 2 place it inside the filter drawer; every other state sets it directly as the
     * content view.
     */
    public final void setUpContentView() {
        contentLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setId(R.id.abbi_walk_power_mode_main_activity_layout);

        if (activityState == 2 || activityState == 1) {
            setUpFilterDrawer(contentLayout);
        } else {
            contentLayout.setLayoutParams(params);
            setContentView(contentLayout);
        }
    }

    /**
     * Collapsing restores the collapsed toolbar colour, puts the simulateIcon bitmap back on the
     * simulate item and shows the plain filter bitmap. Expanding sets a white toolbar, puts the
     * previewIcon bitmap on the simulate item, and builds the filter icon through buildFilterIcon,
     * which inverts it while the search view is attached. Each branch runs only when its holder is
     * non-null.
     */
    public final void setUpSearchListeners() {
        if (searchView != null) {

            //Set listener to handle when search collapsed
            searchView.setOnSearchViewCollapsedEventListener(new PromotionSearchView.OnSearchCollapsedListener() {
                @Override
                public void onSearchViewCollapsed() {

                    if (simulateIcon != null) {
                        applyToolbarStyle(Color.parseColor("#FF0084FF"), new BitmapDrawable(getResources(), simulateIcon.getBitmap()));
                        if (filterIcon != null) {
                            setFilterMenuIcon(new BitmapDrawable(getResources(), filterIcon.getBitmap()));
                        }
                    }

                }
            });

            //Set listener to handle when search view expanded
            searchView.setOnSearchViewExpandedEventListener(new PromotionSearchView.OnSearchExpandedListener() {
                @Override
                public void onSearchViewExpanded() {

                    if (previewIcon != null) {
                        applyToolbarStyle(Color.WHITE, new BitmapDrawable(getResources(), previewIcon.getBitmap()));
                        if (filterIcon != null) {
                            Drawable drawable = buildFilterIcon(false);
                            if (drawable != null)
                                setFilterMenuIcon(drawable);
                        }
                    }

                }
            });
        }
    }

    /**
     * The status bar is tinted only on Lollipop and later. Clearing FLAG_TRANSLUCENT_STATUS and
     * adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed before setStatusBarColor has any
     * effect; older versions keep the default bar.
     */
    public final void setUpStatusBar() {

        final Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor(SdkTheme.colorBlue2));
        }

    }

    public final void setUpToolbar() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbar = new Toolbar(this);
        toolbar.setId(R.id.abbi_walk_power_mode_searchtoolbar);
        toolbar.setBackgroundColor(Color.parseColor(SdkTheme.colorBlue3));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLayoutParams(params);

        // The navigation icon is set by a task that runs 10 ms later and uses whatever bitmap
        // navigationIcon holds at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null && navigationIcon != null)
                    toolbar.setNavigationIcon(new BitmapDrawable(getResources(), navigationIcon.getBitmap()));
            }
        }, 10);

        // States other than 1, 2, 3 and 5 get no title.
        switch (activityState) {
            case 1:
                toolbar.setTitle("Preview");
                break;
            case 2:
                toolbar.setTitle("Simulate");
                break;
            case 3:
                toolbar.setTitle("App Info");
                break;
            case 5:
                toolbar.setTitle("Captured Items");
                break;
            default:
                break;
        }

        ViewCompat.setElevation(toolbar, 1);

        // Making the toolbar the action bar is what routes the items added in onCreateOptionsMenu
        // onto it.
        setSupportActionBar(toolbar);

        // The back arrow goes through onBackPressed, so an open drawer closes first and the
        // activity-gone broadcast still fires.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setUpScreen runs this after setUpContentView and before any pager exists, so the toolbar
        // becomes the first child and sits above the pager.
        if (contentLayout != null)
            contentLayout.addView(toolbar);
    }

    /*Method set view pager components*/
    public final void setUpViewPager() {
        // The pager is wrapped in its own vertical layout, which is then appended to contentLayout
        // below the toolbar.
        LinearLayout viewPagerLayout = new LinearLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPagerLayout.setOrientation(LinearLayout.VERTICAL);
        viewPagerLayout.setLayoutParams(layoutParams);

        viewPager = new ViewPager(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        viewPager.setId(R.id.abbi_walk_power_mode_view_pager);

        try {
            // The TabLayout is added as a child of the ViewPager with TOP gravity, so the pager
            // places it as a header strip above its pages. Any failure while building the tabs is
            // logged, and the pager is still added without them.
            TabLayout tabLayout = new TabLayout(this);
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tabLayout.setBackgroundColor(Color.parseColor(SdkTheme.colorBlue3));

            tabLayout.setLayoutParams(tabLayoutParams);
            try {
                tabLayout.setTabTextColors(
                        Color.parseColor(SdkTheme.colorWhite),
                        Color.parseColor(SdkTheme.colorWhite));
            } catch (Throwable e) {
                Logger2.error(e.getMessage());
            }
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SdkTheme.colorBlueDark));

            ViewPager.LayoutParams tabParams = new ViewPager.LayoutParams();
            tabParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabParams.gravity = Gravity.TOP;
            viewPager.addView(tabLayout, tabParams);
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }

        viewPagerLayout.addView(viewPager);
        if (contentLayout != null)
            contentLayout.addView(viewPagerLayout);
    }

    /**
     * The order matters: setUpContentView creates contentLayout, and setUpToolbar then appends the
     * toolbar to it.
     */
    public final void setUpScreen() {
        setUpContentView();
        setUpToolbar();
        setUpStatusBar();
    }

    public final void init() {
        try {
            // previewIcon, navigationIcon and activeFilterIcon are plain holders. The other three
            // holders also push a new bitmap into their menu item when it arrives after the menu
            // was created. When the bitmap arrives first, onCreateOptionsMenu applies it instead.
            previewIcon = new BitmapHolder();

            simulateIcon = new BitmapHolder() {
                @Override
                public void setBitmap(Bitmap image) {
                    super.setBitmap(image);
                    if (simulateMenuItem != null) {
                        simulateMenuItem.setIcon(new BitmapDrawable(getResources(), image));
                    }
                }
            };

            searchIcon = new BitmapHolder() {
                @Override
                public void setBitmap(Bitmap image) {
                    super.setBitmap(image);
                    if (searchMenuItem != null) {
                        searchMenuItem.setIcon(new BitmapDrawable(getResources(), image));
                    }
                }
            };

            navigationIcon = new BitmapHolder();

            filterIcon = new BitmapHolder() {
                @Override
                public void setBitmap(Bitmap image) {
                    super.setBitmap(image);
                    if (filterMenuItem != null) {
                        filterMenuItem.setIcon(new BitmapDrawable(getResources(), image));
                    }
                }
            };

            activeFilterIcon = new BitmapHolder();

            // Each ImageTarget hands the loaded bitmap to the holder it wraps. The same pattern
            // repeats for every icon below, each with its own ImageResources entry.
            ImageTarget<BitmapHolder> previewTarget = new ImageTarget<BitmapHolder>(previewIcon) {
                @Override
                public void onBitmapLoaded(Bitmap image) {
                    BitmapHolder holder = getTarget();
                    if (holder != null) {
                        holder.setBitmap(image);
                    }
                }
            };

            ImageCache.getInstance().loadImage(ImageResources.airplaneBlueIcon, previewTarget);

            ImageTarget<BitmapHolder> simulateTarget = new ImageTarget<BitmapHolder>(simulateIcon) {
                @Override
                public void onBitmapLoaded(Bitmap image) {
                    BitmapHolder holder = getTarget();
                    if (holder != null) {
                        holder.setBitmap(image);
                    }
                }
            };

            ImageCache.getInstance().loadImage(ImageResources.airplaneWhiteIcon, simulateTarget);

            ImageTarget<BitmapHolder> searchTarget = new ImageTarget<BitmapHolder>(searchIcon) {
                @Override
                public void onBitmapLoaded(Bitmap image) {
                    BitmapHolder holder = getTarget();
                    if (holder != null) {
                        holder.setBitmap(image);
                    }
                }
            };

            ImageCache.getInstance().loadImage(ImageResources.searchIcon, searchTarget);

            ImageTarget<BitmapHolder> navigationTarget = new ImageTarget<BitmapHolder>(navigationIcon) {
                @Override
                public void onBitmapLoaded(Bitmap image) {
                    BitmapHolder holder = getTarget();
                    if (holder != null) {
                        holder.setBitmap(image);
                    }
                }
            };

            ImageCache.getInstance().loadImage(ImageResources.arrowBackIcon, navigationTarget);

            ImageTarget<BitmapHolder> filterTarget = new ImageTarget<BitmapHolder>(filterIcon) {
                @Override
                public void onBitmapLoaded(Bitmap image) {
                    BitmapHolder holder = getTarget();
                    if (holder != null) {
                        holder.setBitmap(image);
                    }
                }
            };

            ImageCache.getInstance().loadImage(ImageResources.filterListIcon, filterTarget);

            ImageTarget<BitmapHolder> activeFilterTarget = new ImageTarget<BitmapHolder>(activeFilterIcon) {
                @Override
                public void onBitmapLoaded(Bitmap image) {
                    BitmapHolder holder = getTarget();
                    if (holder != null) {
                        holder.setBitmap(image);
                    }
                }
            };

            ImageCache.getInstance().loadImage(ImageResources.filterListActiveIcon, activeFilterTarget);

            // Set the Content View.
            setUpScreen();

        } catch (Exception ignored) {
        }
    }

    /**
     * The submit button is disabled, so queries reach the current fragment only through the query
     * text listener.
     */
    public final void setUpSearchView() {
        searchView = new PromotionSearchView(this);
        searchView.setQueryHint("Search Campaigns");
        searchView.setSubmitButtonEnabled(false);
    }

    /**
     * When the right-hand drawer is open, Back only closes it. Otherwise the activity-gone
     * broadcast is sent with the state before the default handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("state", activityState);
            ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE", bundle);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives state 0. No fragment, title or filter drawer matches 0, but the
        // search item is still added.
        activityState = intent.getIntExtra("activity_state", 0);
        allowEdit = intent.getBooleanExtra("is_allow_to_edit", true);
        setUpSearchView();
        init();
    }

    /**
     * State 3 gets no menu items at all. The filter item appears only in states 1 and 2, and the
     * simulate item only in state 2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (activityState != 3) {
            searchMenuItem = menu.add(0, 123, 0, "Search");
            if (searchMenuItem != null) {
                if (searchIcon != null && searchIcon.getBitmap() != null) {
                    searchMenuItem.setIcon(new BitmapDrawable(getResources(), searchIcon.getBitmap()));
                }
                // The search item is always shown, and its action view collapses, which is what
                // fires the collapsed and expanded listeners.
                searchMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                searchMenuItem.setActionView(searchView);
            }

            setUpSearchListeners();

            if (activityState == 2 || activityState == 1) {
                filterMenuItem = menu.add(0, R.id.abbi_walk_power_mode_filter_toolbar_icon, 0, "Filter");
                if (filterMenuItem != null) {
                    if (filterIcon != null && filterIcon.getBitmap() != null) {
                        filterMenuItem.setIcon(new BitmapDrawable(getResources(), filterIcon.getBitmap()));
                    }
                    filterMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }

            if (activityState == 2) {
                simulateMenuItem = menu.add(0, R.id.abbi_walk_power_mode_simulate_toolbar_icon, 0, "Simulate");
                if (simulateMenuItem != null) {
                    if (simulateIcon != null && simulateIcon.getBitmap() != null)
                        simulateMenuItem.setIcon(new BitmapDrawable(getResources(), simulateIcon.getBitmap()));
                    simulateMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }
        }

        // setUpFragment is called here, after the menu items exist, so the page-selection code can
        // change filterMenuItem's visibility. The menu is created after onCreate, so setUpFragment
        // finds contentLayout already built.
        if (activityState == 1 || activityState == 2 || activityState == 3 || activityState == 5) {
            setUpFragment(activityState);
        }
        return true;
    }

    /**
     * The simulate item triggers applySimulation and the filter item opens the right-hand drawer.
     * The search item needs no handling here because its action view expands by itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.abbi_walk_power_mode_simulate_toolbar_icon) {
            applySimulation();
        } else if (id == R.id.abbi_walk_power_mode_filter_toolbar_icon) {
            if (drawerLayout != null)
                drawerLayout.openDrawer(Gravity.RIGHT);
        }
        return super.onOptionsItemSelected(item);
    }
}
