/*
 * Shows one of two server pages under MyApplication.mBaseUrlShort inside a WebView, chosen by the
 * type extra. type is read from the launching intent on first creation and from saved state after
 * recreation, and onSaveInstanceState writes it back under the same key so a recreated activity
 * opens the same page. Links followed inside the page keep loading in the same WebView.
 */
package com.evmerel.zhhq.EnvironmentManage;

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

public class EnvironmentManageOnlineChartActivity extends AppCompatActivity {

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxqkbl_tj);;

        Intent intent = getIntent();
        // A null Bundle means a fresh start, so type comes from the intent; otherwise the value
        // saved in onSaveInstanceState is used.
        if(savedInstanceState==null) {
            type = intent.getStringExtra("type");
        }else {
            type = savedInstanceState.getString("type");
        }

        Toolbar toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv = (TextView)this.findViewById(R.id.tv_navi_titile);
        tv.setText("短信回访分析");

        WebView webView = (WebView) findViewById(R.id.webView_new);

        String urlToLoad = "";

        if(type.equals("dxhfblt")){
            urlToLoad = MyApplication.mBaseUrlShort + "hjbgt/table_bilitu.aspx";
        }
        else if(type.equals("dxhffx")){
            urlToLoad = MyApplication.mBaseUrlShort + "hjbgt/tj20.aspx";
        }


        try {
            // On Android the default charset is UTF-8, so this round trip leaves the URL
            // unchanged; it is what makes the UnsupportedEncodingException catch necessary.
            urlToLoad = new String(urlToLoad.getBytes(),"utf-8");
            webView.loadUrl(urlToLoad);
            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Loading the URL into the same view and returning true keeps navigation
                    // inside this WebView.
                    view.loadUrl(url);
                    return true;
                }
            }
            );
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            // Wide viewport with overview mode fits the server page to the screen width.
            webView.getSettings().setUseWideViewPort(true);
            //自适应
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //自适应屏幕
            webView.getSettings().setLoadWithOverviewMode(true);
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
