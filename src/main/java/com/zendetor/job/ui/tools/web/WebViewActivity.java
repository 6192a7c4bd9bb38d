/*
 * Shows a web page or an HTML string in a custom WebView under the app's title bar; the url, the
 * title and the H5-title flag arrive in the launch extras. initData reads the extras and adds the
 * login token to http urls on the app's own site host. It then either loads the url or renders the
 * string as HTML. The back key and the left title button step back through page history before
 * closing, and a long press on an image asks for storage permission before offering to save it.
 * Titles reported by the page replace the title bar text.
 */
package com.zendetor.job.ui.tools.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.databinding.ActivityWebViewBinding;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.LogUtils;
import com.zendetor.job.widget.MyWebView;
import com.permissionx.guolindev.PermissionX;

public class WebViewActivity extends BaseActivity<MainViewModel, ActivityWebViewBinding> {

    private static final String TAG = "WebviewActivity";
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Extra keys written by every launch path and read back in initData.
     */
    public static final String HIDEH5TITLE = "isHideH5Title";

    private String mUrl;
    private String mTitle;
    private MyWebView mWebView;
    /**
     * Starts as true, but initData overwrites it whenever extras exist, and a missing flag then
     * reads as false.
     */
    private boolean isHideH5Title = true;


    public static void skipTo(BaseActivity baseActivity, String url, String title, boolean isHideH5Title) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putBoolean(HIDEH5TITLE, isHideH5Title);
        baseActivity.skipIntent(WebViewActivity.class, bundle);
    }

    public static void skipTo(BaseFragment baseFragment, String url, String title, boolean isHideH5Title) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putBoolean(HIDEH5TITLE, isHideH5Title);
        baseFragment.skipIntent(WebViewActivity.class, bundle);
    }

    /** Opens the page with the H5 page's own title bar hidden (the default). */
    public static void skipTo(BaseFragment baseFragment, String url, String title) {
        skipTo(baseFragment, url, title, true);
    }

    /** An intent for a page of the site, given by its path (e.g. "/company-info-verify"). */
    public static Intent newIntentPart(Context context, String path, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, SystemConst.getSiteUrl() + path);
        intent.putExtra(TITLE, title);
        intent.putExtra(HIDEH5TITLE, true);
        return intent;
    }

    public static void skipTo(Context context, String url, String title, boolean isHideH5Title) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putBoolean(HIDEH5TITLE, isHideH5Title);
        Intent intent = new Intent(context, WebViewActivity.class);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-activity context requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mWebView = binding.webView;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mUrl = data.getString(WebViewActivity.URL);
            mTitle = data.getString(WebViewActivity.TITLE);
            // Bundle.getBoolean returns false for a missing key, so a launch that leaves the flag
            // out shows the page's own title.
            isHideH5Title = data.getBoolean(HIDEH5TITLE);
            // The right title button closes the screen at once, while the left one first steps
            // back through page history.
            binding.title.ivRight1.setVisibility(View.VISIBLE);
            binding.title.ivRight1.setImageResource(R.drawable.umeng_union_lp_close);
            binding.title.ivRight1.setOnClickListener(v -> {
                finish();
            });
            if(!TextUtils.isEmpty(mTitle)) {
                binding.title.tvTitle.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mUrl)) {

                // The H5-title setting is applied before any content is loaded.
                initWebView();

                // A value starting with "http" is loaded as a url; any other string is treated as
                // HTML content.
                if (mUrl.startsWith("http")) {
                    // Pass the login token to the site's own pages unless the url already carries one
                    if (!mUrl.contains("token")
                            && TextUtils.equals(Uri.parse(mUrl).getHost(), Uri.parse(SystemConst.getSiteUrl()).getHost())) {
                        mUrl += (mUrl.contains("?") ? '&' : '?');
                        mUrl += "token=" + SystemConst.getToken();
                    }
                    mWebView.loadUrl(mUrl);
                     // The token is masked before logging: the pattern replaces everything after
                     // "token=" up to the next "&".
                     LogUtils.d("WebView Url: " + mUrl.replaceAll("token=[^&]*", "token=***"));
                } else {
                    String htmlData = mWebView.getHtmlData(mUrl);
                    // The string first goes through the WebView's getHtmlData and is then rendered
                    // as UTF-8 HTML with no base url and no history url.
                    mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                }
            }
        }
    }

    private void initWebView() {
        if (isHideH5Title) {
            mWebView.setHideH5Title();
        }
    }

    @Override
    protected void setListener() {
        binding.title.ivLeft.setOnClickListener(v -> {
            goBack();
        });

        // Titles reported by the page overwrite the title that came in the extras.
        mWebView.setMyWebViewCallback(new MyWebView.MyWebViewCallback() {
            @Override
            public void onTitle(String title) {
                binding.title.tvTitle.setText(title);
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only long presses on an image, alone or inside a link, are handled; any other
                // target returns false, so the default long-press handling still runs.
                WebView.HitTestResult hr = mWebView.getHitTestResult();
                if(hr == null){
                    return false;
                }

                int hitType = hr.getType();
                if(hitType != WebView.HitTestResult.IMAGE_TYPE && hitType != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                    return false;
                }

                // Storage permission is requested on every image long press. The save popup opens
                // only when it is granted, and a request that is denied for good offers to open
                // the settings instead.
                PermissionX.init(WebViewActivity.this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onForwardToSettings((scope, deniedList) -> {
                            scope.showForwardToSettingsDialog(deniedList,
                                    "保存图片需要存储权限，请前往设置中打开",
                                    "确定",
                                    "取消");
                        })
                        .request(((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                String url = hr.getExtra();
                                DialogUtils.INSTANCE.showSaveImagePopup(getContext(), url);
                            }
                        }));

                // The press is consumed right away, before the permission result arrives.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through page history and consumes the key; only when there is no
        // history does the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        Log.d(TAG, "goBack: ");
        // Posted to the UI thread, so a call from another thread still reaches the WebView on the
        // UI thread; with no history left the screen closes.
        runOnUiThread(() -> {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected ActivityWebViewBinding getViewBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The page is cleared before the WebView is destroyed, and both steps run before the
            // base onDestroy.
            mWebView.loadUrl(null);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
