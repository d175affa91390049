/*
 * Click listener that holds a WebView and passes it to PCCWebViewActivity.handleClick on each
 * click, ignoring which view was clicked.
 */
package o;

import android.view.View;
import android.webkit.WebView;

import com.cat.corelink.pccweb.PCCWebViewActivity;

public final class PccWebViewClickListener implements View.OnClickListener {
    public final WebView webView;

    public PccWebViewClickListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        PCCWebViewActivity.handleClick(webView);
    }
}
