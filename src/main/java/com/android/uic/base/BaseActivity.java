/*
 * Abstract base activity that runs a fixed startup sequence and gives subclasses a shared loading
 * dialog and launch helpers. onCreate stores the saved state, sets up the lifecycle helper and
 * calls removeStatusBar. It then either finishes a duplicate launcher start or sets the layout,
 * binds ButterKnife, hands the intent to getIntent(Intent) and runs the three init hooks. onPause
 * and onResume forward to the lifecycle delegate, and onDestroy closes the dialog and unbinds the
 * views.
 */
package com.android.uic.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import sdk.lifecycle.core.helper.ActivityLifecycleHelper;
import sdk.lifecycle.core.delegate.ActivityLifecycleDelegate;

/**
 * Description: Activity BASE
 */
public abstract class BaseActivity extends BaseSupportActivity {

    //保存数据
    public Bundle mSavedInstanceState;

    /**
     * 加载对话框
     */
    public ProgressDialog loadingDialog = null;

    /**
     * Set back to true by each onCreate call that gets past the early finish.
     */
    public boolean execHandler = true;
    /**
     * ButterKnife加载
     */
    public Unbinder unBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保存参数
        mSavedInstanceState = savedInstanceState;
        // Called before the duplicate-launch check, so the helper is initialized and set up even
        // for an instance that finishes at once.
        ActivityLifecycleHelper.init(this);
        ActivityLifecycleHelper.setup(this);

        // 移除状态栏
        removeStatusBar();
        // 非任务根且由桌面图标启动时直接结束，避免重复启动
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                // Returning right after finish skips setContentView and ButterKnife, so unBinder
                // stays null; the null check in onDestroy covers that path.
                finish();

                return;
            }
        }
        // 调用布局配置
        setContentView(getLayoutId());

        execHandler = true;

        //绑定ButterKnife
        unBinder = ButterKnife.bind(this);

        // Passes the launch intent to the overridable hook before initView, so subclasses can read
        // extras while building their views.
        Intent intent = getIntent();
        if (intent != null) {
            getIntent(intent);
        }
        //初始化View
        initView();
        // 初始化监听器
        initListener();

        // 数据
        initData();
    }

    /**
     * 接收启动的Intent，子类按需重写
     *
     * @param intent Intent
     */
    public void getIntent(Intent intent) {

    }

    /**
     * 解绑ButterKnife，关闭加载对话框
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a showing dialog when the activity is destroyed; the dialog object itself stays
        // in the field.
        hideLoadingDialog();
        if (unBinder != null) {
            unBinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityLifecycleDelegate.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityLifecycleDelegate.onResume(this);
    }

    /**
     * 设置layout
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    /**
     * 默认不做处理，子类可重写以移除状态栏
     */
    public void removeStatusBar() {
    }

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        // onCreate does not call this; a subclass can call it from removeStatusBar, which runs
        // before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Loading
     */
    public void showLoadingDialog(String content) {
        // Reuses one dialog per activity; the message is replaced even when the dialog is already
        // showing.
        createLoadingDialog();
        loadingDialog.setMessage(content);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // The back key can cancel the dialog, but touches outside it cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        createLoadingDialog();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 开启Activity
     */
    public void startActivity(final Class<?> activity, @Nullable final Bundle bundle) {
        // Builds an explicit intent for the given class; a null bundle adds no extras.
        final Intent intent = new Intent();
        intent.setClass(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 开启Activity
     */
    public void startActivityForResult(final Class<?> activity, @Nullable final Bundle bundle,
                                       int requestCode) {
        // Works like startActivity(Class, Bundle), but the result comes back tagged with
        // requestCode.
        final Intent intent = new Intent();
        intent.setClass(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
