/*
 * Shows a list of records fetched from a web service, each with three text fields, one of them a
 * phone number, and lets the user call that number. onCreate wires the toolbar, the retry label,
 * the adapter and the item-click listener, then calls loadXjInfo, which empties yjzyzDetailList
 * and posts a JSON request. loadXjListCallback parses the reply straight into that same field
 * list, so the adapter, the click listener and onResponse all work on one list object. onResponse
 * then only chooses between showing the list and showing the loading, empty or retry label.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPerson;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.EmergencyManage.Bean.YjzyzBean;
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

public class EmergencyYjzyzActivity extends AppCompatActivity {
    @BindView(R.id.tv_load_info)TextView loadInfoTV;
    @BindView(R.id.lv_gwqp)ListView gwqpLV;
    Toolbar toolBar;
    List<YjzyzBean> yjzyzDetailList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_person);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titileTV= (TextView) findViewById(R.id.tv_navi_titile);
        titileTV.setText("应急志愿者");
        loadInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the failure text that onError sets triggers a reload, so taps while loading
                // or on the empty message do nothing.
                if(loadInfoTV.getText().toString().equals("加载失败,点我重试...")){
                    loadXjInfo();
                }
            }
        });
        gwqpLV.setAdapter(emergencyResponseListAdapter);
        gwqpLV.setOnItemClickListener(emergencyResponseItemClickListener);
        loadXjInfo();
    }

    public void loadXjInfo(){
        loadInfoTV.setText("正在加载...");
        loadInfoTV.setVisibility(View.VISIBLE);
        gwqpLV.setVisibility(View.GONE);
        // Clearing here is required because parseNetworkResponse appends into this same list;
        // without it, a retry would show the earlier rows followed by the new ones. Notifying
        // right away keeps the adapter in step with the emptied list.
        yjzyzDetailList.clear();
        emergencyResponseListAdapter.notifyDataSetChanged();
        SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=preferences.getString("loginid","");
        String departid=preferences.getString("departid","");
        Map<String,String> requestMap=new HashMap<>();
        requestMap.put("bh","");
        requestMap.put("loginid","");
        // Every key is sent as an empty string, so the JSON body has five keys, each with the
        // value "".
        requestMap.put("departid","");
        requestMap.put("startIndex", "");
        requestMap.put("number","");
        String url=MyApplication.mBaseUrl +"yjgl.asmx/yjpt_team_yjzyz_List";
        // Posts the map as a JSON body to the service path under mBaseUrl, tags the request with
        // this activity, and hands the reply to a new loadXjListCallback.
        OkHttpUtils
                .postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestMap)).tag(this).build()
                .execute(new loadXjListCallback());
    }

    public class loadXjListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // The reply is unwrapped twice: the outer JSON object holds a string under "d", and
            // that string is itself JSON with a "list" array. For example,
            // {"d":"{\"list\":[{...}]}"} adds one row.
            String stringResponse = response.body().string();
            Map map = new Gson().fromJson(stringResponse, Map.class);
            Log.i("firstResponse", "" + map.toString());
            String dResponse = (String) map.get("d");
            Log.i("companylist", dResponse);
            JSONObject jsonObject = new JSONObject(dResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // list is the field itself, not a copy, so each parsed row is appended to
            // yjzyzDetailList and the method returns that same list.
            List<YjzyzBean> list = yjzyzDetailList;
            for (int number = 0; number < jsonArray.length(); number++) {
                // Each array element is turned back into text and mapped by Gson onto YjzyzBean,
                // so rows keep array order.
                JSONObject jsonObj = (JSONObject) jsonArray.get(number);
                YjzyzBean yjzyzBean= new Gson().fromJson(jsonObj.toString(), YjzyzBean.class);
                list.add(yjzyzBean);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // The list stays hidden behind the failure text, which is what the label's click
            // listener checks before reloading.
            loadInfoTV.setText("加载失败,点我重试...");
            loadInfoTV.setVisibility(View.VISIBLE);
            gwqpLV.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object o, int i) {
            // This local shadows the field but refers to the very same list object, so nothing
            // needs copying before the size check.
            List<YjzyzBean> yjzyzDetailList = (List<YjzyzBean>) o;
            // With zero rows the label shows the empty message. That is not the failure text, so
            // tapping it does not reload.
            if (yjzyzDetailList.size() == 0) {
                loadInfoTV.setText("应急志愿者列表为空...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);
            } else {
                loadInfoTV.setVisibility(View.GONE);
                loadInfoTV.setText("");
                gwqpLV.setVisibility(View.VISIBLE);
                // The empty branch needs no notify because loadXjInfo already cleared the list and
                // notified before the request.
                emergencyResponseListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders yjzyzDetailList by position. getItem and getItemId both return the position itself,
     * so row data is looked up in the list directly.
     */
    BaseAdapter emergencyResponseListAdapter =new BaseAdapter() {
        @Override
        public int getCount() {
            return yjzyzDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row view already carries its ViewHolder as its tag, so the three
            // findViewById lookups run only when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(EmergencyYjzyzActivity.this).inflate(R.layout.item_emergency_yjzyz, null);
                holder.xmTV= (TextView) view.findViewById(R.id.tv_name);
                holder.lxfsTV= (TextView) view.findViewById(R.id.tv_lxfs);
                holder.bzTV= (TextView) view.findViewById(R.id.tv_bz);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            YjzyzBean yjzyBean = yjzyzDetailList.get(i);
            holder.xmTV.setText(yjzyBean.getXm());
            holder.lxfsTV.setText(yjzyBean.getLxfs());
            holder.bzTV.setText(yjzyBean.getNote());
            return view;
        }

        class ViewHolder {
            public TextView xmTV;
            public TextView lxfsTV;
            public TextView bzTV;
        }
    };

    AdapterView.OnItemClickListener emergencyResponseItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The position i indexes yjzyzDetailList directly, which lines up because getView
            // renders that same list in the same order.
            final YjzyzBean bean=yjzyzDetailList.get(i);
            // An empty getLxfs string shows an information dialog instead of the confirm-and-call
            // dialog.
            if(!bean.getLxfs().equals("")){
                AlertDialog.Builder builder = new AlertDialog.Builder(EmergencyYjzyzActivity.this);
                String msg="即将拨打电话给"+bean.getXm()+"("+bean.getLxfs()+")";
                builder.setTitle("提示").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_CALL dials straight away rather than opening the dialer, so the
                        // app needs the CALL_PHONE permission. bean is final so this button
                        // handler can read it after onItemClick returns.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getLxfs()));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消",null).show();
            }else{
                new AlertDialog.Builder(EmergencyYjzyzActivity.this)
                        .setTitle("提示").setMessage("未查询到相关联系方式,无法拨打!")
                        .setPositiveButton("确定",null).show();
            }
        }
    };
}
