/*
 * Groups the constant sets an analytics layer draws on: tracked events, screen names, event
 * parameter keys and values, user properties, app build flavors and dealer record fields. Most of
 * the nested enums are plain lists with no behavior, so their only outputs are the built-in name()
 * and ordinal(), which come from each constant's spelling and declaration position. Two enums
 * carry logic. AppFlavor turns an integer back into a flavor, with a catch-all fallback.
 * DealerRecordField gives each field a fixed integer of its own, independent of declaration order.
 * Nothing here holds mutable state, and no call order is required.
 */
package analytics;

/**
 * Declared final, so it cannot be subclassed; it has no fields or methods of its own and serves
 * only as a namespace for the nested enums below.
 */
public final class AnalyticsEnums {

    /**
     * Event identifiers with no fields or methods. Java numbers constants in declaration order, so
     * inserting one anywhere but the end shifts ordinal() for every later constant. Renaming a
     * constant changes the string name() returns for it. Some names hold digits or abbreviations
     * and should be kept exactly as spelled.
     */
    public enum AnalyticsEvent {
        APP_OPEN,
        LOGIN_CLICK,
        LOGIN_PREV_USER_CLICK,
        LOGIN_NEW_USER_CLICK,
        LOGIN_SUCCESSFUL,
        CWS_LOGIN_SUCCESS,
        CWS_WRONG_PASSWORD,
        FLEET_SCROLL,
        MAP_TOGGLE,
        MAP_ASSET_CLICK,
        MAP_PREVIEW_CLICK,
        SETTINGS_SERVICE_CLICK,
        EQUIP_SERVICE_CLICK,
        SETTINGS_PARTS_CLICK,
        EQUIP_PARTS_CLICK,
        EQUIP_MAP_TOGGLE,
        ADD_EQUIP_PHOTO_CLICK,
        EQUIP_FAULT_CLICK,
        FAULT_DETAILS_DONE,
        FAULT_DETAILS_REQUEST_SERVICE,
        LOGOUT,
        PHONE_DEALER,
        EMAIL_DEALER,
        SERVICE_PHOTO_CLICK,
        SERVICE_PHOTO_SUCCESS,
        SERVICE_ADDI_PHOTO_SUCCESS,
        ADD_PHOTO_ERROR,
        CANCEL_ADD_PHOTO,
        SERVICE_ADDI_PHOTO_CLICK,
        REQ_SUBMITED_CLOSE,
        PHOTO_SUBMITTED_CLOSE,
        DEALER_INFO_CLICK,
        FAVORITES_CLICK,
        REMOVE_FAVORITES_CLICK,
        REQUEST_SERVICE_SUBMIT_CLICK,
        ASSET_DETAILS_SR_SUBMIT_CLICK,
        PM_REQUEST_SERVICE_SUBMIT_CLICK,
        SOS_REQUEST_SERVICE_SUBMIT_CLICK,
        FAULT_CODES_SR_SUBMIT_CLICK,
        I_AGREE_CHECK,
        PRIVACY_POLICY_CLICK,
        OPEN_SOURCE_CLICK,
        EULA_CLICK,
        GET_START_CLICK,
        CREATE_ACCT_CLICK,
        BUSICARD_PHOTO_CLICK,
        CREATE_ACCT_EDIT,
        BUSICARD_PHOTO_ERROR,
        BUSICARD_PHOTO_SNAP,
        CREATE_ACCT_SUBMIT,
        GET_START_SERVICE_CLICK,
        GET_START_HELP_CLICK,
        GET_START_HELP_NEXT,
        GET_HELP_EDIT,
        GET_START_HELP_SUBMIT,
        GET_START_ACTIVATE_CLICK,
        FAVORITES_ON,
        FAVORITES_OFF,
        FAULT_CODES_ON,
        FAULT_CODES_OFF,
        FILTER_CLEAR,
        FILTER_SUB,
        FILTER_SUB_CLEAR,
        FILTER_SEE_RESULT,
        FILTER_CLOSE,
        FILTER_OPTIONS_CLEAR_ALL,
        /**
         * FILTER through LOW are seven bare words without the action suffixes most entries carry.
         * UTILIZATION and FUEL are also spelled the same as EventValue constants, but they are
         * distinct constants of distinct types and never compare equal.
         */
        FILTER,
        EQUIP,
        UTILIZATION,
        FUEL,
        HIGH,
        MED,
        LOW,
        FILTER_OPTIONS_CLOSE,
        FILTER_OPTIONS_SEE_RESULT,
        NEAR_ME_FILTER_UPDATED,
        FLEET_SEARCH,
        FLEET_SEARCH_EDIT,
        FLEET_SAVED_SEARCH,
        FLEET_SUGGES_SEARCH,
        FLEET_SEARCH_SUBMIT,
        FLEET_SEARCH_BACK,
        FLEET_SEARCH_SCROLLED,
        FLEET_SEARCH_CLEAR,
        FLEET_SEARCH_EQUIP_CLICK,
        FLEET_MAP_SCREEN,
        GLOBAL_PUSH_NOTIFS_TOGGLED,
        FAVORITES_PUSH_NOTIFS_TOGGLED,
        LOW_UTILIZATION_PUSH_NOTIFS_TOGGLED,
        LOW_FUEL_PUSH_NOTIFS_TOGGLED,
        CRITICAL_FAULT_PUSH_NOTIFS_TOGGLED,
        SOS_ACTION_REQ_PUSH_NOTIFS_TOGGLED,
        LOW_UTILIZATION_THRESHOLD_CHANGED,
        LOW_FUEL_THRESHOLD_CHANGED,
        PREMIUM_FEATURE_CLICK,
        UPDATE_SUBSCRIPTION_CLICK,
        UPDATE_REQUIRED_CLOSE,
        UPDATE_REQUIRED_LEARN_MORE,
        ACTIVATE_LEARN_MORE,
        PL_ORDER_REQUEST_CLICK,
        REQUEST_PL_BOX_DEALER_INSTALL_CLICK,
        PL_ORDER_REQUEST_UPDATE_ADDRESS_CLICK,
        ASSET_SELECTED_TO_ACTIVATE,
        INSTALL_BOX_NEXT_CLICK,
        INSTALLATION_VIDEO_CLICK,
        INSTALL_COMPLETE_CLICK,
        CONFIRM_SCAN_BUTTON_CLICK,
        RESCAN_BUTTON_CLICK,
        MANUAL_ENTER_QR_NEXT_BUTTON_CLICK,
        ASSIGN_BOX_TO_ASSET_ERROR,
        ASSIGN_BOX_TO_ASSET_SUCCESS,
        ACTIVATE_SUBSCRIPTION_LEVEL_SELECTED,
        COMPLETE_ACTIVATION_CLICK,
        SET_SUBSCRIPTION_LEVEL_ERROR,
        SET_SUBSCRIPTION_LEVEL_SUCCESS,
        ACTIVATE_MORE_CLICK,
        ACTIVATE_COMPLETE_CLOSE_CLICK,
        ACTIVATE_NOT_DETECTED_RETRY,
        ACTIVATE_NOT_DETECTED_CLOSE,
        ACTIVATE_NOT_DETECTED_CONTACT_DEALER,
        TOUCHID_ENABLE_BUTTON_CLICK,
        TOUCHID_NEXT_BUTTON_CLICK,
        TOUCHID_LOGOUT_BUTTON_CLICK,
        TOUCHID_LOGOUT_ENABLE_BUTTON_CLICK,
        SS_MISSING_MDID_ERROR,
        SS_SHARE_MDID_BUTTON_CLICK,
        SS_AUTO_RECONNECT_TOGGLED,
        SS_DISCONNECT_BUTTON_CLICK,
        SS_CONNECT_BUTTON_CLICK,
        SS_CONNECT_ERROR,
        SS_CONNECT_SUCCESS,
        PM_ENROLL_BUTTON_CLICK,
        PM_ENROLL_SUCCESS,
        PM_ENROLL_FAILURE,
        PM_TASK_PARTS_LIST_SHOWN,
        PM_TASK_SEND_BUTTON_CLICK,
        PM_ACTIONS_BUTTON_CLICK,
        PM_TASK_ORDER_PARTS_CLICK,
        PM_TASK_REQUEST_SERVICE_CLICK,
        PM_TASK_COMPLETE_ALL_CLICK,
        PM_COMPLETE_TASKS_CLICK,
        PM_UPDATE_SCHEDULE_CLICK,
        PM_SHIFT_ALL_SERVICES_CLICK,
        PM_CONTINUE_WITH_SCHED_CLICK,
        PM_INSERT_ADDITIONAL_PM_CLICK,
        PM_SHIFT_NEXT_SERVICE_CLICK,
        PM_SAVE_RATIONALIZATION_OPTION_CLICK,
        PM_COMPLETE_OCCURRENCE_FAILED,
        PM_COMPLETE_OCCURRENCE_SUCCESS,
        PM_OCCURRENCE_NO_TASKS,
        PM_OCCURRENCE_HAS_TASKS,
        PM_RATIONALIZATION_FAILED,
        PM_RATIONALIZATION_SUCCESS,
        WATCH_USER_START_UP,
        WATCH_USER_SESSION_START,
        /**
         * The three BKGD_SCAN_161 constants differ only by their last word, so their name()
         * strings share a common prefix.
         */
        BKGD_SCAN_161_ON_REFRESH,
        BKGD_SCAN_161_ON,
        BKGD_SCAN_161_OFF,
        CONFIRM_DEVICE_INFO_CLICK,
        CONFIRM_161_ACTIVATE_BUTTON_CLICK,
        SCAN_DEVICE_CLICK,
        ACTIVATE_161_SUCCESS,
        ACTIVATE_161_FAILURE_UNKNOWN,
        ACTIVATE_161_FAILURE_MAC_ADDRESS,
        ACTIVATE_161_FAILURE_ED_RECORD_MISMATCH,
        ACTIVATE_161_FAILURE_ED_RECORD_FAILED,
        ACTIVATE_161_FAILURE_UPDATE_ED_RECORD,
        ACTIVATE_161_DC_AND_DCN_ARE_NULL_PARAMS,
        ACTIVATE_161_FAILURE_ALREADY_ACTIVE_SUB,
        ACTIVATE_161_FAILURE_ASSIGN_TO_ASSET,
        ACTIVATE_161_FAILURE_CREATE_SUB_FAILED,
        ACTIVATE_161_SUBSCRIBE_MORE_CLICK,
        UPDATE_LOCATOR_SUCCESS,
        UPDATE_LOCATOR_LOCATION_FAILED,
        UPDATE_LOCATOR_SERVICE_METER_FAILED,
        UPDATE_LOCATOR_ALL_FAILED,
        ACTIVATE_161_NOT_TRANSMITTING_ERROR,
        ACTIVATE_161_SUB_ERROR,
        ACTIVATE_161_SUB_ALREADY_IN_PLACE_ERROR,
        ACTIVATE_161_MAC_ERROR,
        ACTIVATE_161_SN_ERROR,
        ACTIVATE_161_TEMP_MODE_ERROR,
        ACTIVATE_161_SCANNING_FOR_DEVICE,
        ACTIVATE_161_DEVICE_DETECTED,
        FLEET_FIRMWARE_REMIND_ME_CLICK,
        FLEET_FIRMWARE_CONTACT_DEALER_CLICK,
        ASSET_FIRMWARE_REMIND_ME_CLICK,
        ASSET_FIRMWARE_CONTACT_DEALER_CLICK,
        MARKETING_OPT_IN_YES_CLICK,
        MARKETING_OPT_IN_NO_CLICK,
        MARKETING_OPT_IN_SUCCESS,
        MARKETING_OPT_IN_FAILED,
        SWITCH_ACCOUNTS_BUTTON_CLICK,
        ADD_ACCOUNT_BUTTON_CLICK,
        SUBMIT_ADD_ACCOUNT_CLICK,
        SWITCH_DEALER_BUTTON_CLICK,
        ADD_ACCOUNT_SUCCESS,
        ADD_ACCOUNT_FAILURE,
        SWITCH_DEALERS_SCREEN,
        VIEWING_SESSION_START,
        VIEW_DEMO_FLEET_CLICK,
        SCV_SEARCH_BUTTON_CLICK,
        SCV_SWITCH_ACCOUNT_BUTTON_CLICK,
        SCV_RESET_BUTTON_CLICK,
        INSPECT_BUTTON_PRESS,
        INSPECT_CONFIRM_BUTTON_PRESS,
        INSPECT_CANCEL_BUTTON_PRESS,
        INSPECT_ROUTE_USER_TO_APP_STORE,
        INSPECT_ROUTE_USER_TO_CAT_INSPECT,
        CREATE_ACCT_SUCCESS,
        CREATE_ACCT_ERROR,
        SET_DEALER_EDIT_ADDRESS_CLICK,
        SET_DEALER_CONFIRM_DEALER_CLICK,
        CREATE_ACCOUNT_NEXT_CLICK,
        GET_NEW_USER_DEALER_LIST_ERROR,
        SET_LOCATION_USE_LOCATION_CLICK,
        SET_LOCATION_NEXT_CLICK,
        CONTACT_SUPPORT_SUCCESS,
        CONTACT_SUPPORT_ERROR,
        SET_COMP_ADDRESS_SUBMIT_CLICK,
        CREATE_ACCOUNT_FIRST_NAME_ENTERED,
        CREATE_ACCOUNT_LAST_NAME_ENTERED,
        CREATE_ACCOUNT_COMPANY_NAME_ENTERED,
        CREATE_ACCOUNT_COMPANY_ADDRESS_ENTERED,
        CREATE_ACCOUNT_COUNTRY_ENTERED,
        CREATE_ACCOUNT_EMAIL_ENTERED,
        CREATE_ACCOUNT_PHONE_ENTERED,
        UPGRADE_SUB_SUBMIT_BUTTON_PRESS,
        UPGRADE_SUB_CANCEL_BUTTON_PRESS,
        UPGRADE_SUB_SUCCESS,
        UPGRADE_SUB_FAILURE,
        NEW_SUB_EDIT_BUTTON_PRESS,
        NEW_SUB_CONFIRM_BUTTON_PRESS,
        NEW_SUB_SUCCESS,
        NEW_SUB_FAILED,
        ADD_EQUIP_BUTTON_CLICK,
        ADD_EQUIPMENT_SAVE_BUTTON_CLICK,
        ADD_EQUIPMENT_SUCCESS,
        ADD_EQUIPMENT_ERROR,
        ADD_MORE_EQUIPMENT_CLICK,
        T_AND_C_EULA_CLICK,
        T_AND_C_OSLA_CLICK,
        T_AND_C_PRIVACY_CLICK,
        T_AND_C_LOGOUT_CLICK,
        T_AND_C_I_AGREE_CLICK,
        FORGOT_USERNAME_CLICK,
        FORGOT_PASSWORD_CLICK,
        FORGOT_USERNAME_NEXT_CLICK,
        FORGOT_USERNAME_BACK_CLICK,
        FORGOT_USERNAME_SUCCESS,
        FORGOT_USERNAME_FAILED,
        FORGOT_PWD_USERNAME_NEXT_CLICK,
        FORGOT_PWD_USERNAME_BACK_CLICK,
        FORGOT_PWD_MOBILE_CLICK,
        FORGOT_PWD_PERSONAL_EMAIL_CLICK,
        FORGOT_PWD_BIZ_EMAIL_CLICK,
        FORGOT_PWD_QUESTIONS_CLICK,
        FORGOT_PWD_OPTIONS_BACK_CLICK,
        FORGOT_PWD_QUESTION_CANCEL_CLICK,
        FORGOT_PWD_QUESTION_NEXT_CLICK,
        FORGOT_PWD_SUCCESS,
        FORGOT_PWD_FAILED,
        FORGOT_PWD_CODE_NEXT_CLICK,
        FORGOT_PWD_CODE_BACK_CLICK,
        LOGIN_BIOMETRICS_CLICK,
        LOGIN_NEED_HELP_CLICK,
        VIP_PUSH_NOTIF_CLICK,
        VIP_OPTIONS_CANCEL_CLICK,
        VIP_PUSH_NOTIF_TRY_AGAIN_CLICK,
        VIP_PUSH_NOTIF_CANCEL_CLICK,
        VIP_CODE_CLICK,
        VIP_CODE_CANCEL_CLICK,
        VIP_CODE_SUBMIT_CLICK,
        VIP_REQUEST_SUCCESS,
        VIP_REQUEST_FAILED,
        UPDATE_PWD_FAILED,
        UPDATE_PWD_SUCCESS,
        UPDATE_PWD_BACK_CLICK,
        UPDATE_PWD_SET_PWD_CLICK,
        SOS_PARTS_CLICK,
        SOS_REQUEST_SERVICE,
        SOS_RESULT_CLICK,
        SOS_RESULTS_SORT_CLICK,
        SOS_RESULTS_BUTTON_PRESS,
        PCC_EXIT_CANCEL_CLICK,
        PCC_EXIT_CONFIRM_CLICK,
        PCC_EXIT_BUTTON_CLICK,
        ORDER_PM_PARTS_VIA_PHONE,
        ORDER_PARTS_VIA_PHONE,
        CALL_CDS_BUTTON_PRESS,
        EMAIL_CDS_BUTTON_PRESS,
        CONTACT_CDS_CLOSE_BUTTON_PRESS,
        FAULT_CODES_PARTS_CLICK,
        FAULT_CODES_REQUEST_SERVICE,
        FAULT_CODES_SEE_ALL_CLICK,
        FAULT_LEVELS_OVERVIEW_HIGH_CLICK,
        FAULT_LEVELS_OVERVIEW_MED_CLICK,
        FAULT_LEVELS_OVERVIEW_LOW_CLICK,
        FAULT_CODE_LEVEL_PARTS_CLICK,
        FAULT_CODE_LEVEL_REQUEST_SERVICE,
        RESOLVE_GENERIC_PARTS_NEEDED,
        RESOLVE_GENERIC_PARTS_NOT_NEEDED,
        RESOLVE_GENERIC_PARTS_CANCEL_CLICK,
        RESOLVE_GENERIC_PARTS_PROCEED_CLICK,
        RESOLVE_GENERIC_PARTS_NEXT_CLICK,
        RESOLVE_GP_CONFIRM_CHANGE_CLICK,
        RESOLVE_GENERIC_PARTS_CONFIRM_CLICK,
        RESOLVE_GENERIC_PARTS_SKIP_RESOLVE,
        SHARE_APP_LINK_BUTTON_CLICK,
        SHARE_ASSET_LOCATION_BUTTON_CLICK,
        ASSET_DETAILS_GET_DIRECTIONS,
        MIGRATION_MSG_VIEWED,
        /**
         * This is the last constant, so appending new events after it leaves the ordinals of every
         * existing constant unchanged.
         */
        MIGRATION_MSG_CLICK_TO_APP_STORE
    }

