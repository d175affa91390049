/*
 * Contract for storing, looking up and refreshing OMS asset data: find assets by serial or device
 * name, read the stored map, and validate through an API task callback.
 */
package common;

import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

public interface OmsRepository {
    void storeOmsData();

    CatAssetModel getOmsAssetForSerial(String serial);

    CatAssetModel getOmsAssetForDeviceName(String name);

    Map<String, CatAssetModel> getStoredOmsMap();

    void validateOmsData(IApiTask.Callback<GetOmsTask.OmsResponse> callback);

    void rebaseOmsData();

    GetOmsTask.OmsResponse getOmsData();
}
