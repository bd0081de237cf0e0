/*
 * Opens a server-hosted statistics page in a WebView below a toolbar whose back button finishes
 * the activity. Links clicked in the page load in the same WebView, and JavaScript is enabled for
 * the page.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;

import java.io.UnsupportedEncodingException;

public class EnvironmentManageTjzxtActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sxqkbl_tj);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        WebView webView_new = (WebView)findViewById(R.id.webView_new);

        // The address is built from mBaseUrlShort, not the mBaseUrl used for the chart requests.
        String url = MyApplication.mBaseUrlShort+"hjbgt/tb_tj1.aspx";

        try {
            // Encoding the URL to bytes and decoding them as UTF-8 gives back the same text when
            // the platform charset is UTF-8, as it is on Android. The checked exception from this
            // constructor is why the block sits in try/catch.
            webView_new.loadUrl(new String(url.getBytes(), "utf-8"));
            webView_new.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // Loading the URL here and returning true keeps navigation inside this
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }
            });
            webView_new.getSettings().setJavaScriptEnabled(true);
            webView_new.getSettings().setAllowFileAccess(true);//设置允许访问文件数据
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
