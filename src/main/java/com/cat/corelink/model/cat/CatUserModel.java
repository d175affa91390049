/*
 * Holds a user's profile: identity, contact, company and dealer links, equipment, notification
 * preferences, OpenID profile details, data-ingestion state and UI filters, plus private CV
 * account selections reached only through getters and setters. Getters add fallbacks: a
 * placeholder name, an empty email, a work tool map created on first access, and a user type
 * derived from the numeric level. Dealer helpers filter dealers by an asset's dealer_id or build a
 * default dealer from the contact constants declared here, which DealerModel's fallbacks also
 * read.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.user.IUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.OptionGroup;

public class CatUserModel implements IUser, Serializable {
  //Default dealer info if user does not have a dealer or dealer doesn't have contact info set
  public static final String DEFAULT_DEALER_NAME = "Example® Help Desk";
  public static final String DEFAULT_DEALER_EMAIL = "helpdesk@support.example";
  public static final String DEFAULT_PHONE = "+1 (555) 010-0000";
  public static final String DEFAULT_DEALER_ADDRESS = "100 Example Ave.\nSpringfield, ST 00000";

  /**
   * Each type carries a numeric level that the level field is matched against; GOD uses 666, so
   * the levels are not contiguous.
   */
  public enum UserType {
    NORMAL(0),
    ECUSTOMER(1),
    QA(2),
    DEMO(3),
    DEALER(4),
    EMPLOYEE(5),
    SUPPORT(6),
    GOD(666);

    private final int level;

    UserType(int i) { level = i; }

    public final int getLevel() {
      return level;
    }

    /**
     * Overloads the built-in valueOf(String) with a linear scan by level, and any unmatched level
     * falls back to NORMAL. For example, 4 gives DEALER and 7 gives NORMAL.
     */
    public static UserType valueOf(int level) {
      for (UserType type : UserType.values()) {
        if (type.level == level) {
          return type;
        }
      }
      return NORMAL;
    }
  }

  private CVAccounts availableCVAccounts;
  private CVAccountModel currentCVAccount;
  private CVAccountModel baseAccount;

  // User's CWS ID
  public String cwsid;
  public String id;
  public String ucid;
  public String first_name;
  public String last_name;
  public String email;
  public String phone;
  public List<CatAssetModel> equipment;
  public List<DealerModel> dealers;
  public CompanyInfo company;
  public String group_id; // User's group ID
  public Map<String, DealerModel> dealerModelMap;
  public boolean pm_enabled;
  public boolean pm_enabled_android;
  public boolean demo_mode_enabled;
  public String telemetry_model;
  public CatNotifPreferences notif_preferences;
  public String language;
  public OpenIDProfileModel openid_profile;
  // last time data was ingested
  public String last_ingested;
  public int ingested_state;
  public int new_ingested_state;
  public String reference_date;
  /**
   * Transient fields are skipped by Java serialization and, by default, by Gson, so connectedTo,
   * favorites and the equipment list paging values are not carried over.
   */
  public transient String connectedTo;
  public String viewing;
  public transient List<String> favorites;
  public Map<String, OptionGroup> filtersMap;
  public int tc_version;  // T & C version
  public String mcc_customer_id;
  public String company_id;
  public String dealer_id;

  public int service_request_count;

  public String created_at;
  public String updated_at;

  public String first_login_at;

  public Map<String, PL161DataModel> workToolDataMap;

  public int level;
  public String image_url;
  public String topic_arn;

  public transient boolean equip_list_complete;
  public transient int equip_list_offset;

  public void setFiltersMap(Map<String, OptionGroup> filtersMap) {
    this.filtersMap = filtersMap;
  }

  @Override
  public String getId() {
    return cwsid;
  }

  @Override
  public String getName() {
    // Both parts must be non-null, and they are joined with two spaces, so Ann and Lee give "Ann
    // Lee". If either part is missing, the result is Unknown User.
    return first_name != null && last_name != null
        ? first_name + "" + "  " + last_name
        : "Unknown User";
  }

  public String getPhone() {
    return phone;
  }

  @Override
  public String getEmail() {
    // Never returns null; a missing email becomes an empty string.
    String email = this.email;
    return email == null ? "" : email;
  }

  public CatNotifPreferences getNotificationPreferences() {
    return notif_preferences;
  }

  @Override
  public void setEquipment(List<CatAssetModel> equipment) {
    this.equipment = equipment;
  }

  @Override
  public Map<String, PL161DataModel> getWorkToolMap() {
    // Creating the map on first access lets callers add entries without a null check, and the new
    // map is kept on the field.
    if (workToolDataMap == null) {
      workToolDataMap = new HashMap<>();
    }
    return workToolDataMap;
  }

  public boolean isDealer() {
    // Null-safe, case-insensitive comparison of the OpenID profile's code against a fixed value;
    // no profile gives false.
    return openid_profile != null && "005".equalsIgnoreCase(openid_profile.catafltncode);
  }

  public CatUserModel.UserType getUserType() {
    return CatUserModel.UserType.valueOf(this.level);
  }

  public boolean isRegularUser() {
    // Unknown levels map to NORMAL, so they also count as regular users.
    return this.getUserType() == CatUserModel.UserType.NORMAL
        || this.getUserType() == CatUserModel.UserType.ECUSTOMER;
  }

  public static DealerModel getDefaultDealer() {
    // Only corelink_rep is set, with the default email and an empty phone. The name stays null, so
    // if AppUtils.checkIfValid rejects it, DealerModel shows the default name, DEFAULT_PHONE and
    // DEFAULT_DEALER_ADDRESS.
    DealerModel defaultDealer = new DealerModel();
    defaultDealer.corelink_rep = new ContactInfo();
    defaultDealer.corelink_rep.email = DEFAULT_DEALER_EMAIL;
    defaultDealer.corelink_rep.phone = "";
    return defaultDealer;
  }

  // find dealers for the given asset
  public List<DealerModel> getDealersForAsset(CatAssetModel asset) {
    // Null, not an empty list, means the user has no dealers; with dealers present, the returned
    // list may still be empty.
    if (dealers == null || dealers.size() == 0) {
      return null;
    }
    List<DealerModel> dealersForAsset = new ArrayList<>();
    for (DealerModel d : dealers) {
      // Matches by dealer id only. The asset must be non-null once dealers exist, and a null id on
      // either side never matches.
      if ((asset.dealer_id != null) && (d.id != null) && d.id.equals(asset.dealer_id)) {
        dealersForAsset.add(d);
      }
    }
    return dealersForAsset;
  }

  public CVAccounts getAvailableCVAccounts() {
    return availableCVAccounts;
  }

  public void setAvailableCVAccounts(CVAccounts data) {
    this.availableCVAccounts = data;
  }

  public CVAccountModel getCurrentCVAccount() {
    return currentCVAccount;
  }

  public void setCurrentCVAccount(CVAccountModel currentCVAccount) {
    this.currentCVAccount = currentCVAccount;
  }

  public CVAccountModel getBaseAccount() {
    return baseAccount;
  }

  public void setBaseAccount(CVAccountModel baseAccount) {
    this.baseAccount = baseAccount;
  }

  public String getCatRecID() {
    // Returns the profile's catrecid, or null when there is no profile.
    return (openid_profile != null && openid_profile.catrecid != null) ? openid_profile.catrecid : null;
  }

}