    /**
     * Build flavors whose constants are lowercase, so name() and valueOf work with lowercase
     * strings such as "dealer". Declaration order gives normal ordinal 0 up to god ordinal 7,
     * which matters for fromOrdinal below.
     */
    public enum AppFlavor {
        /**
         * Ordinal 0, and also the flavor fromOrdinal returns for any integer it does not
         * recognise.
         */
        normal,
        ecustomer,
        qa,
        demo,
        dealer,
        employee,
        support,
        /**
         * Its ordinal() is 7, yet fromOrdinal maps 7 to normal and only 666 to god. So
         * fromOrdinal(god.ordinal()) yields normal rather than god, while every other constant
         * round-trips through its ordinal.
         */
        god;

        // Unknown values fall back to normal; 666 selects god.
        public static AppFlavor fromOrdinal(int ordinal) {
            // Cases 0 through 6 match declaration order, so fromOrdinal(x.ordinal()) == x for
            // normal through support. For example, fromOrdinal(4) returns dealer and
            // fromOrdinal(6) returns support. Unlike values()[ordinal], the switch never throws on
            // an out-of-range index.
            switch (ordinal) {
                case 0:
                    return normal;
                case 1:
                    return ecustomer;
                case 2:
                    return qa;
                case 3:
                    return demo;
                case 4:
                    return dealer;
                case 5:
                    return employee;
                case 6:
                    return support;
                case 666:
                    return god;
                // Reached for 7, for any negative value such as -1, and for every other integer
                // not listed, so the method always returns a non-null flavor.
                default:
                    return normal;
            }
        }
    }

