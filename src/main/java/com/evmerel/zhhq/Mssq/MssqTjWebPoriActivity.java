/*
 * Shows one of three server-hosted statistics pages inside a WebView. It picks the page address
 * and the toolbar title from a type key. That key comes from the launch Intent, or from the saved
 * state when the activity is recreated. onSaveInstanceState writes the key back, so the same page
 * reloads when the activity is rebuilt.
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

/**
 * 图表页面： 1.事项处理增量 2.填报事由同环比分析 3.公文数量同环比分析
 */
public class MssqTjWebPoriActivity extends AppCompatActivity {

    WebView webView;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxqkbl_tj);

        Toolbar toolbar=(Toolbar)findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_navi_titile=(TextView)findViewById(R.id.tv_navi_titile);

        Intent intent=getIntent();
        if(savedInstanceState==null){
            type=intent.getStringExtra("type");
        }else
            type=savedInstanceState.getString("type");


        String url="";
        // The switch on a String needs type to be non-null. A key other than the three cases
        // leaves url empty and the title unchanged.
        switch (type){
            case "sxclzl":
                url= MyApplication.mBaseUrlShort + "zwjh/y_tb3.aspx";
                tv_navi_titile.setText("事项处理增量");
                break;
            case  "tbsythbfx":
                url= MyApplication.mBaseUrlShort + "zwjh/tb_tj3.aspx";
                tv_navi_titile.setText("填报事由同环比分析");
                break;
            case  "gwslthbfx":
                url=MyApplication.mBaseUrlShort+"workflow/tj/tj4.aspx";
                tv_navi_titile.setText("公文数量同环比分析");
                break;
        }

        webView=(WebView)findViewById(R.id.webView_new);

        try {
            // String(byte[], String) declares UnsupportedEncodingException, which is why these
            // steps sit inside the try block.
            String wbUrl = new String(url.getBytes(), "utf-8");
            webView.loadUrl(wbUrl);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link in this same view and returning true keeps followed links
                    // inside this WebView instead of handing them to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            WebSettings wbs = webView.getSettings();
            wbs.setJavaScriptEnabled(true);
            wbs.setAllowFileAccess(true);//设置可以访问文件

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the key so that onCreate can read it from the bundle when the activity is
        // recreated.
        outState.putString("type", type);
    }
}
