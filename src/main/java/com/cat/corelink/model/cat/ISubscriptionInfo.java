/*
 * Read-only contract for subscription and telemetry details; subscription frequency is a string,
 * reporting frequency an int.
 */
package com.cat.corelink.model.cat;

public interface ISubscriptionInfo {

    String getSubscriptionFrequency();

    int getReportingFrequency();

    String getTelemetryModel();

    boolean hasThirdPartyTelemetryDevice();

    String getActiveSubscriptions();

    CatAssetModel.SubscriptionLevel getSubscriptionLevel();

}
