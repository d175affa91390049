/*
 * Maps an inflated Android layout's root view to the data binding class built for that layout. A
 * static SparseIntArray turns each R.layout resource id into a small local id from 1 to 34.
 * getDataBinder switches on that local id, checks that the root view carries the exact tag string
 * expected for the layout, and then builds the matching binding from the given component and view.
 * Layout ids missing from the table yield null, while a known layout whose view has no tag or the
 * wrong tag throws. The static initializer fills the table before any method can run, and
 * collectDependencies supplies one further mapper from the data binding library.
 */
package com.cat.corelink;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import o.ActivityB2cLoginBinding;
import o.ActivityChallengeQuestionsBinding;
import o.ActivityForgotPasswordBinding;
import o.ActivityForgotUsernameBinding;
import o.ActivityGenericPartsActionRequiredBinding;
import o.ActivityGenericPartsReplacementBinding;
import o.ActivityGenericPartsReplacementConfirmationBinding;
import o.ActivityGuestBusinessAddressBinding;
import o.ActivityGuestGetStartedBinding;
import o.ActivityNLoginBindingImpl;
import o.ActivityNotificationFiltersBinding;
import o.ExpandedActionViewBindingImpl;
import o.ActivitySetPasswordBinding;
import o.ActivityUpdatePasswordBinding;
import o.ActivityVerificationCodeBinding;
import o.ActivityVerificationOptionsBinding;
import o.ActivityVipAccessOptionBinding;
import o.ActivityVipAccessRequestBinding;
import o.ActivityVipAccessSecurityCodeBinding;
import o.AutocompleteTextValidationHeaderWhiteBinding;
import o.ContentInsetEndBinding;
import o.ContentInsetRightBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import o.EditTextPasswordBinding;
import o.EditTextValidationHeaderWhiteBinding;
import o.FragmentGenericPartsReplacementBinding;
import o.MenuViewBinding;
import o.NavButtonViewBinding;
import o.SwipeRefreshListViewBinding;
import o.TitleEndBinding;
import o.ViewBasicHeaderBinding;
import o.ViewNormalSectionHeaderBinding;
import o.ViewPinnedDateSectionHeaderBinding;
import o.ViewPinnedSectionHeaderBinding;
import o.ViewTopBarConnectedBinding;

