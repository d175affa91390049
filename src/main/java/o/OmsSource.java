package o;

import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

/**
 * The OMS key data of this phone: the machines it holds keys for, looked up by serial or device
 * name, kept in preferences and checked against the server.
 */
public interface OmsSource {

    GetOmsTask.OmsResponse getOmsData();

    CatAssetModel getOmsAssetForSerial(String serialNumber);

    CatAssetModel getOmsAssetForDeviceName(String deviceName);

    Map<String, CatAssetModel> getStoredOmsMap();

    void storeOmsData();

    void rebaseOmsData();

    void validateOmsData(IApiTask.Callback<GetOmsTask.OmsResponse> callback);
}
