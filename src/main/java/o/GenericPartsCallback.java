/*
 * Handles the reply to the generic-parts lookup. It prunes invalid alternatives from each returned
 * part and copies the alternative lists onto the request's parts by case-insensitive part number.
 * It then sorts the request's parts by name. If any part has alternatives it opens the
 * action-required screen; otherwise it goes straight to PCC. An empty reply or a failure sends the
 * user to the PCC home page. All handling runs in the callback handed to the activity's
 * hideProgressDialog.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.pm.pcc.AlternativePartsModel;
import com.cat.corelink.model.cat.pm.pcc.PCCGenericPartsResponse;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;
import com.cat.corelink.pccgenericparts.actionrequired.GenericPartsActionRequiredActivity;

import com.google.common.collect.Iterables;

import analytics.AnalyticsEnums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Callback for getting Generic parts list.
 */

class GenericPartsCallback implements IApiTask.Callback<PCCGenericPartsResponse> {

    /**
     * The request that was sent; its asset parts list is changed in place and passed on to the
     * next screen.
     */
    final PMGeneratePCCRequest request;
    /**
     * The dialog that started the call, which supplies the activity and the hasAlternativeParts
     * predicate.
     */
    final PartsResolutionDialog outer;

    GenericPartsCallback(PartsResolutionDialog partsResolutionDialog, PMGeneratePCCRequest requestInput) {
        this.outer = partsResolutionDialog;
        this.request = requestInput;
    }

    @Override
    public void onSuccess(PCCGenericPartsResponse result) {
        this.outer.activity.hideProgressDialog(() -> {
            List<PCCPartsModel> genericPartsList;
            // A null reply, a null parts list and an empty parts list are all treated the same as
            // an API error, which falls through to the else branch.
            if (result != null && result.partsList != null && !result.partsList.isEmpty()) {
                genericPartsList = new ArrayList<>();
                for (PCCPartsModel partsModel : result.partsList) {
                    // Removes the invalid alternatives through the iterator, so the response's own
                    // lists are changed in place without a ConcurrentModificationException.
                    final Iterator<AlternativePartsModel> alternativePartsModelIterator = partsModel.alternativePartsList.iterator();
                    while (alternativePartsModelIterator.hasNext()) {
                        final AlternativePartsModel model = alternativePartsModelIterator.next();
                        if (!model.isValid()) {
                            alternativePartsModelIterator.remove();
                        }
                    }
                    genericPartsList.add(partsModel);
                }

                // The parts built from the PM tasks; the response's alternatives get merged into
                // these.
                List<PCCPartsModel> partsList = this.request.getAssetPartsList();
                if (genericPartsList != null && !genericPartsList.isEmpty()) {
                    for (PCCPartsModel assetPartsModel : partsList) {
                        for (PCCPartsModel genericPartsModel : genericPartsList) {
                            // The first generic part whose number matches, ignoring case, wins.
                            // Its alternative list is shared by reference, not copied. Asset parts
                            // with no match keep the alternatives they had.
                            if (assetPartsModel.partNumber.equalsIgnoreCase(genericPartsModel.partNumber)) {
                                assetPartsModel.alternativePartsList = genericPartsModel.alternativePartsList;
                                break;
                            }
                        }
                    }
                }

                // Sorts by name with case-sensitive String.compareTo, so every part name must be
                // non-null. For example "Filter" sorts before "bolt".
                Collections.sort(partsList, (ex1, ex2) -> {
                    PCCPartsModel p1 = ex1;
                    PCCPartsModel p2 = ex2;
                    return p1.name.compareTo(p2.name);
                });

                String cwsid = ((CatUserModel) this.outer.activity.getUserManager().getUserData()).cwsid;
                Map<String, Object> cwsidMap = new HashMap<>();
                cwsidMap.put("cwsid", cwsid);
                // hasAlternativeParts is true when a part has at least one alternative. One such
                // part is enough to send the user to the resolution screen.
                if (Iterables.any(partsList, this.outer.hasAlternativeParts)) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.RESOLVE_GENERIC_PARTS_NEEDED.name(), cwsidMap);
                    GenericPartsActionRequiredActivity.start(this.outer.activity, this.request, partsList);
                } else {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.RESOLVE_GENERIC_PARTS_NOT_NEEDED.name(), cwsidMap);
                    PccNavigator.moveToPCC(this.outer.activity, this.request, NavigationOrigin.PM);
                }
            } else {
                AppLogger.log("postIdentifyGenericParts", "postIdentifyGenericParts has Api error");
                PccNavigator.moveToPCCHomePage(this.outer.activity, this.outer.activity.getEquipment().serialNumber, NavigationOrigin.PM);
            }
        });
    }

    /**
     * Any failure object, whatever it holds, is handled like an empty reply.
     */
    @Override
    public void onFailure(Object failure) {
        this.outer.activity.hideProgressDialog(() -> {
            AppLogger.log("postIdentifyGenericParts", "postIdentifyGenericParts has Api error");
            PccNavigator.moveToPCCHomePage(this.outer.activity, this.outer.activity.getEquipment().serialNumber, NavigationOrigin.PM);
        });
    }
}
