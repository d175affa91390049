/*
 * Builds Android views for a promotion's widget groups. createView casts the definition to
 * WidgetGroup, parses its style, and picks a builder by group type: survey items, list rows and
 * headers, onboarding lists, scrolling lists, carousels, or a plain RelativeLayout for any other
 * type. Child widgets become views through PromoViewFactory.createPromoView, while lists and
 * carousels give their children to adapters instead. Every builder styles and sizes its outer view
 * with PromoViewFactory.applyBackground, and children take the container's current layout params
 * as their parent params.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.json.JSONObject;
import com.cat.corelink.R;

public class ViewFactory {
    public static View createView(Context context, WMPromotionObject campaign, PromotionElement definition, RelativeLayout.LayoutParams parentLayoutParams, final CtaComponent.PromotionCallback promotionCallback) {
        View layout = null;
        try {
            // A definition that is not a WidgetGroup throws ClassCastException here; the catch
            // below turns that into a null result.
            final WidgetGroup promoWidget = (WidgetGroup) definition;
            ConfigItem groupStyle = StyleParser.parseStyle(promoWidget.getStyle());
            // A null group type becomes "" and takes the default branch.
            String type = promoWidget.getGroupType() != null ? promoWidget.getGroupType() : "";

            switch (type) {
                case "survey-item":
                    layout = createSurveyItemView(context, campaign, promoWidget, parentLayoutParams, promotionCallback, groupStyle);
                    break;
                // Headers, onboarding items and plain list items share one row builder.
                case "list-header":
                case "onboarding-list-item":
                case "list-item":
                    layout = createListItemView(context, campaign, promoWidget, parentLayoutParams, promotionCallback, groupStyle);
                    break;
                case "onboarding-list":
                    layout = createOnboardingList(context, campaign, promoWidget, parentLayoutParams, promotionCallback, groupStyle);
                    break;
                case "list":
                    layout = createListView(context, campaign, promoWidget, parentLayoutParams, promotionCallback, groupStyle);
                    break;
                case "carousel":
                    layout = createCarousel(context, campaign, promoWidget, parentLayoutParams, promotionCallback, groupStyle);
                    break;
                default:
                    layout = new RelativeLayout(context);
                    PromoViewFactory.applyBackground(layout, parentLayoutParams, groupStyle);
                    List<PromotionElement> widgets = promoWidget.getWidgets();
                    if (widgets != null) {
                        // Each child receives the container's current layout params as its parent
                        // params.
                        for (PromotionElement widget : widgets) {
                            ((RelativeLayout) layout).addView(PromoViewFactory.createPromoView(context, campaign, widget, (RelativeLayout.LayoutParams) layout.getLayoutParams(), promotionCallback));
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            // Any failure, including one inside a nested builder, is logged and the method returns
            // null rather than a partly built view.
            Logger2.error(e.getMessage());
            layout = null;
        }
        return layout;
    }

    public static View createSurveyItemView(Context context, WMPromotionObject campaign, WidgetGroup promoWidget, RelativeLayout.LayoutParams parentLayoutParams, CtaComponent.PromotionCallback promotionCallback, ConfigItem groupStyle) {
        RelativeLayout layout;
        layout = new RelativeLayout(context);
        PromoViewFactory.applyBackground(layout, parentLayoutParams, groupStyle);
        List<PromotionElement> widgets = promoWidget.getWidgets();
        if (widgets != null) {
            for (PromotionElement widget : widgets) {
                // Only OptionsWidget children get the group's tag copied onto them before their
                // views are built.
                if (widget instanceof OptionsWidget)
                    widget.setTag(promoWidget.getTag());
                layout.addView(PromoViewFactory.createPromoView(context, campaign, widget, (RelativeLayout.LayoutParams) layout.getLayoutParams(), promotionCallback));
            }
        }
        return layout;
    }

    public static View createListItemView(Context context, WMPromotionObject campaign, WidgetGroup promoWidget, RelativeLayout.LayoutParams parentLayoutParams, CtaComponent.PromotionCallback promotionCallback, ConfigItem groupStyle) {
        RelativeLayout layout;
        layout = new RelativeLayout(context);
        PromoViewFactory.applyBackground(layout, parentLayoutParams, groupStyle);
        // The cast needs RelativeLayout.LayoutParams already on the layout; its margins are
        // cleared to zero and the params set back.
        ViewGroup.MarginLayoutParams layoutMarginParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutMarginParams.setMargins(0,0,0,0);
        layout.setLayoutParams(layoutMarginParams);
        List<PromotionElement> widgets = promoWidget.getWidgets();
        if (widgets != null) {
            for (PromotionElement widget : widgets) {
                ConfigItem childStyle = StyleParser.parseStyle(widget.getStyle());
                View view = PromoViewFactory.createPromoView(context, campaign, widget, (RelativeLayout.LayoutParams) layout.getLayoutParams(), promotionCallback);
                // Children for which createPromoView returns null are skipped; each added child
                // also gets its own parsed style applied as background.
                if (view != null) {
                    PromoViewFactory.applyBackground(view, (RelativeLayout.LayoutParams) layout.getLayoutParams(), childStyle);
                    layout.addView(view);
                }
            }
        }
        return layout;
    }

    public static View createListView(Context context, WMPromotionObject campaign, WidgetGroup promoWidget, RelativeLayout.LayoutParams parentLayoutParams, CtaComponent.PromotionCallback promotionCallback, ConfigItem groupStyle) {
        DividerRecyclerView showList  = new DividerRecyclerView(context);
        // The border style becomes the row divider; any failure here, such as a null direction, is
        // only logged and leaves these settings unapplied.
        try {
            //Divider
            if(null != groupStyle.getBorderStyle())
                showList.setDivider(groupStyle.getBorderStyle());

            //Vertical ScrollBar
            showList.setVerticalScrollBarEnabled(true);
            // The comparison is exact, so any direction other than "rtl", including "RTL", puts
            // the scrollbar on the right.
            showList.setVerticalScrollbarPosition(!campaign.getDirection().equals("rtl") ? View.SCROLLBAR_POSITION_RIGHT : View.SCROLLBAR_POSITION_LEFT);

        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }

        // Styling runs after the try, so the list is styled even if divider or scrollbar setup
        // failed.
        PromoViewFactory.applyBackground(showList, parentLayoutParams, groupStyle);
        if (promoWidget.getWidgets() != null) {
            // Rows are built by ListPromotionAdapter from the widget list; with no widgets the
            // list gets no adapter.
            showList.setAdapter(new ListPromotionAdapter(context, promoWidget.getWidgets(), campaign, (RelativeLayout.LayoutParams) showList.getLayoutParams(), promotionCallback));
        }

        return showList;
    }

    public static View createCarousel(Context context, WMPromotionObject campaign, WidgetGroup promoWidget, RelativeLayout.LayoutParams parentLayoutParams, CtaComponent.PromotionCallback promotionCallback, ConfigItem groupStyle) {
        RelativeLayout container  = new RelativeLayout(context);
        PromoViewFactory.applyBackground(container, parentLayoutParams, groupStyle);

        // The group must also be an IndicatorStyleConfig, otherwise the cast throws and createView
        // returns null.
        IndicatorStyleConfig indicatorStyleConfig = (IndicatorStyleConfig) promoWidget;
        // The pager gets a themed context and the campaign direction; the adapter below gets the
        // plain context.
        ViewPager viewPager = new NavigationPager(ViewUtils.getThemedContext(context), campaign.getDirection(), indicatorStyleConfig, promotionCallback);
        container.addView(viewPager);

        if (indicatorStyleConfig.getWidgets() != null) {
            viewPager.setAdapter(new CarouselAdapter(context, indicatorStyleConfig.getWidgets(), campaign, (RelativeLayout.LayoutParams) container.getLayoutParams(),promotionCallback,campaign.getDirection()));
        }

        return container;
    }

    public static View createOnboardingList(Context context, WMPromotionObject campaign, WidgetGroup promoWidget, RelativeLayout.LayoutParams parentLayoutParams, CtaComponent.PromotionCallback promotionCallback, ConfigItem groupStyle) {
        RelativeLayout container = new RelativeLayout(context);
        PromoViewFactory.applyBackground(container, parentLayoutParams, groupStyle);
        container.setLayoutParams((RelativeLayout.LayoutParams) container.getLayoutParams());

        boolean show = false,showText = false;
        int barOffset = 0;

        try {
            // Without a progressBar style, show and showText stay false and the offset 0;
            // optBoolean and optInt also give false and 0 for missing keys.
            JSONObject progressBar = promoWidget.getStyle().optJSONObject("progressBar");
            if(progressBar != null){
                show = progressBar.optBoolean("show");
                showText = progressBar.optBoolean("showText");
                barOffset = progressBar.optInt("bar_offset");
            }
        } catch (Exception e) {
            Logger2.error("failed to get progress Bar params " + e.getMessage());
        }

        RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView progressText = null;
        if (showText) {
            progressText = new TextView(context);
            progressText.setId(R.id.abbi_walk_onBoarding_text);

            container.addView(progressText);
        }

        ProgressBar progressBar = null;
        if(show){
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(R.id.abbi_walk_onBoarding_progressBar);
            container.addView(progressBar);
        }

        // bar_offset is the gap above the list in pixels, e.g. 12 gives a topMargin of 12.
        listLayout.topMargin = barOffset;

        // The list goes below the progress bar when it is shown, else below the text; with neither
        // it stays at the top.
        if (progressBar != null) {
            listLayout.addRule(RelativeLayout.BELOW, progressBar.getId());
        } else if (progressText != null) {
            listLayout.addRule(RelativeLayout.BELOW, progressText.getId());
        }

        DividerRecyclerView showList  = new DividerRecyclerView(context);
        try {
            //Divider
            if(null != groupStyle.getBorderStyle())
                showList.setDivider(groupStyle.getBorderStyle());

            //Vertical ScrollBar
            showList.setVerticalScrollBarEnabled(true);
            showList.setVerticalScrollbarPosition(!campaign.getDirection().equals("rtl") ? View.SCROLLBAR_POSITION_RIGHT : View.SCROLLBAR_POSITION_LEFT);

        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }

        // The adapter below receives the list's params as they are after applyBackground, before
        // they are replaced by listLayout.
        PromoViewFactory.applyBackground(showList, parentLayoutParams, groupStyle);
        if (promoWidget.getWidgets() != null) {
            // The progress text and bar are passed as they are, so either may be null when its
            // style flag is off.
            showList.setAdapter(new CompletionProgressAdapter(context, promoWidget.getWidgets(), campaign, (RelativeLayout.LayoutParams) showList.getLayoutParams(), promotionCallback, progressText, progressBar,promoWidget.getStyle()));
        }

        showList.setLayoutParams(listLayout);
        container.addView(showList);
        return container;
    }
}
