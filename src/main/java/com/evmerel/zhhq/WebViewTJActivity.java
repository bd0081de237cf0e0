/*
 * Shows a statistics web page in a WebView. onCreate reads the "flag" extra, maps "0" to "6" to
 * one of seven relative page paths, and appends the path to MyApplication.mBaseUrlShort. init then
 * loads the page with JavaScript enabled and keeps followed links inside the same WebView.
 */
package com.evmerel.zhhq;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.evmerel.zhhq.MyApplication.MyApplication;

public class WebViewTJActivity extends Activity {
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_tj);
        // Must come after setContentView, since the generated binder looks up webView in the
        // inflated layout.
        ButterKnife.bind(this);
strFlag=getIntent().getStringExtra("flag");
        // Flags are compared as strings; for example "3" selects countHzMonth.aspx. For a flag
        // outside "0" to "6", strUrl stays null and the concatenation below appends the text
        // "null".
        if (strFlag.equals("0")){
            strUrl="hjbgt/river/riverInfo/countHzPatrol.aspx";
        }
        if (strFlag.equals("1")){
            strUrl="hjbgt/river/riverInfo/countRiver.aspx";
        }
        if (strFlag.equals("2")){
            strUrl="hjbgt/river/riverInfo/countHzYear.aspx";
        }
        if (strFlag.equals("3")){
            strUrl="hjbgt/river/riverInfo/countHzMonth.aspx";
        }
        if (strFlag.equals("4")){
            strUrl="hjbgt/river/riverInfo/countDepartYear.aspx";
        }
        if (strFlag.equals("5")){
            strUrl="hjbgt/river/riverInfo/countDepartMonth.aspx";
        }
        if (strFlag.equals("6")){
            strUrl="hjbgt/river/riverInfo/countDepartHour.aspx";
        }
        String strWEbUrl=MyApplication.mBaseUrlShort + strUrl;
        init(strWEbUrl);
    }
    private String strFlag="";
    private String strUrl;
    /**
     * The parameter shadows the strUrl field and holds the full address, not the relative path.
     */
    private void init(String strUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(strUrl);
        // Returning true after loading the url in the same view keeps clicked links inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
