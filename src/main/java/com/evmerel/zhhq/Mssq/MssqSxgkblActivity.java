/*
 * Shows one of three server-rendered statistics pages in a WebView, picked by a "type" string.
 * onCreate reads the type from the launching intent, or from the saved bundle after recreation,
 * maps it to a URL and title, and loads it. onSaveInstanceState stores the type so a recreated
 * screen opens the same page.
 */
package com.evmerel.zhhq.Mssq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;

import java.io.UnsupportedEncodingException;

public class MssqSxgkblActivity extends AppCompatActivity {
    WebView webView;
    String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxqkbl_tj);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        String url = "";
        Intent intent = getIntent();
        // A fresh launch reads the intent extra; a recreated activity uses the value saved by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            type = intent.getStringExtra("type");
        } else {
            type = savedInstanceState.getString("type");
        }
        // A null type makes this switch throw; an unknown value leaves url empty and the title as
        // laid out.
        switch (type){
            case "sxgkbl":
                url = MyApplication.mBaseUrlShort+"zwjh/y_tb1.aspx?realName="+"民声110服务科";
                tvTitle.setText("事项概况比例图");
                break;
            case "wbjclpm":
                url = MyApplication.mBaseUrlShort+"zwjh/y_tb2.aspx";
                tvTitle.setText("委办局处理排名");
                break;
            case "gwclly":
                url = MyApplication.mBaseUrlShort+"workflow/tj/tj5.aspx";
                tvTitle.setText("公文处理来源比例图");
                break;
        }

        webView = (WebView) findViewById(R.id.webView_new);
        try {
            // Android's default charset is UTF-8, so this byte round trip returns the same text.
            String strInUTF8 = new String(url.getBytes(), "utf-8");//以UTF-8编码

            webView.loadUrl(strInUTF8);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading (WebView view, String url){
                    //使用WebView加载显示url
                    view.loadUrl(url);
                    //返回true
                    return true;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }
}
