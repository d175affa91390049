package com.cat.corelink.model.cat2;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.PmOccurrenceSorter;

/**
 * Contains the cached dataset for the preventive maintenance feature.
 */
public class PMDataModel implements Serializable, ITimestampedResource {

    public PMAssetEnrollmentStateResponse pmAssetState; //storing the data related to state of an enrolled asset
    public List<PMAssetBaseCycleModel> baseCycleList; //storing the data related to base cycles of an enrolled asset
    //map of <occurrenceId, occurrenceObject>
    public Map<String, PMAssetOccurrenceModel> occurrenceResponseMap;
    //map of <occurrenceId, checklistObject>
    public Map<String, List<PMAssetOccurrenceChecklistResponse>> occurrenceChecklistMap;
    //map of <occurrenceId, rationalizationObject>
    public Map<String, PMAssetOccurrenceRationalizationResponse> occurrenceRationalizationMap;
    //map of <intervalId, utilizationObject>
    public Map<String, PMUtilizationModel> intervalUtilizationMap;
    //map of <intervalId, intervalObject>
    public Map<String, PMAssetIntervalModel> intervalResponseMap;
    // true when the first occurrence of the asset state is overdue
    public boolean hasOverdueOccurrences;

    /**
     * All caches start empty, but the fields are public and may be set to null later, so every
     * getter and setter below re-creates a missing map.
     */
    public PMDataModel() {
        occurrenceResponseMap = new HashMap<>();
        occurrenceChecklistMap = new HashMap<>();
        occurrenceRationalizationMap = new HashMap<>();
        intervalUtilizationMap = new HashMap<>();
        intervalResponseMap = new HashMap<>();
        baseCycleList = new ArrayList<>();
    }

    public void setHasOverdueOccurrences(boolean hasOverdueOccurrences) {
        this.hasOverdueOccurrences = hasOverdueOccurrences;
    }

    public boolean hasOverdueOccurrences() {
        return hasOverdueOccurrences;
    }

    /**
     * get the asset enrollment data.
     *
     * @return PMAssetEnrollmentStateResponse {@link PMAssetEnrollmentStateResponse}
     */
    public PMAssetEnrollmentStateResponse getAssetState() {
        return pmAssetState;
    }

    /**
     * Stores the asset enrollment data, caches its sorted occurrences and
     * updates the overdue flag.
     *
     * @param responseObject value to be cached.
     */
    public void setAssetState(PMAssetEnrollmentStateResponse responseObject) {
        pmAssetState = responseObject;
        // Sorting occurrence response
        if (pmAssetState != null && pmAssetState.body.occurrence != null) {
            // The list is sorted in place inside the response itself, so the overdue check below
            // reads element 0 of the sorted order and has to run after this.
            PmOccurrenceSorter.sortPmOccurrences(pmAssetState.body.occurrence);

            //Caching all the individual occurrences from the response
            for (PMAssetOccurrenceModel model : pmAssetState.body.occurrence) {
                // Entries are added, never cleared, so ids from an earlier state stay cached; a
                // duplicate id keeps the last occurrence in the list.
                setOccurrenceForId(model.occurrenceId, model);
            }
        }

        // Overdue when the first occurrence has a negative due-in value; no data means not overdue
        List<PMAssetOccurrenceModel> occurrences =
                (getAssetState() != null) ? getAssetState().body.occurrence : null;

        // Holds the list size, not an index; it is 0 when there is no state, no list or an empty
        // list, and only guards the get(0) below.
        int lastOccurrenceIdx =
                (getAssetState() != null && occurrences != null) ? occurrences.size() : 0;

        // Only the first due detail of the first occurrence counts, and that occurrence must have
        // at least one due detail.
        double duration = (lastOccurrenceIdx == 0) ? 0 : occurrences.get(0).dueDetails.get(0).dueIn;
        // The cast truncates toward zero, so -0.5 becomes 0 and is not overdue, while -1.2 becomes
        // -1 and is.
        hasOverdueOccurrences = (int) duration < 0;
    }

    public List<PMAssetBaseCycleModel> getBaseCycles() {
        return baseCycleList;
    }

    /**
     * The list is stored as given, and unlike the maps a null list is not replaced, so
     * getBaseCycles can then return null.
     */
    public void setBaseCycles(List<PMAssetBaseCycleModel> baseCycleList) {
        this.baseCycleList = baseCycleList;
    }

    /**
     * get the asset occurrence data for passed occurrence id.
     *
     * @param occurrenceId occurrence identifier
     * @return PMAssetOccurrenceModel {@link PMAssetOccurrenceModel}
     */
    public PMAssetOccurrenceModel getOccurrenceForId(String occurrenceId) {
        if (occurrenceResponseMap == null) {
            //initializing the occurrenceResponseMap
            occurrenceResponseMap = new HashMap<>();
            // A missing map is re-created and the lookup returns null instead of throwing.
            return null;
        }
        // Returns null both for an unknown id and for an id cached with a null value.
        return (occurrenceResponseMap.containsKey(occurrenceId))
                ? occurrenceResponseMap.get(occurrenceId) : null;
    }

    /**
     * Caches the asset occurrence data for the given occurrence id.
     *
     * @param occurrenceId          occurrence identifier
     * @param occurrenceResponseObj occurrence to be cached
     */
    public void setOccurrenceForId(String occurrenceId,
            PMAssetOccurrenceModel occurrenceResponseObj) {
        if (occurrenceResponseMap == null) {
            //initializing the occurrenceResponseMap
            occurrenceResponseMap = new HashMap<>();
        }
        // A HashMap accepts a null id; an existing entry for the same id is replaced.
        occurrenceResponseMap.put(occurrenceId, occurrenceResponseObj);
    }

