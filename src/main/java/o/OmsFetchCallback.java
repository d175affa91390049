package o;

import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;

/**
 * Callback for getOms. retry is true only for the first fetch, so a failure there falls back once
 * to postOmsWithRetry. A failure after that fallback goes straight to callback.
 */
final class OmsFetchCallback
    implements IApiTask.Callback<GetOmsTask.OmsResponse>
{

    OmsFetchCallback(OmsCache omscache, IApiTask.Callback callback, boolean flag)
    {
        outer = omscache;
        this.callback = callback;
        retry = flag;
    }

    @Override
    public final void onSuccess(GetOmsTask.OmsResponse omsresponse)
    {
        // A null response calls neither onSuccess nor onFailure on callback.
        if(omsresponse != null)
        {
            outer.applyOms(omsresponse, callback);
            outer.omsData = omsresponse;
            outer.storeOmsData();
        }
    }

    @Override
    public final void onFailure(Object obj)
    {
        if(retry)
        {
            outer.postOmsWithRetry(callback);
            return;
        } else
        {
            callback.onFailure(obj);
            return;
        }
    }

    private IApiTask.Callback callback;
    final OmsCache outer;
    private boolean retry;
}
