/*
 * Shows the privacy policy page in a WebView with a spinning loader. initView sets the title and
 * builds the loader, and initData loads the page. ProgressChromeClient hides the loader when
 * loading reaches 100 and shows it again for any later load. The WebView is destroyed together
 * with the activity.
 */
package com.galmezo.scleaner.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.uic.base.BaseActivity;
import com.byou.scleaner.R;
import com.github.ybq.android.spinkit.SpinKitView;

import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class PrivatePolicyAct extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.spin_kit)
    public SpinKitView spin_kit;


    @Override
    public int getLayoutId() {
        return R.layout.activity_private_policy;
    }

    @Override
    public void initView() {
        tv_title.setText(getResources().getString(R.string.settings_private_policy));
        int color = getResources().getColor(R.color.blue_1C58B1);
        // Builds the loading animation from Style.CIRCLE and tints it with the title
        // colour.
        Sprite sprite = SpriteFactory.create(Style.CIRCLE);
        sprite.setColor(color);
        spin_kit.setIndeterminateDrawable(sprite);
    }

    @Override
    public void initData() {
        WebViewOption("https://policy.example/");
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Enables JavaScript, script-opened windows and DOM storage before attaching the clients and
     * loading, so the first load already uses them.
     */
    private void WebViewOption(String url) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webview.setWebViewClient(new PageWebViewClient());
        webview.setWebChromeClient(new ProgressChromeClient());
        webview.loadUrl(url);
    }

    public class PageWebViewClient extends WebViewClient {

        /**
         * Returning the default result lets the WebView load links itself rather than handing them
         * to another app.
         */
        @Override// 覆盖url
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100. At 100 the loader is hidden, and any lower value, as
            // when a link starts a new load, makes it visible again if it was hidden.
            if (newProgress == 100) {
                if (null != spin_kit)
                    spin_kit.setVisibility(View.GONE);
            } else {
                if (null != spin_kit) {
                    if (spin_kit.getVisibility() == View.GONE)
                        spin_kit.setVisibility(View.VISIBLE);
                }

            }
            super.onProgressChanged(view, newProgress);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView once the activity ends; the null check keeps this from failing when
        // the field is not set.
        if (null != webview) webview.destroy();
    }
}