    /**
     * Parameter keys spelled in lowercase snake_case, so name() yields strings like
     * "occurrence_id" and "add_equipment_email_sent" directly, with no case conversion needed.
     */
    public enum EventKey {
        action,
        view,
        type,
        state,
        level,
        occurrence_id,
        add_equipment_email_sent,
        value,
        first_name,
        last_name,
        company_name,
        company_address,
        email,
        phone,
        app_name
    }

    /**
     * Parameter values spelled in uppercase, a separate type from EventKey, so a key and a value
     * can never be mixed up at compile time even where spellings are similar.
     */
    public enum EventValue {
        ON,
        OFF,
        EQUIPMENT,
        UTILIZATION,
        FUEL,
        CLICKED_TOPIC,
        YES,
        NO,
        CHAT,
        SEE_MAP,
        SEE_LIST,
        FILTERS
    }

    /**
     * Screen identifiers that follow a trailing _SCREEN naming convention. As with AnalyticsEvent,
     * only adding at the end keeps existing ordinals stable. Spellings such as
     * UPGRADE_UNAVILABLE_SCREEN must stay as written, because name() returns them verbatim.
     */
    public enum ScreenName {
        LAUNCH_SCREEN,
        DATA_MADE_SIMPLE_SCREEN,
        INSIGHTS_ON_THE_GO_SCREEN,
        EXPERTS_ON_CALL_SCREEN,
        PRE_LOGIN_SCREEN,
        CWS_LOGIN_SCREEN,
        FLEET_OVERVIEW_SCREEN,
        NOTIFICATIONS_SCREEN,
        NOTIFS_FILTER_SCREEN,
        NOTIFS_FILTER_OPTION_SCREEN,
        HELP_SCREEN,
        SETTINGS_SCREEN,
        DEALER_INFO_SCREEN,
        EQUIPMENT_OVERVIEW_SCREEN,
        EQUIPMENT_FILTER_SCREEN,
        EQUIPMENT_MAP_SCREEN,
        UTILIZATION_SCREEN,
        FUEL_SCREEN,
        FAULT_CODES_SCREEN,
        FAULT_DETAILS_SCREEN,
        FAULT_CODES_LEVELS_OVERVIEW_SCREEN,
        FAULT_CODE_LEVEL_SCREEN,
        PRIVACY_POLICY_SCREEN,
        OPEN_SOURCE_SCREEN,
        EULA_SCREEN,
        SERVICE_REQUEST_SCREEN,
        SERVICE_REQUEST_SUBMITTED_SCREEN,
        SERVICE_REQUEST_PHOTO_SUBMITTED_SCREEN,
        CONTACT_CUSTOMER_SUPPORT_SCREEN,
        MOCK_SCREEN,
        USER_PREFERENCES_SCREEN,
        CONTACT_APP_SUPPORT_SCREEN,
        GENERIC_PARTS_ACTION_REQUIRED_SCREEN,
        GENERIC_PARTS_SELECT_PART_SCREEN,
        GENERIC_PARTS_CONFIRM_SCREEN,
        ACTIVATE_SCREEN,
        KEYS_SCREEN,
        GET_HARDWARE_SCREEN,
        ACTIVATE_STEPS_SCREEN,
        SCAN_QR_SCREEN,
        ORDER_PL_BOX_SCREEN,
        CONTACT_DEALER_FOR_INSTALL_SCREEN,
        ACTIVATE_SELECT_EQUIPMENT_SCREEN,
        ACTIVATE_INSTALL_BOX_SCREEN,
        MANUAL_ENTER_QR_INFO_SCREEN,
        ACTIVATE_CHOOSE_SUBSCRIPTION_SCREEN,
        ACTIVATE_PENDING_CONNECTION_SCREEN,
        GET_STARTED_SCREEN,
        CREATE_ACCOUNT_SCREEN,
        SET_DEALER_SCREEN,
        SET_COMPANY_ADDRESS_SCREEN,
        SET_PASSWORD_SCREEN,
        SET_LOCATION_SCREEN,
        BUSINESS_CARD_PHOTO_SCREEN,
        GET_HELP_DESC_SCREEN,
        GET_HELP_FORM_SCREEN,
        FILTER_OPTIONS_SCREEN,
        SEARCH_SCREEN,
        SEARCH_RESULTS_SCREEN,
        NOTIFICATION_PREFS_SCREEN,
        OPERATOR_SETTINGS_SCREEN,
        EQUIPMENT_IMAGE_SCREEN,
        EQUIPMENT_IMAGE_PREVIEW_SCREEN,
        UPGRADE_REQUIRED_SCREEN,
        EDIT_EQUIPMENT_SCREEN,
        ADD_EQUIPMENT_SCREEN,
        TOUCH_ID_OVERLAY_SCREEN,
        SECURE_START_KEYS_LIST_SCREEN,
        SECURE_START_NO_KEYS_SCREEN,
        SECURE_START_CONNECT_SCREEN,
        SECURE_START_DISCONNECT_SCREEN,
        SECURE_START_UNDER_CONSTRUCTION_SCREEN,
        PM_DEALER_VERIFICATION_SCREEN,
        PM_TRACKING_UNAVAILABLE_SCREEN,
        PM_ENROLL_SCREEN,
        PM_DEP_INTERVAL_SCREEN,
        PM_INDEP_INTERVAL_SCREEN,
        PM_ADJUST_INDEP_INTERVAL_SCREEN,
        PM_INTERVAL_OVERVIEW_SCREEN,
        PM_TASK_LIST_SCREEN,
        PM_COMPLETE_TASKS_SCREEN,
        PM_RATIONALIZATION_SCREEN,
        PM_RATIONALIZATION_OPTIONS_SCREEN,
        BETA_OPT_IN_SCREEN,
        ACTIVATE_161_STEPS_SCREEN,
        ACTIVATE_161_SELECT_DEALER_SCREEN,
        ACTIVATE_161_SCAN_SCREEN,
        ACTIVATE_161_FORM_SCREEN,
        ACTIVATE_161_DEVICE_INFO_SCREEN,
        FLEET_HAS_OUT_OF_DATE_FIRMWARE_SCREEN,
        ASSET_HAS_OUT_OF_DATE_FIRMWARE_SCREEN,
        MARKETING_OPT_IN_SCREEN,
        SWITCH_ACCOUNTS_SCREEN,
        ADD_ACCOUNT_SCREEN,
        SCV_CWSID_SEARCH_SCREEN,
        SCV_SWITCH_ACCOUNTS_SCREEN,
        INSPECT_CONFIRM_SCREEN,
        ACCOUNT_SET_IN_PROGRESS_SCREEN,
        UPGRADE_SUB_CHOOSE_LEVEL_SCREEN,
        UPGRADE_SUB_CHOOSE_FREQ_SCREEN,
        UPGRADE_SUB_CONFIRM_SCREEN,
        NEW_SUB_CHOOSE_DATA_SCREEN,
        NEW_SUB_CHOOSE_FREQ_SCREEN,
        NEW_SUB_CONFIRM_SCREEN,
        UPGRADE_UNAVILABLE_SCREEN,
        TERMS_AND_CONDITIONS_SCREEN,
        FORGOT_PWD_ENTER_USERNAME_SCREEN,
        FORGOT_PWD_OPTIONS_SCREEN,
        FORGOT_PWD_CODE_SCREEN,
        FORGOT_PWD_CHALLENGE_QN_SCREEN,
        FORGOT_PWD_SET_PASSWORD_SCREEN,
        FORGOT_USERNAME_SCREEN,
        LOGIN_SCREEN,
        VIP_OPTIONS_SCREEN,
        VIP_PUSH_NOTIF_SCREEN,
        VIP_CODE_SCREEN,
        UPDATE_PWD_SCREEN,
        SOS_REPORTS_SCREEN,
        SOS_REPORT_DETAIL_SCREEN,
        PCC_WARNING_SCREEN,
        PCC_EXIT_CONFIRM_SCREEN,
        /**
         * Final screen constant; new screens added below it leave every existing ordinal
         * unchanged.
         */
        PCC_WEB_SCREEN
    }

