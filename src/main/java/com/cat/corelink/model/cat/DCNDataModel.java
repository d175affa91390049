/*
 * Caches equipment owner data for one device serial, together with the time it was stored. The
 * cache counts as empty once that time is more than seven days old.
 */
package com.cat.corelink.model.cat;

import android.text.format.DateUtils;

import com.cat.corelink.http.task.catapi.CatEdTask;

import java.io.Serializable;
import java.util.Map;

import org.joda.time.DateTime;

public class DCNDataModel implements Serializable {

  public CatEdTask.EquipmentOwnerData data;
  public String deviceSerial;
  public Map<String, PL161DataModel> workToolDevices;
  public long updated;

  /**
   * 7 × 86,400,000 ms = 604,800,000 ms.
   */
  private static final long CACHE_POLICY_MILLIS = 7 * DateUtils.DAY_IN_MILLIS;

  public CatEdTask.EquipmentOwnerData getData() {
    // Reading has a side effect: an unset (0) or expired stamp clears both data and updated, so
    // later calls return null until setData runs again.
    if (updated == 0 || DateTime.now().getMillis() - updated > CACHE_POLICY_MILLIS) {
      data = null;
      updated = 0;
    }
    return data;
  }

  public void setData(CatEdTask.EquipmentOwnerData data) {
    this.data = data;
    // Stamps the current time even when data is null.
    updated = DateTime.now().getMillis();
  }

  public static DCNDataModel buildDCNDataModel(CatAssetModel cam, CatEdTask.EquipmentOwnerData data) {
    // workToolDevices is left null here.
    DCNDataModel model = new DCNDataModel();
    model.setData(data);
    model.deviceSerial = cam.serialNumber;
    return model;
  }


}
