/*
 * Shows the user agreement page inside a WebView on a BaseActivity screen. The four view fields
 * are filled by UserAgreementAct_ViewBinding. initView sets the title and gives the spinner a blue
 * circle drawable, initData configures the WebView and starts the load, and initListener makes the
 * back icon close the screen. ProgressChromeClient hides or shows the spinner as load progress is
 * reported, and onDestroy releases the WebView.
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
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class UserAgreementAct extends BaseActivity {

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
        tv_title.setText(getResources().getString(R.string.settings_user_agreement));
        // The spinner gets a circle-style sprite tinted with the app's blue instead of its default
        // drawable.
        Sprite sprite = SpriteFactory.create(Style.CIRCLE);
        sprite.setColor(getResources().getColor(R.color.blue_1C58B1));
        spin_kit.setIndeterminateDrawable(sprite);
    }

    @Override
    public void initData() {
        WebViewOption("https://agreement.example/usr.php");
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(v -> {
            UserAgreementAct.this.finish();
        });
    }

    /**
     * Both clients are attached before loadUrl so that the progress callbacks for the first load
     * already drive the spinner.
     */
    private void WebViewOption(String url) {

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//允许运行js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹窗
        settings.setDomStorageEnabled(true);//允许DOM storage 使用Localstroage

        webview.setWebViewClient(new PageViewClient());
        webview.setWebChromeClient(new ProgressChromeClient());
        webview.loadUrl(url);

    }

    //设置进度条
    private class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100: at 100 the spinner is hidden, and below 100 it is shown
            // again only if it was hidden, so repeated low values cause no extra visibility
            // changes; the null checks cover callbacks that arrive after unbind has cleared
            // spin_kit.
            if (newProgress == 100) {
                if (spin_kit != null) {
                    spin_kit.setVisibility(View.GONE);
                }
            } else {
                if (spin_kit != null && spin_kit.getVisibility() == View.GONE)
                    spin_kit.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Both overrides defer to the default WebViewClient, so links load inside this WebView and
     * nothing happens when a page finishes.
     */
    private class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            //网页加载完毕
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the field having been cleared by the binder's unbind; destroy
        // frees the WebView's resources once the screen is gone.
        if (webview != null) {
            webview.destroy();
        }
    }
}
