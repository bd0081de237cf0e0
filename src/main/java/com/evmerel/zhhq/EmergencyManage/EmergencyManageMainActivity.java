/*
 * Main emergency-management screen: it links tiles to sub-screens, loads a short list of plans and
 * the latest announcement, and shows both. onCreate calls initView first and then starts two POST
 * requests. Each request's callback turns the response body into a list of beans in
 * parseNetworkResponse and then applies that list in onResponse. The plan results replace
 * yaInfoList, which yaListItemAdapter and yaListItemClickListener both read by position. The
 * announcement result sets bean, which the title's click handler passes on to the detail screen.
 */
package com.evmerel.zhhq.EmergencyManage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyAnnouncementBean;
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyPlanBean;
import com.evmerel.zhhq.EmergencyManage.EmergencyAnnouncement.EmergencyAnnouncementDetailActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyAnnouncement.EmergencyAnnouncementMainActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.EmergencyBncsListActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.EmergencyGoodsListActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.EmergencyJzcsListActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyPerson.EmergencyGzllyActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyPerson.EmergencyLdxzActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyPerson.EmergencyYjjydActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyPerson.EmergencyYjzyzActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyPlan.EmergencyPlanDetailActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyPlan.EmergencyPlanMainActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.EmergencyResponseMainActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyYjyl.EmergencyYjylListActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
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