/**
 * The class keeps no per-instance state. Every method reads only the shared static lookup or its
 * own arguments, so all instances answer alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids must be distinct and greater than zero, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder reads 0 as "not handled here". Their order only has to agree
   * with the puts in the static block and the cases in the switch. A new layout needs a fresh
   * constant, a put and a case. Without the put, its lookup gives 0 and the method returns null.
   * Without the case, the switch falls through to the same null.
   */
  private static final int LAYOUT_ACTIVITYB2CLOGIN = 1;

  private static final int LAYOUT_ACTIVITYCHALLENGEQUESTIONS = 2;

  private static final int LAYOUT_ACTIVITYFAULTCODES = 3;

  private static final int LAYOUT_ACTIVITYFILTERNEARME = 4;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYFORGOTUSERNAME = 6;

  private static final int LAYOUT_ACTIVITYGENERICPARTSACTIONREQUIRED = 7;

  private static final int LAYOUT_ACTIVITYGENERICPARTSREPLACEMENT = 8;

  private static final int LAYOUT_ACTIVITYGENERICPARTSREPLACEMENTCONFIRMATION = 9;

  private static final int LAYOUT_ACTIVITYGUESTBUSINESSADDRESS = 10;

  private static final int LAYOUT_ACTIVITYGUESTGETSTARTED = 11;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONFILTERS = 12;

  private static final int LAYOUT_ACTIVITYPCCWEBVIEW = 13;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYSOSALERTDETAIL = 15;

  private static final int LAYOUT_ACTIVITYSOSRESULTSLIST = 16;

  private static final int LAYOUT_ACTIVITYVERIFICATIONCODE = 17;

  private static final int LAYOUT_ACTIVITYVERIFICATIONOPTIONS = 18;

  private static final int LAYOUT_AUTOCOMPLETETEXTVALIDATIONHEADERWHITE = 19;

  private static final int LAYOUT_EDITTEXTPASSWORD = 20;

  private static final int LAYOUT_EDITTEXTVALIDATIONHEADERWHITE = 21;

  private static final int LAYOUT_FRAGMENTGENERICPARTSREPLACEMENT = 22;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONFILTERNEARME = 23;

  private static final int LAYOUT_SWIPEREFRESHLISTVIEW = 24;

  private static final int LAYOUT_VIEWBASICHEADER = 25;

  private static final int LAYOUT_VIEWNORMALSECTIONHEADER = 26;

  private static final int LAYOUT_VIEWPINNEDDATESECTIONHEADER = 27;

  private static final int LAYOUT_VIEWPINNEDSECTIONHEADER = 28;

  private static final int LAYOUT_VIEWTOPBARCONNECTED = 29;

  /**
   * These four ids and the two after them follow the view layouts rather than the alphabetical run
   * above. That is harmless, since the code only relies on each value being unique and positive.
   */
  private static final int LAYOUT_ACTIVITYVIPACCESSOPTION = 30;

  private static final int LAYOUT_ACTIVITYVIPACCESSREQUEST = 31;

  private static final int LAYOUT_ACTIVITYVIPACCESSSECURITYCODE = 32;

  private static final int LAYOUT_ACTIVITYUPDATEPASSWORD = 33;

  private static final int LAYOUT_ACTIVITYNLOGIN = 34;

  /**
   * 29 is only the initial capacity. SparseIntArray grows as needed, so all 34 puts in the static
   * block are kept. Keys are R.layout resource ids and values are the local ids declared above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs one layout resource with one local id, and no local id is used twice. For
    // example, R.layout.activity_b2c_login stores 1, so a later get with that resource id returns
    // 1 and selects the first case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_b2c_login, LAYOUT_ACTIVITYB2CLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_questions, LAYOUT_ACTIVITYCHALLENGEQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fault_codes, LAYOUT_ACTIVITYFAULTCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_near_me, LAYOUT_ACTIVITYFILTERNEARME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_username, LAYOUT_ACTIVITYFORGOTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generic_parts_action_required, LAYOUT_ACTIVITYGENERICPARTSACTIONREQUIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generic_parts_replacement, LAYOUT_ACTIVITYGENERICPARTSREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generic_parts_replacement_confirmation, LAYOUT_ACTIVITYGENERICPARTSREPLACEMENTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_business_address, LAYOUT_ACTIVITYGUESTBUSINESSADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_get_started, LAYOUT_ACTIVITYGUESTGETSTARTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_filters, LAYOUT_ACTIVITYNOTIFICATIONFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pcc_webview, LAYOUT_ACTIVITYPCCWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sos_alert_detail, LAYOUT_ACTIVITYSOSALERTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sos_results_list, LAYOUT_ACTIVITYSOSRESULTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_code, LAYOUT_ACTIVITYVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verification_options, LAYOUT_ACTIVITYVERIFICATIONOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.autocomplete_text_validation_header_white, LAYOUT_AUTOCOMPLETETEXTVALIDATIONHEADERWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_password, LAYOUT_EDITTEXTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_validation_header_white, LAYOUT_EDITTEXTVALIDATIONHEADERWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_parts_replacement, LAYOUT_FRAGMENTGENERICPARTSREPLACEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_filter_near_me, LAYOUT_FRAGMENTNOTIFICATIONFILTERNEARME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_refresh_list_view, LAYOUT_SWIPEREFRESHLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_basic_header, LAYOUT_VIEWBASICHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_normal_section_header, LAYOUT_VIEWNORMALSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pinned_date_section_header, LAYOUT_VIEWPINNEDDATESECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pinned_section_header, LAYOUT_VIEWPINNEDSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_top_bar_connected, LAYOUT_VIEWTOPBARCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_access_option, LAYOUT_ACTIVITYVIPACCESSOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_access_request, LAYOUT_ACTIVITYVIPACCESSREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_access_security_code, LAYOUT_ACTIVITYVIPACCESSSECURITYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_password, LAYOUT_ACTIVITYUPDATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_n_login, LAYOUT_ACTIVITYNLOGIN);
  }

  /**
   * Handles a single root view, which is the usual path when one layout has been inflated. The
   * returned binding is created fresh on each call, and nothing is cached. The result is null only
   * when layoutId is not in the lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: layoutId R.layout.activity_sos_results_list gives 16, so the switch builds a
    // ContentInsetEndBinding. Any resource id not put in the static block gives 0, and the method
    // skips straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Comparing with > 0 relies on the local ids starting at 1. A constant of 0 could never be
    // reached.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. Views from layouts this mapper doesn't
      // handle are never inspected, and a missing tag on them causes no error.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as a misuse and fails with an unchecked
      // RuntimeException. This happens before any case is tried, so no binding is half-built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every value the lookup can return, 1 through 34, has a case,
      // and each case either returns a binding or throws, so none falls through to the null below.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYB2CLOGIN: {
          // The literal comes first in equals, so a tag of any non-String type simply fails the
          // match rather than throwing a ClassCastException. The text must match exactly,
          // including the layout/ prefix and the _0 suffix. For example, a tag of
          // "layout/activity_b2c_login" without the suffix ends in the exception below.
          if ("layout/activity_b2c_login_0".equals(tag)) {
            return new ActivityB2cLoginBinding(component, view);
          }
          // The message echoes the received tag through string concatenation. A wrong tag on a
          // known layout is reported to the caller as an IllegalArgumentException and is never
          // answered with null.
          throw new IllegalArgumentException("The tag for activity_b2c_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHALLENGEQUESTIONS: {
          if ("layout/activity_challenge_questions_0".equals(tag)) {
            return new ActivityChallengeQuestionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_questions is invalid. Received: " + tag);
        }
        // As with the other cases, the binding class is chosen purely by this case. Its name does
        // not have to resemble the layout name, as this case and a few others below show.
        case  LAYOUT_ACTIVITYFAULTCODES: {
          if ("layout/activity_fault_codes_0".equals(tag)) {
            return new NavButtonViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fault_codes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILTERNEARME: {
          if ("layout/activity_filter_near_me_0".equals(tag)) {
            return new MenuViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_near_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTUSERNAME: {
          if ("layout/activity_forgot_username_0".equals(tag)) {
            return new ActivityForgotUsernameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_username is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERICPARTSACTIONREQUIRED: {
          if ("layout/activity_generic_parts_action_required_0".equals(tag)) {
            return new ActivityGenericPartsActionRequiredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_generic_parts_action_required is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERICPARTSREPLACEMENT: {
          if ("layout/activity_generic_parts_replacement_0".equals(tag)) {
            return new ActivityGenericPartsReplacementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_generic_parts_replacement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERICPARTSREPLACEMENTCONFIRMATION: {
          if ("layout/activity_generic_parts_replacement_confirmation_0".equals(tag)) {
            return new ActivityGenericPartsReplacementConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_generic_parts_replacement_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESTBUSINESSADDRESS: {
          if ("layout/activity_guest_business_address_0".equals(tag)) {
            return new ActivityGuestBusinessAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest_business_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESTGETSTARTED: {
          if ("layout/activity_guest_get_started_0".equals(tag)) {
            return new ActivityGuestGetStartedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest_get_started is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONFILTERS: {
          if ("layout/activity_notification_filters_0".equals(tag)) {
            return new ActivityNotificationFiltersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPCCWEBVIEW: {
          if ("layout/activity_pcc_webview_0".equals(tag)) {
            return new ExpandedActionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pcc_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new ActivitySetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOSALERTDETAIL: {
          if ("layout/activity_sos_alert_detail_0".equals(tag)) {
            return new ContentInsetRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sos_alert_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOSRESULTSLIST: {
          if ("layout/activity_sos_results_list_0".equals(tag)) {
            return new ContentInsetEndBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sos_results_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONCODE: {
          if ("layout/activity_verification_code_0".equals(tag)) {
            return new ActivityVerificationCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONOPTIONS: {
          if ("layout/activity_verification_options_0".equals(tag)) {
            return new ActivityVerificationOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_options is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTOCOMPLETETEXTVALIDATIONHEADERWHITE: {
          if ("layout/autocomplete_text_validation_header_white_0".equals(tag)) {
            return new AutocompleteTextValidationHeaderWhiteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for autocomplete_text_validation_header_white is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTPASSWORD: {
          if ("layout/edit_text_password_0".equals(tag)) {
            return new EditTextPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_password is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTVALIDATIONHEADERWHITE: {
          if ("layout/edit_text_validation_header_white_0".equals(tag)) {
            return new EditTextValidationHeaderWhiteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_validation_header_white is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERICPARTSREPLACEMENT: {
          if ("layout/fragment_generic_parts_replacement_0".equals(tag)) {
            return new FragmentGenericPartsReplacementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generic_parts_replacement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONFILTERNEARME: {
          if ("layout/fragment_notification_filter_near_me_0".equals(tag)) {
            return new TitleEndBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_filter_near_me is invalid. Received: " + tag);
        }
        case  LAYOUT_SWIPEREFRESHLISTVIEW: {
          if ("layout/swipe_refresh_list_view_0".equals(tag)) {
            return new SwipeRefreshListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for swipe_refresh_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBASICHEADER: {
          if ("layout/view_basic_header_0".equals(tag)) {
            return new ViewBasicHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_basic_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNORMALSECTIONHEADER: {
          if ("layout/view_normal_section_header_0".equals(tag)) {
            return new ViewNormalSectionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_normal_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPINNEDDATESECTIONHEADER: {
          if ("layout/view_pinned_date_section_header_0".equals(tag)) {
            return new ViewPinnedDateSectionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pinned_date_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPINNEDSECTIONHEADER: {
          if ("layout/view_pinned_section_header_0".equals(tag)) {
            return new ViewPinnedSectionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pinned_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOPBARCONNECTED: {
          if ("layout/view_top_bar_connected_0".equals(tag)) {
            return new ViewTopBarConnectedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_top_bar_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPACCESSOPTION: {
          if ("layout/activity_vip_access_option_0".equals(tag)) {
            return new ActivityVipAccessOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_access_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPACCESSREQUEST: {
          if ("layout/activity_vip_access_request_0".equals(tag)) {
            return new ActivityVipAccessRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_access_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPACCESSSECURITYCODE: {
          if ("layout/activity_vip_access_security_code_0".equals(tag)) {
            return new ActivityVipAccessSecurityCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_access_security_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPASSWORD: {
          if ("layout/activity_update_password_0".equals(tag)) {
            return new ActivityUpdatePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_password is invalid. Received: " + tag);
        }
        // This is the last local id in the table. The binding built here is an Impl class, while
        // most other cases construct their binding type directly.
        case  LAYOUT_ACTIVITYNLOGIN: {
          if ("layout/activity_n_login_0".equals(tag)) {
            return new ActivityNLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_n_login is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the lookup returned 0, meaning the layout id was never put in the
    // static block.
    return null;
  }

  /**
   * The multi-view overload returns null for a null or empty array. For a known layout, it only
   * checks that the first view has a tag and throws if it doesn't. Whether or not that check
   * passes, it builds no binding and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes before views[0] is read, so an empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload, so the tag check below applies only to layouts
    // registered in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. Tags on the remaining views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path past the guard ends here with null, unless the tag check above threw.
    return null;
  }

  /**
   * Layouts are found by id only; no tag maps to a layout here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 for every tag, whatever its text, means a tag string alone never selects a
    // layout through this mapper.
    return 0;
  }

  /**
   * The layouts bind no named variables, so no id has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Returning null for every local id, including the layout ids above, because those are a
    // separate numbering.
    return null;
  }

  /**
   * The data binding runtime merges the mappers returned here with this one, so layouts this class
   * answers with null can be looked up in the library's mapper instead.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below. Adding more dependencies only makes
    // the list grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new library mapper is created on every call, and the list is rebuilt each time. Callers
    // get their own mutable ArrayList.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
