/*
 * Serves as the safety module's home screen: tiles and a toolbar open other screens, and a summary
 * card shows the most recent check record fetched from the web service. onCreate binds the views,
 * hides the card's fields, then calls loadCheckList. onRestart repeats the load, so returning to
 * this screen refreshes the card. The callback parses the reply into SafeJcDetailBean objects,
 * copies them into jcDetailList, then shows the first record or keeps the fields hidden. The
 * card's click handler reads that same list, so it opens details only after a load has returned at
 * least one record.
 */
package com.evmerel.zhhq.Safety;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeJcDetailBean;
import com.evmerel.zhhq.Safety.CompanySearch.SafeCompanySearchActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SafetyMainActivity extends AppCompatActivity {
    ImageView aqjcIV, qyssIV;
    ImageView jcjlIV, wdjcIV;
    ImageView xcryIV, companyIV;
    TextView tjTV, jcrq, jcqy, jcry, jcsjTitle;
    /**
     * Shared by the network callback, which refills it, and the card click handler, which reads
     * element 0. It is cleared and refilled in place rather than replaced, so both use one list
     * object.
     */
    List<SafeJcDetailBean> jcDetailList = new ArrayList<>();
    public Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Any other menu item falls through to return true, so every item click is reported as
            // handled.
            if(item.getItemId()==R.id.item_laws){
                try {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = new Intent();
                    // When that package is not installed this returns null, startActivity then
                    // fails, and control passes to the catch block.
                    intent = packageManager.getLaunchIntentForPackage("com.kejin.aar.aws_and_regulations");
                    startActivity(intent);
                } catch (Exception e) {
                    // The fallback hands the package download link to whichever app handles
                    // ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10:8012/flfg.apk"));
                    startActivity(intent);
                }
            }
            return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_main);
        //设置toolbar
        Toolbar toolbar=findViewById(R.id.tb_navigation);
        toolbar.inflateMenu(R.menu.safety_tool_bar);
        toolbar.setOnMenuItemClickListener(toolBarOnClickListener);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon closes this screen and returns to the one that started it.
                finish();
            }
        });
        aqjcIV = (ImageView) findViewById(R.id.tv_aqjc);
        aqjcIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyMainActivity.this,SafeMapActivity.class);
                startActivity(intent);
            }
        });

        qyssIV = (ImageView) findViewById(R.id.tv_qyss);
        qyssIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyMainActivity.this,SafeCompanySearchActivity.class);
                startActivity(intent);
            }
        });
        jcjlIV = (ImageView) findViewById(R.id.tv_jcjl);
        jcjlIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyMainActivity.this,SafeJcListActivity.class);
                // This tile and the next open the same list screen and differ only in this
                // checkType extra, "all" here and "mine" there.
                intent.putExtra("checkType","all");
                startActivity(intent);
            }
        });
        wdjcIV = (ImageView) findViewById(R.id.tv_wdjc);
        wdjcIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyMainActivity.this,SafeJcListActivity.class);
                intent.putExtra("checkType","mine");
                startActivity(intent);
            }
        });

        tjTV = (TextView) findViewById(R.id.tv_tj);
        tjTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyMainActivity.this,SafetyAndEnvironmentTjActivity.class);
                // The type extra is the only input given to the statistics screen.
                intent.putExtra("type","safe");
                startActivity(intent);
            }
        });
        jcrq = (TextView) findViewById(R.id.tv_zfsj);
        jcqy = (TextView) findViewById(R.id.tv_company_name);
        jcry = (TextView) findViewById(R.id.tv_xcry_name);
        xcryIV = (ImageView) findViewById(R.id.iv_xcry);
        companyIV = (ImageView) findViewById(R.id.iv_company);
        jcsjTitle = (TextView) findViewById(R.id.tv_zfsj_title);

        // The card fields start hidden so no placeholder text shows before a non-empty reply
        // arrives. This call must follow the findViewById lookups above, or the views would still
        // be null.
        hiddenView();
        loadCheckList();
        //点击详情跳转到录入界面
        RelativeLayout layout_jc = findViewById(R.id.layout_jc);
        layout_jc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores clicks made before the first reply or after an empty one. Element 0 is
                // the same record that onResponse put on the card.
                if (jcDetailList.size()>0){
                    SafeJcDetailBean newJcDetailBean = jcDetailList.get(0);
                    Intent intent = new Intent(SafetyMainActivity.this,SafeJcInputActivity.class);
                    intent.putExtra("newJcDetailBean",newJcDetailBean);
                    intent.putExtra("type","show");
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Uses GONE rather than INVISIBLE, so the hidden fields also take no layout space.
     */
    public void hiddenView(){
        jcrq.setVisibility(View.GONE);
        jcqy.setVisibility(View.GONE);
        jcry.setVisibility(View.GONE);
        xcryIV.setVisibility(View.GONE);
        companyIV.setVisibility(View.GONE);
        jcsjTitle.setVisibility(View.GONE);
    }
    public void showView(){
        jcrq.setVisibility(View.VISIBLE);
        jcqy.setVisibility(View.VISIBLE);
        jcry.setVisibility(View.VISIBLE);
        xcryIV.setVisibility(View.VISIBLE);
        companyIV.setVisibility(View.VISIBLE);
        jcsjTitle.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the user comes back to this screen, so a record added elsewhere
        // appears on the card. The first display relies on the call made in onCreate.
        loadCheckList();
    }

    void loadCheckList(){
        getSharedPreferences("userInfo",MODE_PRIVATE);
        Map<String,String> getLoadRecijcListParams = new HashMap<>();
        // Asks for one record starting at index 0 and sends the other filters as empty strings.
        // The card only ever reads the first element returned.
        getLoadRecijcListParams.put("number","1");
        getLoadRecijcListParams.put("startIndex","0");
        getLoadRecijcListParams.put("companyid","");
        getLoadRecijcListParams.put("poster","");
        getLoadRecijcListParams.put("departid","");
        getLoadRecijcListParams.put("bh","");
        String url = MyApplication.mBaseUrl+"hqappService.asmx/eq_check_List";
        //设置GSON格式化解析
        Gson gson = new Gson();
        // The map becomes a JSON object body such as {"number":"1","startIndex":"0",...}. HashMap
        // gives no fixed key order, so the key order in the body can vary.
        String loadRecijcListJson = gson.toJson(getLoadRecijcListParams);
        //最近检查记录网络请求
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(loadRecijcListJson)
                .build()
                .execute(new SafetyMainActivity.loadRecentTradeListCallback());
    }
    //获取检查列表网络请求的回调
    public class loadRecentTradeListCallback extends Callback<Object> {
        //将返回的数据存入容器
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // A response body can be read only once, so its text is kept here for all the parsing
            // below.
            String jcResponse = response.body().string();
            //解析并封装
            Gson gson = new Gson();
            // Parsed as a generic map only to reach the value under key "d".
            Map<String,String> map = gson.fromJson(jcResponse,Map.class);
            Log.i("jcResponse",map.toString());
            //获取其中的list列表
            String jclist = (String)map.get("d");
            Log.i("jclist",jclist);
            // The value under "d" is a string that itself contains JSON, so it is parsed a second
            // time to reach the "list" array.
            JSONObject listReadd1 = new JSONObject(jclist);
            JSONArray listRead = listReadd1.getJSONArray("list");
            //每次刷新前清空旧数据
            List<SafeJcDetailBean> newJcList = new ArrayList<>();
            // Each array element is turned back into text and mapped by Gson onto SafeJcDetailBean
            // by field name. An empty array yields an empty list, not null.
            for (int i = 0;i<listRead.length();i++){
                JSONObject jcobj = (JSONObject) listRead.get(i);
                SafeJcDetailBean jcDetailBean = new Gson().fromJson(jcobj.toString(),SafeJcDetailBean.class);
                newJcList.add(jcDetailBean);
            }
            // A new list is returned so jcDetailList is untouched while parsing runs. onResponse
            // makes the swap.
            return newJcList;
        }

        //报错函数
        @Override
        public void onError(Call call, Exception e, int id) {
            // Failures are only logged. The card keeps what it showed before, which on a first
            // load means its fields stay hidden.
            Log.i("error",e.toString());
        }

        //返回函数
        @Override
        public void onResponse(Object response, int id) {
            // The cast matches the list type that parseNetworkResponse returns.
            List<SafeJcDetailBean> jcList = (List<SafeJcDetailBean>) response;
            // Cleared and refilled in place so the card click handler keeps a valid reference.
            jcDetailList.clear();
            jcDetailList.addAll(jcList);
            // An empty result hides the fields again, which also removes a card left over from an
            // earlier load.
            if (jcList.size()==0){
                hiddenView();
            }else {
                SafeJcDetailBean newJcDetailBean = jcList.get(0);
                Log.i("test",newJcDetailBean.getCheckdate().replace(" 0:00:00","") + ","+newJcDetailBean.getCheckPeople()+","+newJcDetailBean.getCheckCompany());
                // Strips the literal suffix " 0:00:00", so "D 0:00:00" becomes "D". A date with
                // any other time part keeps it.
                jcrq.setText(newJcDetailBean.getCheckdate().replace(" 0:00:00",""));
                jcry.setText(newJcDetailBean.getCheckPeople());
                jcqy.setText(newJcDetailBean.getCheckCompany());
                // The fields are made visible only after all three texts are set, so they never
                // appear showing older values.
                showView();
            }
        }
    }
}
