/*
 * Wraps a list of CatAssetModel as a module whose timestamp, dates, id, model and serial all come
 * from the first asset only. When the list is null or empty, each accessor returns a fallback: the
 * current time, "", null or "Unknown". The type defaults to UTILIZATION when unset, and updated
 * and last-reported dates are never stored.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatAssetsResponse implements Serializable, IModule<List<CatAssetModel>> {
    public String next;
    public int totalCount;
    public List<CatAssetModel> assets;

    private ModuleType type;

    @Override
    public List<CatAssetModel> getData() {
        return assets;
    }

    @Override
    public ModuleType getType() {
        // A null type is reported as UTILIZATION.
        return type == null ? ModuleType.UTILIZATION : type;
    }

    @Override
    public long getTimestamp() {
        // A missing list, or a first created_at that AppUtils rejects, both give the current UTC
        // time, so the response then counts as brand new when compared.
        if (assets == null || assets.isEmpty()) {
            return DateTime.now(DateTimeZone.UTC).getMillis();
        }

        String dateStr = assets.get(0).created_at;
        if (AppUtils.checkIfValid(dateStr) != null) {
            return new DateTime(dateStr, DateTimeZone.UTC).getMillis();
        }

        return DateTime.now(DateTimeZone.UTC).getMillis();
    }

    @Override
    public String getDate() {
        if (assets == null || assets.isEmpty()) {
            // Returns "" on an empty list, while getCreatedDate returns null in the same case.
            return "";
        }

        return assets.get(0).created_at;
    }

    @Override
    public void setCreatedDate(String createdDate) {
        // Writes into the first asset's created_at and does nothing when there are no assets.
        if (assets != null && !assets.isEmpty()) {
            assets.get(0).created_at = createdDate;
        }
    }

    @Override
    public String getCreatedDate() {
        if (assets == null || assets.isEmpty()) {
            return null;
        } else {
            return assets.get(0).created_at;
        }
    }

    @Override
    public void setUpdatedDate(String s) {

    }

    @Override
    public void setLastReportedDate(String s) {

    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    @Override
    public int compareTo(ITimestampedResource iTimestampedResource) {
        // only sorting with time
        return Long.signum(getTimestamp() - iTimestampedResource.getTimestamp());
    }

    @Override
    public String getId() {
        if (assets == null || assets.isEmpty()) {
            return null;
        }

        return assets.get(0).id;
    }

    @Override
    public String getModel() {
        if (assets != null && !assets.isEmpty()) {
            // Falls back to "Unknown" when the first asset's model is invalid or there are no
            // assets.
            String model = AppUtils.checkIfValid(assets.get(0).model);
            if (model != null)
                return model;
        }

        return "Unknown";
    }

    @Override
    public String getSerial() {
        if (assets != null && !assets.isEmpty()) {
            String serial = AppUtils.checkIfValid(assets.get(0).serialNumber);
            if (serial != null)
                return serial;
        }

        return "Unknown";
    }

    @Override
    public String getMake() {
        // Always returns "CAT", whatever the assets' own make fields hold.
        return "CAT";
    }
}
