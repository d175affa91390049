/*
 * Keeps one WebView per promotion object id in a lazily created singleton so a view can be reused
 * instead of rebuilt. It tears views down one at a time or all together. Detaching from the parent
 * and bulk destruction are posted to the main looper, while lookups and map changes run on the
 * calling thread.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import static abbi.io.abbisdk.Logger2.error;

public class WebViewPool
{
    public HashMap<String , WebView> views = new HashMap<>();
    public static WebViewPool instance;

    public static WebViewPool getInstance() {
        if (instance == null) {
            instance = new WebViewPool();
        }
        return instance;
    }

    /**
     * A new view is created with the given context. An existing view has its removal from its old
     * parent posted to the main thread, so that removal happens only after this method returns.
     */
    public WebView getOrCreateWebView(String promoObjId , Context context){
        WebView webView  = views.get(promoObjId);
        if(webView == null){
            webView = new WebView(context);
            views.put(promoObjId , webView);

        }else{
            detachFromParent(webView);
        }
        return webView;
    }

    public void destroyAll(){

        // Teardown is posted to the main thread because WebView methods must be called on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper()); //run on the UI thread
        handler.post(new Runnable() {
            public void run() {
                try {
                    // copy the ids, destroyView removes entries from the map
                    Set<String> webViews = new HashSet<>(views.keySet());
                    for (String id : webViews) {
                        destroyView(id);
                    }
                } catch (Throwable e) {
                    error("failed to destroy webView " + e.getMessage());
                }
            }

        });
    }


    public void detachFromParent(final WebView webView){
        if(webView.getParent() != null){
            Handler handler = new Handler(Looper.getMainLooper()); //run on the UI thread
            handler.post(new Runnable() {
                public void run() {
                    // The parent is checked again because it may have changed between posting and
                    // running.
                    if (webView.getParent() != null) {
                        ViewGroup vg = (ViewGroup) webView.getParent();
                        vg.removeView(webView);
                    }
                }
            });
        }
    }

   public void destroyView(String objId){
       // The entry is removed first, so a later getOrCreateWebView builds a fresh view for this
       // id. If a teardown call throws, it is logged and the remaining calls are skipped.
       WebView webView = views.remove(objId);
       if(webView != null){
           try {
               detachFromParent(webView);
               webView.loadUrl("about:blank");
               webView.onPause();
               webView.removeAllViews();
               webView.destroyDrawingCache();
           }catch(Exception e){
               error(e.getMessage());
           }

       }
   }


}
