/*
 * Builds the full addresses of the SDK's image assets once, when the class is initialized. Each
 * address joins one of two base paths from ApiClient with a file name, and most also insert an
 * "android/<density>/" folder taken from ViewUtils2.getDensityName(). Java runs the field
 * initializers and the static block in textual order, so both base paths are set before any
 * address that uses them. Every field is a public static String that is not final and is computed
 * a single time, so reassigning a base path later leaves the addresses already built unchanged.
 * Callers read the fields directly, and the two rating entries are format patterns rather than
 * finished addresses.
 */
package abbi.io.abbisdk;

/**
 * Holds only static state, and the first access to any field initializes the whole class, which
 * runs every ApiClient and ViewUtils2 call below.
 */
public class  ImageResources {

    /**
     * Root for the rating icons, the standalone close icon and every entry from splitOutlinedIcon
     * down. It must stay declared above those fields, because an initializer that ran before it
     * would read null, and Java would splice the text "null" into each address.
     */
    public static String secondaryBasePath = ApiClient.getAssetsUrl();
    /**
     * Root for the two groups that follow. No separator is added between a base path and the next
     * segment, so the returned value must already end with its own separator for the addresses to
     * form proper paths.
     */
    public static String primaryBasePath   = ApiClient.getSdkUrl();

    /**
     * These nine assets sit directly under the primary root with no density folder, so each has
     * the same address whatever the screen density.
     */
    public static String brandLogo              = primaryBasePath + "brand_logo.png";
    public static String captureElementIcon     = primaryBasePath + "capture_element.png";
    public static String previewIcon            = primaryBasePath + "preview_icon.png";
    public static String simulateIcon           = primaryBasePath + "simulate_icon.png";
    public static String checkmarkIcon          = primaryBasePath + "checkmark.png";
    public static String airplaneBlueIcon       = primaryBasePath + "airplane-blue.png";
    public static String airplaneWhiteIcon      = primaryBasePath + "airplane-white.png";
    public static String arrowBackIcon          = primaryBasePath + "arrow-back.png";
    public static String searchIcon             = primaryBasePath + "search-icon.png";

    /**
     * From here on each address inserts the density folder: with a primary root of B/ and a
     * density name D, closeIcon below becomes B/android/D/close.png. getDensityName() is called
     * again for every field, so each field takes the value current at that point of class
     * initialization.
     */
    public static String brandLogoTitle           = primaryBasePath + "android/" + ViewUtils2.getDensityName() +   "/brand_logo_title.png";
    public static String closeIcon                = primaryBasePath + "android/" + ViewUtils2.getDensityName() +   "/close.png";
    public static String editIcon                 = primaryBasePath + "android/" + ViewUtils2.getDensityName() +   "/edit.png";
    public static String infoIcon                 = primaryBasePath + "android/" + ViewUtils2.getDensityName() +   "/info.png";
    public static String capturePlusIcon          = primaryBasePath + "android/" + ViewUtils2.getDensityName() +   "/capture_plus.png";
    public static String elementStateIcon         = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/element_state.png";
    public static String visibleIcon              = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/visible.png";
    public static String invisibleIcon            = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/invisible.png";
    public static String captureRegionMarker      = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capture_region_marker.png";
    public static String captureRegionExpand      = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capture_region_expand.png";
    public static String captureRegionNarrow      = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capture_region_narrow.png";
    public static String cancelWhiteIcon          = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/cancel_white.png";
    public static String preciseIconActive        = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/precise_icon_active.png";
    public static String preciseIconInactive      = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/precise_icon_inactive.png";
    public static String captureRegionCancel      = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capture_region_cancel.png";
    public static String captureRegionConfirm     = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capture_region_confirm.png";
    public static String stopCaptureIcon          = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/stop_capture.png";
    public static String dockUpIcon               = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/dock_up.png";
    public static String dockDownIcon             = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/dock_down.png";
    public static String launcherIcon             = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/launcher.png";
    public static String shoutoutIcon             = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/shoutout.png";
    public static String surveyIcon               = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/survey.png";
    public static String walkthruIcon             = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/walkthru.png";
    public static String smartWalkthruIcon        = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/smart_walkthru.png";

