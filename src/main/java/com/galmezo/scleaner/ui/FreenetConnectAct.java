package com.galmezo.scleaner.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.mapping.agent;
import com.byou.lib.GlobalService;
import com.byou.scleaner.R;

import java.util.Random;

import app.data.local.prefs.Prefs;
import sdkutil.core.util.diagnostics.DeviceInfo;
import app.device.info.DateKeyHelper;

public class FreenetConnectAct extends Activity {

    public RelativeLayout rootLayout;
    public TextView ssidView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freewifi_connect);
        initViews();
    }

    public final void initViews(){
        rootLayout = findViewById(R.id.rl_root);
        TextView connect = findViewById(R.id.tv_connect);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FreenetConnectAct.this, MainEntrance.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putString(DeviceInfo.decodeBase64(""), "freewifi_connect");
                intent.putExtras(bundle);
                agent.handler_a(FreenetConnectAct.this,intent,GlobalService.class);
                FreenetConnectAct.this.finish();
            }
        });
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FreenetConnectAct.this, MainEntrance.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putString(DeviceInfo.decodeBase64(""), "freewifi_connect");
                intent.putExtras(bundle);
                agent.handler_a(FreenetConnectAct.this,intent,GlobalService.class);
                FreenetConnectAct.this.finish();
            }
        });

        Random random = new Random();
        int randint = 80+random.nextInt(15);
        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(randint + "%");

        ssidView = findViewById(R.id.tv_ssid);
        String ssid = Prefs.getString(this, "outside_guide_freewifi_connect_ssid", "");
        if(TextUtils.isEmpty(ssid)){
            ssidView.setText("连接附近wifi");
        }else{
            ssidView.setText("连接" +ssid);
        }

        //关闭
        ImageView close = findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreenetConnectAct.this.finish();
            }
        });
        int freenetconnectnum  = Prefs.getInt(this, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"_freewifi_connect_num", 0);
        freenetconnectnum += 1;
        Prefs.put(this, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"_freewifi_connect_num", freenetconnectnum);
        Prefs.put(this, DateKeyHelper.getDateKey(DateKeyHelper.DateType.ONLY_DAY)+"_freewifi_connect_time", System.currentTimeMillis());
    }

}
