/*
 * Shows a menu screen with three entries, each opening a document list screen, plus a badge with
 * the count of documents waiting for approval. onCreate binds the views with ButterKnife, sets the
 * click handlers and the toolbar back action, then calls loadQwqbEventList. onRestart calls it
 * again, so the badge is refreshed when the user comes back from a list. The request goes out
 * through OkHttpUtils, and the nested callback parses the reply and shows or hides the badge.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyWorkFlowMainActivity extends AppCompatActivity {

    Toolbar toolBar;
    @BindView(R.id.layout_wfqdgw)
    RelativeLayout wfqdgwLayout;
    @BindView(R.id.layout_wcydgw)
    RelativeLayout wcydgwLayout;
    @BindView(R.id.layout_gwqp)
    RelativeLayout gwqpLayout;
    @BindView(R.id.tv_gwqp_count)
    TextView gwqpCountTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_flow);
        // Must run after setContentView, since the bound fields are looked up in the inflated
        // layout and the click listeners below use them.
        ButterKnife.bind(this);

        wfqdgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWorkFlowMainActivity.this,WfqdgwListActivity.class);
                intent.putExtra("eventid","0");
                startActivity(intent);
            }
        });

        wcydgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWorkFlowMainActivity.this,WcydgwListActivity.class);
                // With eventid "0", WcydgwListActivity keeps its search entry and default title;
                // any other value hides search and retitles the screen.
                intent.putExtra("eventid","0");
                startActivity(intent);
            }
        });

        gwqpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWorkFlowMainActivity.this, GwqpListActivity.class);
                startActivity(intent);
            }
        });

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadQwqbEventList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadQwqbEventList();
    }

    //加载待审批公文数量
    public void loadQwqbEventList() {
        // The badge stays hidden until a reply arrives, so a count from an earlier load isn't
        // shown while the new one is pending or after it fails.
        gwqpCountTV.setVisibility(View.GONE);

        SharedPreferences mshared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The login id saved under "userInfo" is the only value sent; it is an empty string when
        // nothing is stored.
        String loginid = mshared.getString("loginid", "");
        String departid = mshared.getString("departid", "");
        String depart = mshared.getString("depart", "");
        String realName = mshared.getString("realName", "");

        Map<String, Object> map = new HashMap<>();
        map.put("loginid", loginid);

        String url = MyApplication.mBaseUrl + "oa.asmx/getWaitCheck";
        String json = new Gson().toJson(map);
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .build()
                .execute(new loadXxbsEventListCallback());
    }

    public class loadXxbsEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String getResultStr = response.body().string();
            // Every occurrence of the literal text {"d":null} is removed before parsing, e.g. a
            // body of {"total":"3",...}{"d":null} becomes {"total":"3",...}, which Gson then maps
            // onto GwspListBean.
            String codeStr = "{\"d\":null}";
            getResultStr = getResultStr.replace(codeStr, "");
            Gson gson = new Gson();
            GwspListBean result = gson.fromJson(getResultStr.toString(), GwspListBean.class);
            return result;

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(MyWorkFlowMainActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
            gwqpCountTV.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Object response, int id) {
            GwspListBean result = (GwspListBean) response;
            String total = result.getTotal();
            // The total is compared as text: "0" hides and clears the badge, and any other value
            // such as "12" is shown as it is.
            if(total.equals("0")){
                gwqpCountTV.setVisibility(View.GONE);
                gwqpCountTV.setText("");
            }else{
                gwqpCountTV.setVisibility(View.VISIBLE);
                gwqpCountTV.setText(total);
            }
        }
    }
}
