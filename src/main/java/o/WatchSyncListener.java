/*
 * Runs once the asset list is stored and sends pictures for each distinct, non-null image URL in
 * that list on a background task. It reads a URL-to-send-time map from the app preferences and
 * skips URLs sent within WatchSender.resendInterval. It then writes the updated map back.
 */
package o;

import android.os.AsyncTask;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class WatchSyncListener implements OnSuccessListener<DataItem> {
    final WatchSender sender;
    final List assets;

    WatchSyncListener(WatchSender sender, List assets) {
        this.sender = sender;
        this.assets = assets;
    }

    @Override
    public void onSuccess(DataItem dataItem) {
        // The set drops duplicate URLs, so assets that share an image send it only once.
        Set<String> imgUrls = new HashSet();
        for (WatchAsset a : (List<WatchAsset>) assets) {
            imgUrls.add(a.imageUrl);
        }
        final List<String> sendUrls = new ArrayList(imgUrls);
        AsyncTask.execute(new Runnable() {
            public void run() {
                Map<String, Long> pics = sender.host.getAppPreferences().getWatchSentPics();
                for (String url : sendUrls) {
                    if (url != null) {
                        Long timestamp = pics.get(url);
                        if (timestamp == null || System.currentTimeMillis() - timestamp.longValue() > WatchSender.resendInterval.longValue()) {
                            sender.sendPicture(url);
                            // The time is recorded even when sendPicture returns false, so a
                            // failed URL is not retried until the interval has passed.
                            pics.put(url, Long.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
                sender.host.getAppPreferences().setWatchSentPics(pics);
            }
        });
    }
}