    /**
     * User attribute names that mix PascalCase, all-caps CWSID and lowercase catrecid. name() and
     * valueOf are case-sensitive, so each must be matched with exactly this spelling.
     */
    public enum UserProperty {
        AssociatedDealer,
        CompanyActivationDate,
        CatAffiliationCode,
        CompanyID,
        CompanyName,
        CWSID,
        catrecid,
        Email,
        Name,
        EquipmentCount,
        UserActivationDate,
        UserType
    }

    /**
     * Holds nine of the twelve UserProperty spellings, leaving out CatAffiliationCode, catrecid
     * and Name. A UserProperty and a DealerRecordField with the same spelling are still unrelated
     * constants, and converting between them requires going through name() and valueOf.
     */
    public enum DealerRecordField {
        AssociatedDealer,
        CompanyActivationDate,
        CompanyID,
        CompanyName,
        CWSID,
        Email,
        EquipmentCount,
        UserActivationDate,
        UserType;

        /**
         * Returns a fixed position from 1 to 9 that ignores declaration order, so reordering the
         * constants above does not change any result. For example, CompanyName is declared fourth
         * (ordinal 3) but returns 1, and AssociatedDealer is declared first (ordinal 0) but
         * returns 6. The nine cases use each of 1 through 9 exactly once, and none returns 0.
         */
        public final int toOrdinal() {
            switch (this) {
                case AssociatedDealer:
                    return 6;
                case CompanyActivationDate:
                    return 7;
                case CompanyID:
                    return 2;
                case CompanyName:
                    return 1;
                case CWSID:
                    return 4;
                case Email:
                    return 5;
                case EquipmentCount:
                    return 3;
                case UserActivationDate:
                    return 8;
                case UserType:
                    return 9;
                // Every current constant has its own case, so this branch runs only for a constant
                // added later without a matching case. Such a constant would silently get 0
                // instead of a unique position.
                default:
                    return 0;
            }
        }
    }
}