    /**
     * get the asset interval data for passed interval id.
     *
     * @param intervalId interval identifier
     * @return PMAssetIntervalModel {@link PMAssetIntervalModel}
     */
    public PMAssetIntervalModel getIntervalForId(String intervalId) {
        if (intervalResponseMap == null) {
            //initializing the intervalResponseMap
            intervalResponseMap = new HashMap<>();
            return null;
        }
        return (intervalResponseMap.containsKey(intervalId))
                ? intervalResponseMap.get(intervalId) : null;
    }

    /**
     * Caches the asset interval data for the given interval id.
     *
     * @param intervalId          interval identifier
     * @param intervalResponseObj interval to be cached
     */
    public void setIntervalForId(String intervalId,
            PMAssetIntervalModel intervalResponseObj) {
        if (intervalResponseMap == null) {
            //initializing the intervalResponseMap
            intervalResponseMap = new HashMap<>();
        }
        intervalResponseMap.put(intervalId, intervalResponseObj);
    }

    /**
     * get the asset occurrence Rationalization data for passed occurrence id.
     *
     * @param occurrenceId occurrence identifier
     * @return PMAssetOccurrenceRationalizationResponse rationalization value
     */
    public PMAssetOccurrenceRationalizationResponse getRationalizationsForOccurrenceId(
            String occurrenceId) {
        if (occurrenceRationalizationMap == null) {
            //initializing the occurrenceRationalizationMap
            occurrenceRationalizationMap = new HashMap<>();
            return null;
        }
        return (occurrenceRationalizationMap.containsKey(occurrenceId))
                ? occurrenceRationalizationMap.get(occurrenceId) : null;
    }

    /**
     * Caches the asset rationalization for the passed occurrence id.
     *
     * @param occurrenceId          occurrence identifier
     * @param rationalizationObject rationalization to be cached
     */
    public void setRationalizationsForOccurrenceId(String occurrenceId,
            PMAssetOccurrenceRationalizationResponse rationalizationObject) {
        if (occurrenceRationalizationMap == null) {
            //initializing the occurrenceRationalizationMap
            occurrenceRationalizationMap = new HashMap<>();
        }
        occurrenceRationalizationMap.put(occurrenceId, rationalizationObject);
    }

    /**
     * get the asset occurrence checklist data for passed occurrence id.
     *
     * @param occurrenceId occurrence identifier
     * @return list of {@link PMAssetOccurrenceChecklistResponse}
     */
    public List<PMAssetOccurrenceChecklistResponse> getTasksForOccurrenceId(String occurrenceId) {
        if (occurrenceChecklistMap == null) {
            //initializing the occurrenceChecklistMap
            occurrenceChecklistMap = new HashMap<>();
            return null;
        }
        return (occurrenceChecklistMap.containsKey(occurrenceId)) ? occurrenceChecklistMap
                .get(occurrenceId) : null;
    }

    /**
     * Caches the asset occurrence checklist for passed occurrence id; null lists are ignored.
     *
     * @param occurrenceId occurrence identifier
     * @param checklistObj checklist to be cached
     */
    public void setTasksForOccurrenceId(String occurrenceId,
            List<PMAssetOccurrenceChecklistResponse> checklistObj) {
        if (occurrenceChecklistMap == null) {
            //initializing the occurrenceChecklistMap
            occurrenceChecklistMap = new HashMap<>();
        }
        // A null checklist leaves any list already cached for this id in place rather than
        // removing it.
        if (checklistObj != null) {
            occurrenceChecklistMap.put(occurrenceId, checklistObj);
        }
    }

    /**
     * get the asset utilization data for passed interval id.
     *
     * @param intervalId interval identifier
     * @return PMUtilizationModel {@link PMUtilizationModel}
     */
    public PMUtilizationModel getUtilizationForIntervalId(String intervalId) {
        if (intervalUtilizationMap == null) {
            //initializing the intervalUtilizationMap
            intervalUtilizationMap = new HashMap<>();
            return null;
        }
        return (intervalUtilizationMap.containsKey(intervalId))
                ? intervalUtilizationMap.get(intervalId)
                : null;
    }

    /**
     * Caches the utilization object for the passed interval id.
     *
     * @param intervalId        Unique identifier for asset interval
     * @param utilizationObject utilization data to be cached
     */
    public void setUtilizationForIntervalId(String intervalId,
            PMUtilizationModel utilizationObject) {
        if (intervalUtilizationMap == null) {
            //initializing the intervalUtilizationMap
            intervalUtilizationMap = new HashMap<>();
        }
        // A null utilization is stored as is, so a later lookup cannot tell it from an unknown
        // interval id.
        intervalUtilizationMap.put(intervalId, utilizationObject);
    }

    /**{@inheritDoc}*/
    @Override
    public String getLastReportedDate() {
        // The timestamp methods carry no data: getters return null or 0 and setters discard their
        // argument.
        return null;
    }

    /**{@inheritDoc}*/
    @Override
    public void setLastReportedDate(String date) {}

    /**{@inheritDoc}*/
    @Override
    public String getCreatedDate() {
        return null;
    }

    /**{@inheritDoc}*/
    @Override
    public void setCreatedDate(String date) {}

    /**{@inheritDoc}*/
    @Override
    public String getUpdatedDate() {
        return null;
    }

    /**{@inheritDoc}*/
    @Override
    public void setUpdatedDate(String date) {}

    /**{@inheritDoc}*/
    @Override
    public String getDate() {
        return null;
    }

    /**{@inheritDoc}*/
    @Override
    public long getTimestamp() {
        return 0;
    }

    /**{@inheritDoc}*/
    @Override
    public int compareTo(ITimestampedResource resource) {
        // Always 0, so any two instances compare as equal and ordering by timestamp keeps no
        // meaningful order among them.
        return 0;
    }
}