    /**
     * The two filter icons follow the same primary-root density pattern as the group above and
     * differ only by the _active suffix in the file name.
     */
    public static String filterListIcon        = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/ic_filter_list.png";
    public static String filterListActiveIcon  = primaryBasePath + "android/" + ViewUtils2.getDensityName() + "/ic_filter_list_active.png";

    //<editor-fold desc="Rating Icons">
    public static String ratingFormat     = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/rate_%d.png";
    /**
     * Both rating entries, this one and ratingFormat above, keep a %d placeholder and must pass
     * through String.format with an integer before use: with root S/ and density D,
     * String.format(ratingFillFormat, 3) gives S/android/D/rate_fill_3.png. Used as it stands, the
     * literal %d stays in the address.
     */
    public static String ratingFillFormat = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/rate_fill_%d.png";
    //</editor-fold>

    public static String closeXIcon                   = secondaryBasePath + "Xclose.png";
    /**
     * Switches to the secondary root. The close icon just above is this root's only entry without
     * the android/density folder, while this field and every later one use the same
     * S/android/D/name.png shape as the primary density group.
     */
    public static String splitOutlinedIcon            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/split_outlined.png";
    public static String wtAutoStepIcon               = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_auto_step.png";
    public static String wtCapturePendingStepIcon     = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_capture_pending_step.png";
    public static String wtPendingStepIcon            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_pending_step.png";
    public static String wtPopupStepIcon              = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_popup_step.png";
    public static String wtRecaptureStepIcon          = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_recapture_step.png";
    public static String wtStepIcon                   = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_step.png";
    public static String wtWaitForStepIcon            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_waitfor_step.png";
    public static String wtWdataStepIcon              = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_wdata_step.png";
    public static String gotoStepIcon                 = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/goto_step.png";
    public static String wtActionStepIcon             = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/wt_action_step.png";
    public static String exitPreviewIcon              = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/exit_preview.png";
    public static String refreshPreviewIcon           = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/refresh_preview.png";
    public static String languageIcon                 = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/language.png";
    public static String previewAnotherIcon           = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/preview_another.png";
    public static String pwmMoreIcon                  = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/pwm_more.png";
    public static String discardEditsIcon             = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/discard_edits.png";
    public static String saveEditsIcon                = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/save_edits.png";
    public static String editWtIcon                   = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/edit_wt.png";
    public static String previewWtIcon                = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/preview_wt.png";
    public static String appInfoIcon                  = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/app_info.png";
    public static String exitPowermodeIcon            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/exit_powermode.png";
    public static String captureIcon                  = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capture.png";
    public static String capturedItemsIcon            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/captured_items.png";
    public static String previewScreenIcon            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/preview.png";
    public static String simulateScreenIcon           = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/simulate.png";
    /**
     * Each connected_* icon in this run has a matching connected_*_bg entry under the same root
     * and density folder, five of each.
     */
    public static String connectedLauncherIcon        = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_launcher.png";
    public static String connectedShoutoutIcon        = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_shoutout.png";
    public static String connectedSurveyIcon          = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_survey.png";
    public static String connectedSwtIcon             = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_swt.png";
    public static String connectedWtIcon              = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_wt.png";
    public static String connectedShoutoutBg          = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_shoutout_bg.png";
    public static String connectedWtBg                = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_wt_bg.png";
    public static String connectedSwtBg               = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_swt_bg.png";
    public static String connectedSurveyBg            = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_survey_bg.png";
    public static String connectedLauncherBg          = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/connected_launcher_bg.png";

    static {
        // result is discarded
        ViewUtils2.getDensityName();
    }

    /**
     * These three entries come after the static block, so its getDensityName() call runs between
     * connectedLauncherBg and these fields; any effect that call has on later results reaches only
     * these three and none of the fields above.
     */
    public static String navigateIcon           = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/navigate.png";
    public static String navigatingPwmIcon      = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/navigating_pwm.png";
    public static String capturingPwmIcon       = secondaryBasePath + "android/" + ViewUtils2.getDensityName() + "/capturing_pwm.png";
}