public class EmergencyManageMainActivity extends AppCompatActivity {
    Toolbar toolBar;
    LinearLayout yjxyLayout;
    LinearLayout yjyaLayout;
    LinearLayout xcggLayout;
    LinearLayout sdxcLayout;
    LinearLayout ldxzLayout;
    LinearLayout gzllyLayout;
    LinearLayout yjjydLayout;
    LinearLayout yjzyzLayout;
    LinearLayout bncsLayout;
    LinearLayout jzcsLayout;
    LinearLayout qyyjylLayout;
    LinearLayout qyjylLayout;
    TextView moreInfoTV;
    TextView xcTitleTV;
    /**
     * Latest announcement, set only when the announcement request returns at least one entry. It
     * stays null until then, and the title click handler checks for that, so a tap before loading
     * finishes does nothing.
     */
    EmergencyAnnouncementBean bean=null;
    ListViewForScrollView yaList;
    TextView loadInfoTV;
    /**
     * Holds the plans shown in yaList. onResponse swaps in a new list rather than adding to this
     * one. The adapter and the item click listener read this field on each call, so both always
     * see the same list.
     */
    List<EmergencyPlanBean> yaInfoList=new ArrayList<EmergencyPlanBean>();
    List<EmergencyAnnouncementBean> announcementInfoList=new ArrayList<EmergencyAnnouncementBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_manage_main);
        toolBar=(Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmergencyManageMainActivity.this.finish();
            }
        });
        // initView must run before the loads, because both callbacks write to views (xcTitleTV,
        // loadInfoTV) and to the adapter that initView attaches to yaList.
        initView();
        loadYjyaInfo();
        loadXcggInfo();
    }
    private void initView() {
        yjxyLayout=(LinearLayout)findViewById(R.id.layout_yjxy);
        yjyaLayout=(LinearLayout)findViewById(R.id.layout_yjya);
        xcggLayout=(LinearLayout)findViewById(R.id.layout_xcgg);
        sdxcLayout=(LinearLayout)findViewById(R.id.layout_sdxc);
        ldxzLayout=(LinearLayout)findViewById(R.id.layout_ldxz);
        gzllyLayout=(LinearLayout)findViewById(R.id.layout_gzlly);
        yjjydLayout=(LinearLayout)findViewById(R.id.layout_yjjyd);
        yjzyzLayout=(LinearLayout)findViewById(R.id.layout_yjzyz);
        bncsLayout=(LinearLayout)findViewById(R.id.layout_bncs);
        jzcsLayout=(LinearLayout)findViewById(R.id.layout_jzcs);
        qyyjylLayout=(LinearLayout)findViewById(R.id.layout_qyyjyl);
        qyjylLayout=(LinearLayout)findViewById(R.id.layout_qyjyl);

        moreInfoTV=(TextView)findViewById(R.id.tv_more);
        xcTitleTV=(TextView)findViewById(R.id.tv_xc_title);
        // Opens the detail screen for the announcement whose title is shown. The bean is passed as
        // an Intent extra under the key "emergencyAnnouncementBean".
        xcTitleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null) {
                    Intent intent = new Intent(EmergencyManageMainActivity.this, EmergencyAnnouncementDetailActivity.class);
                    intent.putExtra("emergencyAnnouncementBean", bean);
                    EmergencyManageMainActivity.this.startActivity(intent);
                }
            }
        });
        yaList=(ListViewForScrollView)findViewById(R.id.lv_ya_info);
        // The adapter starts with an empty yaInfoList, so the list shows no rows until
        // loadYaListCallback supplies data.
        yaList.setAdapter(yaListItemAdapter);
        yaList.setOnItemClickListener(yaListItemClickListener);
        loadInfoTV=(TextView)findViewById(R.id.tv_load_info);

        //添加监听
        yjxyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyResponseMainActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        yjyaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyPlanMainActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        xcggLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyAnnouncementMainActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        sdxcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyGoodsListActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        // Goes to the same announcement list screen as the xcggLayout tile.
        moreInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyAnnouncementMainActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        ldxzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyLdxzActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        gzllyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyGzllyActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        yjjydLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyYjjydActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        yjzyzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyYjzyzActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        bncsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyBncsListActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        jzcsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyJzcsListActivity.class);
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        // This tile and qyyjylLayout open the same list screen and differ only in the "type"
        // extra: "2" here and "1" for qyyjylLayout.
        qyjylLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyYjylListActivity.class);
                intent.putExtra("type","2");
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
        qyyjylLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EmergencyManageMainActivity.this,EmergencyYjylListActivity.class);
                intent.putExtra("type","1");
                EmergencyManageMainActivity.this.startActivity(intent);
            }
        });
    }
    /**
     * Posts a JSON object of string values to the plan-list endpoint. Every value is a string, so
     * Gson writes "startIndex":"1" and "number":"5", asking for five entries starting at index 1.
     * The empty strings are sent as they are.
     */
    private void loadYjyaInfo(){
        Map params=new HashMap();
        params.put("bh","");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", "1");
        params.put("number", "5");
        params.put("bmType", "");
        String url= MyApplication.mBaseUrl+"yjgl.asmx/yjpt_yagl_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build().execute(new loadYaListCallback());
    }
    /**
     * Same request shape as loadYjyaInfo but sent to the announcement endpoint, with "number" set
     * to "1". onResponse only uses the first entry, so one is all this screen needs.
     */
    private void loadXcggInfo(){
        Map params=new HashMap();
        params.put("bh","");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", "1");
        params.put("number", "1");
        String url= MyApplication.mBaseUrl+"yjgl.asmx/yjpt_work_wjfg_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build().execute(new loadXcggListCallback());
    }
    /**
     * Callback for the announcement request. It parses the body into EmergencyAnnouncementBean
     * objects and shows the first one's title.
     */
    public class loadXcggListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseString = response.body().string();
            String responseJson=(String) new Gson().fromJson(responseString, Map.class).get("d");
            JSONObject responseObj=new JSONObject(responseJson);
            JSONArray responseArray=responseObj.getJSONArray("list");
            List<EmergencyAnnouncementBean> responseArrayList=new ArrayList<EmergencyAnnouncementBean>();
            for(int i=0;i<responseArray.length();i++){
                JSONObject o=(JSONObject)responseArray.get(i);
                // Each array element is turned back into text and mapped by Gson, so the bean's
                // fields are filled from matching JSON keys.
                EmergencyAnnouncementBean bean=new Gson().fromJson(o.toString(),EmergencyAnnouncementBean.class);
                responseArrayList.add(bean);
            }
            return responseArrayList;

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(EmergencyManageMainActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmergencyAnnouncementBean> responseArrayList=(List<EmergencyAnnouncementBean>) response;
            if(responseArrayList.size()>0) {
                bean = responseArrayList.get(0);
                xcTitleTV.setText(bean.getTitle());
            }
            else{
                xcTitleTV.setText("");
            }
        }
    };
    public class loadYaListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseString = response.body().string();
            Log.i("firstResponse",responseString);
            String responseJson=(String) new Gson().fromJson(responseString, Map.class).get("d");
            JSONObject responseObj=new JSONObject(responseJson);
            JSONArray responseArray=responseObj.getJSONArray("list");
            List<EmergencyPlanBean> responseArrayList=new ArrayList<EmergencyPlanBean>();
            for(int i=0;i<responseArray.length();i++){
                JSONObject o=(JSONObject)responseArray.get(i);
                EmergencyPlanBean b=new Gson().fromJson(o.toString(),EmergencyPlanBean.class);
                responseArrayList.add(b);
            }
            return responseArrayList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error","error"+ e.toString());
            Toast.makeText(EmergencyManageMainActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
            loadInfoTV.setText("加载失败...");
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmergencyPlanBean> responseArrayList=(List<EmergencyPlanBean>) response;
            yaInfoList=responseArrayList;
            loadInfoTV.setVisibility(View.GONE);
            yaListItemAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Adapter for the plan list: one row per entry in yaInfoList, showing its title.
     */
    BaseAdapter yaListItemAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return yaInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean. Code that needs the bean indexes
            // yaInfoList directly, as the item click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            ViewHolder holder=null;
            if(convertView==null) {
                holder=new ViewHolder();
                view= LayoutInflater.from(EmergencyManageMainActivity.this).inflate(R.layout.item_emergency_main, null);
                holder.titleTV= (TextView) view.findViewById(R.id.tv_ya_title);
                view.setTag(holder);
            }
            else {
                view=convertView;
                holder=(ViewHolder)view.getTag();
            }
            EmergencyPlanBean bean=yaInfoList.get(position);
            holder.titleTV.setText(bean.getTitle());
            return view;
        }
        // Caches the row's title TextView so recycled rows skip findViewById.
        class ViewHolder{
            public TextView titleTV;
        }
    };
    AdapterView.OnItemClickListener yaListItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EmergencyPlanBean b=yaInfoList.get(position);
            Intent startIntent=new Intent(EmergencyManageMainActivity.this, EmergencyPlanDetailActivity.class);
            startIntent.putExtra("emergencyPlanDetailBean",b);
            EmergencyManageMainActivity.this.startActivity(startIntent);
        }
    };
}
