package com.zendetor.job.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: JavaScript on, links stay inside, the page title is reported, and the
 * page's own header can be hidden where the screen shows its own title.
 */
public class MyWebView extends WebView {
    private MyWebViewCallback mCallback;
    private boolean mHideH5Title;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage is enabled because pages that use localStorage fail without it.
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mHideH5Title) {
                    // This runs after every finished page and hides only the first header element,
                    // since querySelector returns the first match.
                    view.evaluateJavascript("var h=document.querySelector('header');if(h){h.style.display='none';}", null);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mCallback != null) {
                    mCallback.onTitle(title);
                }
            }
        });
    }

    /**
     * There is no way to switch this off; once set, it applies to every later page.
     */
    public void setHideH5Title() {
        mHideH5Title = true;
    }

    public void setMyWebViewCallback(MyWebViewCallback callback) {
        mCallback = callback;
    }

    /** Wraps an HTML fragment into a page that fits the screen width. */
    public String getHtmlData(String body) {
        // The body is inserted as it is, without escaping. The style rule scales wide images down
        // to the screen width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
    }

    public interface MyWebViewCallback {
        void onTitle(String title);
    }
}
