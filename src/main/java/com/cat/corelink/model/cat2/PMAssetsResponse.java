/*
 * Exposes a multi-asset response as an ITimestampedResource by reading only the first asset detail
 * in body.assets. The timestamp comes from that detail's first occurrence if there is one,
 * otherwise from the asset's lastReportedDate, otherwise it is 0. The created date goes through
 * the first occurrence, and the last-reported date goes through the asset. Every accessor
 * dereferences body directly, so body must be set before any accessor is called.
 */
package com.cat.corelink.model.cat2;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PMAssetsResponse implements Serializable, ITimestampedResource {
    public PMAssetEnrollmentBody body;
    public boolean success;

    @Override
    public long getTimestamp() {
        // For example, a first detail with an empty occurrence list but a non-null asset takes the
        // lastReportedDate branch below.
        boolean occurrencesValid = (body.assets != null && !body.assets.isEmpty() && body.assets.get(0).occurrence != null && !body.assets.get(0).occurrence.isEmpty());
        boolean assetValid = (body.assets != null && !body.assets.isEmpty() && body.assets.get(0).asset != null);

        if (occurrencesValid) {
            return this.body.assets.get(0).occurrence.get(0).getTimestamp();
        } else if (assetValid) {
            // DateTime.parse expects an ISO-8601 string and throws on a null or unparseable
            // lastReportedDate.
            return DateTime.parse(this.body.assets.get(0).asset.lastReportedDate).getMillis();
        } else
            return 0;
    }

    @Override
    public String getDate() {
        // Unlike the other resources in this package, this one renders its date string in UTC
        // rather than the default time zone.
        return new DateTime(getTimestamp(), DateTimeZone.UTC).toString();
    }

    @Override
    public void setCreatedDate(String string) {
        boolean occurrencesValid = (body.assets != null && !body.assets.isEmpty() && body.assets.get(0).occurrence != null && !body.assets.get(0).occurrence.isEmpty());

        if (occurrencesValid) {
            // Delegates to the occurrence, which stores the value as its servicedDate.
            this.body.assets.get(0).occurrence.get(0).setCreatedDate(string);
        }
    }

    @Override
    public String getCreatedDate() {
        boolean occurrencesValid = (body.assets != null && !body.assets.isEmpty() && body.assets.get(0).occurrence != null && !body.assets.get(0).occurrence.isEmpty());

        return occurrencesValid ? this.body.assets.get(0).occurrence.get(0).getCreatedDate() : null;
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public void setUpdatedDate(String string) {
    }

    @Override
    public String getLastReportedDate() {
        boolean assetValid = (body.assets != null && !body.assets.isEmpty() && body.assets.get(0).asset != null);

        return assetValid ? this.body.assets.get(0).asset.lastReportedDate : null;
    }

    @Override
    public void setLastReportedDate(String lastReportedDate) {
        boolean assetValid = (body.assets != null && !body.assets.isEmpty() && body.assets.get(0).asset != null);

        if (assetValid) {
            this.body.assets.get(0).asset.lastReportedDate = lastReportedDate;
        }
    }

    @Override
    public int compareTo(ITimestampedResource o) {
        // Every instance compares equal, so a stable sort leaves these responses in their existing
        // order.
        return 0;
    }

    /**
     * PMAssetEnrollmentBody and PMAssetDetail are inner, non-static classes, so each instance
     * belongs to an enclosing PMAssetsResponse.
     */
    public class PMAssetEnrollmentBody implements Serializable {
        public List<PMAssetDetail> assets;
    }

    public class PMAssetDetail implements Serializable {
        public List<PMAssetOccurrenceModel> occurrence;
        public PMAssetResponse asset;
    }
}
