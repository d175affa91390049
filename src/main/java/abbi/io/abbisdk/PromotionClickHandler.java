package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionEventsData;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

public class PromotionClickHandler {
    /**
     * An exception in any branch is logged and swallowed, and onActionHandled is then not called.
     */
    public static void handlePromotionClick(
                    long timestamp,
                    final String actionValue,
                    WMPromotionObject object,
                    PromotionActionHandler actionHandler) {

                // CTA triggers are not recorded in the active state
                if (!StateManager.getInstance().isActiveState()) {
                    // Runs before the try block, so the trigger is marked even if later steps
                    // fail.
                    CtaManager.getInstance()
                            .markTriggered(object.getPromotionId(), actionValue);
                }

                try {
                    // The current promotion is cleared before the action and its timestamp are
                    // stored under the promotion id.
                    PromotionStore2.getInstance().setCurrentPromotion(null);
                    final String promotionId = object.getPromotionId();
                    PromotionStore2.getInstance().setPromotionAction(promotionId, actionValue);
                    PromotionStore2.getInstance().setPromotionTime(promotionId, timestamp);

                    // Opens the system details screen for this app through the current activity.
                    // With no current activity, nothing opens.
                    if (isSettingsUrl(actionValue)) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Context appContext = ABBI.getApp();
                        if (appContext != null) {
                            // Without an app context, the intent carries no package data.
                            intent.setData(Uri.parse("package:" + appContext.getPackageName()));
                        }
                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                        if (activity != null) {
                            activity.startActivityForResult(intent, 0);
                        }
                    } else if (isPromotionUrl(actionValue)) {
                        // The linked promotion is reported as a launcher when the clicked
                        // promotion is one, and otherwise as a linked promotion. The parent's cls
                        // key becomes the parent name, or empty when it has no cls.
                        PromotionEventsData.PromotionKind kind = PromotionEventsData.PromotionKind.LINKED_PROMOTION;
                        if (object.isLauncher()) {
                            kind = PromotionEventsData.PromotionKind.LAUNCHER;
                        }

                        actionHandler.onPromotionOpened(actionValue);
                        handleLinkedPromotion(actionValue, kind, promotionId, object.getCls() != null ? object.getCls().getKey() : "");
                        return;
                    } else if (isNextSlideUrl(actionValue)) {
                        Bundle data = new Bundle();
                        data.putString("Slide", "Next");
                        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.NAVIGATE_BUTTON_PRESSED", data);
                        return;
                    } else if (isPreviousSlideUrl(actionValue)) {
                        Bundle data = new Bundle();
                        data.putString("Slide", "Previous");
                        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.NAVIGATE_BUTTON_PRESSED", data);
                        return;
                    } else if (isSafeStartUrl(actionValue)) {
                        handlePendingPromotionAction(actionValue, PromotionEventsData.PromotionKind.SAFE_START, promotionId, object.getCls() != null ? object.getCls().getKey() : "");
                    } else if (isWtStepPrevUrl(actionValue)) {
                        actionHandler.onStepPrevious();
                        return;
                    } else if (isWtStepUrl(actionValue)) {
                        actionHandler.onStepNext();
                        return;
                    } else if (isCancelUrl(actionValue) || isSubmitUrl(actionValue)) {
                        // nothing to do here, the action is only reported
                    } else if (isCloseUrl(actionValue)) {
                        SoftKeyboardWatcher.hideKeyboard();
                    } else if (isNoneUrl(actionValue)) {
                        return;
                    } else if (isCustomUrl(actionValue)) {
                        handleCustomUrl(actionValue);
                    } else {
                        // Returns without calling onActionHandled when parsing yields null. The
                        // URL is then opened with its original casing, not the lowered one.
                        Uri url = Uri.parse(actionValue.toLowerCase());
                        if (url == null) {
                            return;
                        }
                        openUrl(actionValue, null);
                    }

                    // Reached by the settings, safe-start, cancel, submit, close, custom and
                    // plain-URL branches. The promotion, slide, step and none branches return
                    // before this line.
                    actionHandler.onActionHandled(actionValue);
                } catch (Exception ex) {
                    Logger2.error("Could not process clk. error: %s", ex.getMessage());
                }

    }

    public interface PromotionActionHandler {
        void onActionHandled(String action);
        void onPromotionOpened(String promotionUrl);
        void onStepNext();
        void onStepPrevious();
    }

    public static boolean isCloseUrl(String actionValue) {
        return actionValue.startsWith("abbi://close");
    }

    public static boolean isCustomUrl(String actionValue) {
        return actionValue.startsWith("abbi://custom");
    }

    public static void handleCustomUrl(String actionValue) {
        try {
            String[] tokens = actionValue.split("custom/");
            if (tokens.length > 1) {
                JSONObject encodedConfig = SdkViewHelper.parseEncodedConfig(tokens[1]);
                if (encodedConfig != null) {
                    String targetPackage = "";
                    if (encodedConfig.optBoolean("ctaInternalPackageEnabled", false)) {
                        Context app = ABBI.getApp();
                        if (app != null) {
                            targetPackage = encodedConfig.optString("ctaInternalPackage", app.getPackageName());
                            if (targetPackage.isEmpty()) {
                                targetPackage = app.getPackageName();
                            }
                        }
                    }
                    openUrl(encodedConfig.optString("url"), targetPackage);
                }
            }
        } catch (Exception ex) {
            Logger2.error("Error: %s", ex.getMessage());
        }
    }

    public static boolean isNextSlideUrl(String actionValue) {
        return actionValue.startsWith("abbi://nextSlide");
    }

    public static boolean isWtStepUrl(String actionValue) {
        return actionValue.startsWith("abbi://wt/step");
    }

    public static boolean isNoneUrl(String actionValue) {
        return actionValue.startsWith("abbi://none");
    }

    public static boolean isPreviousSlideUrl(String actionValue) {
        return actionValue.startsWith("abbi://previousSlide");
    }

    public static boolean isWtStepPrevUrl(String actionValue) {
        return actionValue.startsWith("abbi://wt/step/prev");
    }

    public static boolean isPromotionUrl(String actionValue) {
        return actionValue.startsWith("abbi://promotion");
    }

    public static boolean isSafeStartUrl(String actionValue) {
        return actionValue.startsWith("abbi://safestart");
    }

    public static boolean isCancelUrl(String actionValue) {
        return actionValue.startsWith("abbi://cancel");
    }

    public static boolean isSubmitUrl(String actionValue) {
        return actionValue.startsWith("abbi://submit");
    }

    public static boolean isSettingsUrl(String actionValue) {
        return actionValue.startsWith("abbi://settings");
    }

    /**
     * A null or empty URL does nothing. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
     * started from the application context rather than an activity. With no app context, nothing
     * is started.
     */
    public static void openUrl(String actionValue, String targetPackage) {
        if (!TextUtils.isEmpty(actionValue)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(actionValue));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (targetPackage != null && !targetPackage.isEmpty()) {
                    // restrict the intent to the given package
                    intent.setPackage(targetPackage);
                }
                Context app = ABBI.getApp();
                if (app != null) {
                    app.startActivity(intent);
                }
            } catch (ActivityNotFoundException exception) {
                // On ActivityNotFoundException, only market links are retried. Details and search
                // links are rewritten to the matching web store address and opened without a
                // package restriction; other links are only logged.
                Logger2.debug(
                        "ActivityNotFoundException. message: %s. stacktrace: %s",
                        exception.getMessage(),
                        exception.getStackTrace());
                if (actionValue.startsWith("market://")) {
                    if (actionValue.startsWith("market://details")) {
                        actionValue = actionValue.replace("market://", "http://play.google.com/store/apps/");
                    }
                    if (actionValue.startsWith("market://search")) {
                        actionValue = actionValue.replace("market://", "http://play.google.com/store/");
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(actionValue));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context app = ABBI.getApp();
                    if (app != null) {
                        app.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Skipped entirely in connected state. The id after "promotion/" is looked up on an executor
     * thread, in PromotionStore2 or, in active state, in PromotionStore.
     */
    public static void handleLinkedPromotion(String actionValue, PromotionEventsData.PromotionKind promotionKind,
                                              String parentCampaignId, String parentCampaignName) {
        if (StateManager.getInstance().isConnectedState()) {
            // don't handle linked promotions in edit mode
            Logger2.debug("Do not handle linked promotion in edit state");
            return;
        }

        ExecutorManager.executeParallel(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] tokens = actionValue.split("promotion/");
                    if (tokens.length > 1) {
                        String linkedPromotionId = tokens[1];
                        WMPromotionObject promotion = PromotionStore2.getInstance().getPromotionById(linkedPromotionId);
                        if (StateManager.getInstance().isActiveState()) {
                            promotion = PromotionStore.getInstance().getPromotion(linkedPromotionId);
                        }

                        if (promotion == null) {
                            Logger2.error("Couldn't find promotion by id for linked promotion. click-type: %s", actionValue);
                            return;
                        }

                        Logger2.info("Campaign %s was linked from campaign %s", linkedPromotionId, parentCampaignId);

                        // The linked promotion's event data records its parent: the label is the
                        // parent id, the tag is the parent name, and the count rises by one on
                        // every link.
                        promotion.getPromotionEventsData().setLabel(parentCampaignId);
                        promotion.getPromotionEventsData().setTag(parentCampaignName);
                        promotion.getPromotionEventsData().setCount(promotion.getPromotionEventsData().getCount() + 1);

                        SoftKeyboardWatcher.hideKeyboard();

                        // The running player is stopped before the linked campaign is presented.
                        CampaignManager campaignManager = CampaignManager.getInstance();
                        campaignManager.stopActivePlayer();
                        campaignManager.presentCampaign(promotion, promotionKind);
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
        });
    }

    /**
     * Acts only when SafeStartLink yields a promotion id. The deep link, if any, opens first. The
     * target campaign is then stored as pending with the link's step id rather than shown now.
     * Failures are only logged at debug level.
     */
    public static void handlePendingPromotionAction(String actionValue, PromotionEventsData.PromotionKind promotionKind,
                                                     String parentCampaignId, String parentCampaignName) {
        try {
            SafeStartLink safeStartLink = new SafeStartLink(actionValue);
            if (safeStartLink.getPromotionId() != null) {
                String deepLink = safeStartLink.getUrl();
                String ctaPackage = safeStartLink.getCtaPackage();
                if (!TextUtils.isEmpty(deepLink)) {
                    openUrl(deepLink, ctaPackage);
                }
                Logger2.info("Campaign %s was linked from campaign %s with deep link %s", safeStartLink.getPromotionId(), parentCampaignId, safeStartLink.getUrl());
                CampaignManager.getInstance().setPendingCampaign(safeStartLink.getPromotionId(), promotionKind, parentCampaignId, parentCampaignName, safeStartLink.getStepId());
            }
        } catch (Exception ex) {
            Logger2.debug(
                    "ERR handlePendingPromotionAction. message: %s. stacktrace: %s",
                    ex.getMessage(),
                    ex.getStackTrace());
        }
    }
}
