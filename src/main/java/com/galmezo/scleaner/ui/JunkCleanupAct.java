/*
 * Measures three groups of reclaimable storage on a worker thread, then shows a result list in
 * which ticked items form the selection to clean. initData starts the thread. The thread stores
 * sizes in the shared long fields and posts messages 1 to 3 to mHandler on the main looper. The
 * handler updates each scanning row and the headline total, and after message 3 it schedules
 * showResultRunnable. After that, the checkbox listeners from initListener keep the group box and
 * the selected-size label in step. onDestroy clears exce and removes the pending runnable, so late
 * results touch no views.
 */
package com.galmezo.scleaner.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.byou.scleaner.R;
import com.galmezo.scleaner.ui.base.IBaseActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import app.device.info.CleanSizeHelper;

/**
 * 垃圾清理：扫描系统缓存、无用安装包、下载文件三组，勾选后一键清理
 */
public class JunkCleanupAct extends IBaseActivity {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_major_size)
    public TextView tv_major_size;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tv_selected_file_size)
    public TextView tv_selected_file_size;
    @BindView(R.id.tv_onekey_cleanup)
    public TextView tv_onekey_cleanup;
    @BindView(R.id.ll_scaning)
    public LinearLayout ll_scaning;
    @BindView(R.id.tv_scaning_sys_cache_size)
    public TextView tv_scaning_sys_cache_size;
    @BindView(R.id.iv_sys_cache_scan_finish)
    public ImageView iv_sys_cache_scan_finish;
    @BindView(R.id.spin_kit1)
    public SpinKitView spin_kit1;
    @BindView(R.id.tv_scaning_nouseapp_size)
    public TextView tv_scaning_nouseapp_size;
    @BindView(R.id.iv_nouseapp_scan_finish)
    public ImageView iv_nouseapp_scan_finish;
    @BindView(R.id.spin_kit2)
    public SpinKitView spin_kit2;
    @BindView(R.id.tv_scaning_download_size)
    public TextView tv_scaning_download_size;
    @BindView(R.id.iv_download_scan_finish)
    public ImageView iv_download_scan_finish;
    @BindView(R.id.spin_kit3)
    public SpinKitView spin_kit3;
    @BindView(R.id.ll_scan_finish)
    public LinearLayout ll_scan_finish;
    @BindView(R.id.ll_sys_cache)
    public LinearLayout ll_sys_cache;
    @BindView(R.id.iv_sys_cache_toggle_arrow)
    public ImageView iv_sys_cache_toggle_arrow;
    @BindView(R.id.tv_sys_cache_size)
    public TextView tv_sys_cache_size;
    @BindView(R.id.cb_sys_cache)
    public CheckBox cb_sys_cache;
    @BindView(R.id.ll_sys_cache_item)
    public LinearLayout ll_sys_cache_item;
    @BindView(R.id.tv_sys_cache_size_item)
    public TextView tv_sys_cache_size_item;
    @BindView(R.id.cb_sys_cache_item)
    public CheckBox cb_sys_cache_item;
    @BindView(R.id.tv_log_file_size_item)
    public TextView tv_log_file_size_item;
    @BindView(R.id.cb_log_file_item)
    public CheckBox cb_log_file_item;
    @BindView(R.id.tv_curapp_size_item)
    public TextView tv_curapp_size_item;
    @BindView(R.id.cb_curapp_item)
    public CheckBox cb_curapp_item;
    @BindView(R.id.ll_nouse_app)
    public LinearLayout ll_nouse_app;
    @BindView(R.id.iv_nouse_app_toggle_arrow)
    public ImageView iv_nouse_app_toggle_arrow;
    @BindView(R.id.ll_download_file)
    public LinearLayout ll_download_file;
    @BindView(R.id.iv_download_toggle_arrow)
    public ImageView iv_download_toggle_arrow;
    @BindView(R.id.tv_download_size)
    public TextView tv_download_size;
    @BindView(R.id.cb_download)
    public CheckBox cb_download;
    @BindView(R.id.ll_download_item)
    public LinearLayout ll_download_item;

    /**
     * Cleared in onDestroy; scan results arriving later are dropped.
     */
    public boolean exce = true;

    /**
     * Byte counts written by the scan thread. Each is set before its message is sent, so the
     * handler only reads a group's values after that group has been measured; the first group is
     * the sum of cacheSize, logSize and curAppSize.
     */
    public long cacheSize;
    public long logSize;
    public long curAppSize;
    public long apkSize;
    public long trashSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_junk_cleanup;
    }

    /**
     * Nothing is prepared here; all view changes happen when scan messages arrive and in the
     * listeners.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Sizes are read off the main thread; each finished group is reported with what 1, 2, 3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All three first-group sizes are read before message 1, so the handler's sum for
                // that group is complete when it arrives.
                cacheSize = CleanSizeHelper.getCacheSize(JunkCleanupAct.this);
                logSize = CleanSizeHelper.getLogSize(JunkCleanupAct.this);
                curAppSize = CleanSizeHelper.getCurAppSize(JunkCleanupAct.this);
                mHandler.sendEmptyMessage(1);
                // apkSize is measured only after message 1 is queued, so the first row can finish
                // while the slower groups are still being read.
                apkSize = CleanSizeHelper.getApkSize(JunkCleanupAct.this);
                mHandler.sendEmptyMessage(2);
                trashSize = CleanSizeHelper.getTrashSize(JunkCleanupAct.this);
                mHandler.sendEmptyMessage(3);
            }
        }).start();
    }

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker thread is never stopped, so this check is what keeps its later messages
            // from reaching views after destroy.
            if (!exce) {
                return;
            }
            // The spinner of the finished group turns into a check
            if (msg.what == 1) {
                tv_scaning_sys_cache_size.setText(CleanSizeHelper.formatSize(cacheSize + logSize + curAppSize));
                spin_kit1.setVisibility(View.GONE);
                iv_sys_cache_scan_finish.setVisibility(View.VISIBLE);
                // The headline total grows as groups finish: message 1 shows the first group,
                // message 2 adds apkSize and message 3 adds trashSize, so it only ever counts
                // measured groups.
                showMajorSize(cacheSize + logSize + curAppSize);
            } else if (msg.what == 2) {
                tv_scaning_nouseapp_size.setText(CleanSizeHelper.formatSize(apkSize));
                spin_kit2.setVisibility(View.GONE);
                iv_nouseapp_scan_finish.setVisibility(View.VISIBLE);
                showMajorSize(cacheSize + logSize + curAppSize + apkSize);
            } else if (msg.what == 3) {
                tv_scaning_download_size.setText(CleanSizeHelper.formatSize(trashSize));
                spin_kit3.setVisibility(View.GONE);
                iv_download_scan_finish.setVisibility(View.VISIBLE);
                showMajorSize(cacheSize + logSize + curAppSize + apkSize + trashSize);
                // The checks stay on screen for 500 ms before the result list
                postDelayed(showResultRunnable, 500);
            }
        }
    };

    /**
     * Swaps the scanning panel for the result list, fills in each group and item size, ticks every
     * box and then computes the selected total. Ticking the item boxes fires itemListener once
     * initListener has registered it. The final refreshSelectedSize sets the label either way.
     */
    public Runnable showResultRunnable = new Runnable() {
        @Override
        public void run() {
            ll_scaning.setVisibility(View.GONE);
            ll_scan_finish.setVisibility(View.VISIBLE);
            // The group row shows the sum of its three item rows, which are filled in just below.
            tv_sys_cache_size.setText(CleanSizeHelper.formatSize(cacheSize + logSize + curAppSize));
            tv_sys_cache_size_item.setText(CleanSizeHelper.formatSize(cacheSize));
            tv_log_file_size_item.setText(CleanSizeHelper.formatSize(logSize));
            tv_curapp_size_item.setText(CleanSizeHelper.formatSize(curAppSize));
            tv_download_size.setText(CleanSizeHelper.formatSize(trashSize));
            // Everything starts ticked
            cb_sys_cache.setChecked(true);
            cb_sys_cache_item.setChecked(true);
            cb_log_file_item.setChecked(true);
            cb_curapp_item.setChecked(true);
            cb_download.setChecked(true);
            refreshSelectedSize();
        }
    };

    /**
     * Splits the formatted size into number and unit. KB, MB and GB are tested before the plain
     * B fallback.
     */
    private void showMajorSize(long total) {
        String size = CleanSizeHelper.formatSize(total);
        if (size.contains("KB")) {
            tv_unit.setText("KB");
            tv_major_size.setText(size.replaceAll("KB", ""));
        } else if (size.contains("MB")) {
            tv_unit.setText("MB");
            tv_major_size.setText(size.replaceAll("MB", ""));
        } else if (size.contains("GB")) {
            tv_unit.setText("GB");
            tv_major_size.setText(size.replaceAll("GB", ""));
        } else {
            tv_unit.setText("B");
            tv_major_size.setText(size.replaceAll("B", ""));
        }
    }

    /**
     * Adds up the sizes of ticked boxes only. With nothing ticked the label shows the formatted
     * size of 0, and the cleanup button then refuses to continue.
     */
    private void refreshSelectedSize() {
        long selectedSize = 0;
        if (cb_sys_cache_item.isChecked()) selectedSize += cacheSize;
        if (cb_log_file_item.isChecked()) selectedSize += logSize;
        if (cb_curapp_item.isChecked()) selectedSize += curAppSize;
        if (cb_download.isChecked()) selectedSize += trashSize;
        tv_selected_file_size.setText("已选择" + CleanSizeHelper.formatSize(selectedSize));
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The group box ticks or unticks its three items
        cb_sys_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the click has toggled the box, so isChecked is already the new state.
                // Each setChecked on an item fires itemListener, which recomputes the group box
                // from the items and refreshes the label.
                boolean checked = cb_sys_cache.isChecked();
                cb_sys_cache_item.setChecked(checked);
                cb_log_file_item.setChecked(checked);
                cb_curapp_item.setChecked(checked);
            }
        });

        // Any item change updates the selected size; the group box follows its three items
        CompoundButton.OnCheckedChangeListener itemListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the group box here does not loop back: it has a click listener, not a
                // change listener, and setChecked triggers no click.
                cb_sys_cache.setChecked(cb_sys_cache_item.isChecked() && cb_log_file_item.isChecked() && cb_curapp_item.isChecked());
                refreshSelectedSize();
            }
        };
        cb_sys_cache_item.setOnCheckedChangeListener(itemListener);
        cb_log_file_item.setOnCheckedChangeListener(itemListener);
        cb_curapp_item.setOnCheckedChangeListener(itemListener);
        // cb_download shares the listener, but the group box reads only the three system items, so
        // changing it only changes the selected total.
        cb_download.setOnCheckedChangeListener(itemListener);

        // The arrows show or hide their item lists
        iv_sys_cache_toggle_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_sys_cache_item.setVisibility(ll_sys_cache_item.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        iv_download_toggle_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_download_item.setVisibility(ll_download_item.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        tv_onekey_cleanup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only if at least one box is ticked. It then opens AirbnbAnimActivity
                // with type 3 in the bundle and closes this screen; otherwise a short toast asks
                // for a selection.
                if (cb_sys_cache_item.isChecked() || cb_log_file_item.isChecked()
                        || cb_curapp_item.isChecked() || cb_download.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    startActivity(AirbnbAnimActivity.class, bundle);
                    finish();
                } else {
                    Toast.makeText(JunkCleanupAct.this, "至少选择一个项目！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exce = false;
        // The runnable must be removed as well, because showResultRunnable does not check exce and
        // would otherwise fill the result views up to 500 ms after destroy.
        mHandler.removeCallbacks(showResultRunnable);
    }
}
