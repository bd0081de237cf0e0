/*
 * Shows a list of records fetched from a web service, each with a name, a category, a contact, a
 * phone and an address, and lets the user call a record's phone. onCreate wires the toolbar, the
 * retry label, the adapter and the item-click listener, then calls loadXjInfo, which posts a JSON
 * request. loadXjListCallback parses the reply into YjjydBean rows. onResponse copies those rows
 * into yjjydDetailList, the one list that both the adapter and the click listener index by
 * position. loadInfoTV doubles as the loading, empty and retry message and is shown in place of
 * the list.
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
import com.evmerel.zhhq.EmergencyManage.Bean.YjjydBean;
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

public class EmergencyYjjydActivity extends AppCompatActivity {
    @BindView(R.id.tv_load_info)TextView loadInfoTV;
    @BindView(R.id.lv_gwqp)ListView gwqpLV;
    Toolbar toolBar;
    /**
     * This is the adapter's backing list. parseNetworkResponse builds a separate list, and
     * onResponse copies it into this instance on the UI thread.
     */
    List<YjjydBean> yjjydDetailList=new ArrayList<>();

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
        titileTV.setText("应急救援队");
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
        // The adapter reads yjjydDetailList, which is still empty here, so the list stays blank
        // until onResponse fills it and notifies.
        gwqpLV.setAdapter(emergencyResponseListAdapter);
        gwqpLV.setOnItemClickListener(emergencyResponseItemClickListener);
        loadXjInfo();
    }

    /**
     * Shows the loading label and hides the list, then posts the request. Earlier rows stay in
     * yjjydDetailList until onResponse replaces them, and on failure they stay hidden behind the
     * retry label.
     */
    public void loadXjInfo(){
        loadInfoTV.setText("正在加载...");
        loadInfoTV.setVisibility(View.VISIBLE);
        gwqpLV.setVisibility(View.GONE);
        SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=preferences.getString("loginid","");
        String departid=preferences.getString("departid","");
        Map<String,String> requestMap=new HashMap<>();
        // Every key is sent as an empty string, so Gson produces a body such as
        // {"bh":"","loginid":"",...} with six keys in HashMap order.
        requestMap.put("bh","");
        requestMap.put("loginid","");
        requestMap.put("departid","");
        requestMap.put("startIndex", "");
        requestMap.put("number","");
        requestMap.put("classid","");
        String url=MyApplication.mBaseUrl +"yjgl.asmx/yjpt_team_yjjyd_List";
        // Posts the map as a JSON body to the service path under mBaseUrl, tags the request with
        // this activity, and hands the reply to a new loadXjListCallback.
        OkHttpUtils
                .postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(requestMap)).tag(this).build()
                .execute(new loadXjListCallback());
    }

    /**
     * OkHttpUtils runs parseNetworkResponse on its worker thread and passes the returned object to
     * onResponse on the main thread, so views are touched only in onResponse and onError.
     */
    public class loadXjListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String stringResponse = response.body().string();
            Map map = new Gson().fromJson(stringResponse, Map.class);
            Log.i("firstResponse", "" + map.toString());
            String dResponse = (String) map.get("d");
            Log.i("companylist", dResponse);
            JSONObject jsonObject = new JSONObject(dResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<YjjydBean> list = new ArrayList<>();
            // Each array element is turned back into text and mapped by Gson onto YjjydBean, so
            // rows keep array order. An empty array gives an empty list.
            for (int number = 0; number < jsonArray.length(); number++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(number);
                YjjydBean yjjydBean= new Gson().fromJson(jsonObj.toString(), YjjydBean.class);
                list.add(yjjydBean);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            loadInfoTV.setText("加载失败,点我重试...");
            loadInfoTV.setVisibility(View.VISIBLE);
            gwqpLV.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object o, int i) {
            // This local shadows the field and refers to the list returned by
            // parseNetworkResponse; its rows replace the field's contents.
            List<YjjydBean> yjjydDetailList = (List<YjjydBean>) o;
            // Clearing and then adding keeps the same list object that the adapter and the click
            // listener read, instead of swapping in a new one.
            EmergencyYjjydActivity.this.yjjydDetailList.clear();
            EmergencyYjjydActivity.this.yjjydDetailList.addAll(yjjydDetailList);
            emergencyResponseListAdapter.notifyDataSetChanged();
            // With zero rows the label shows the empty message. That is not the failure text, so
            // tapping it does not reload.
            if (yjjydDetailList.size() == 0) {
                loadInfoTV.setText("应急救援队列表为空...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);
            } else {
                loadInfoTV.setVisibility(View.GONE);
                loadInfoTV.setText("");
                gwqpLV.setVisibility(View.VISIBLE);
                emergencyResponseListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders yjjydDetailList by position. getItem and getItemId both return the position itself,
     * so row data is looked up in the list directly.
     */
    BaseAdapter emergencyResponseListAdapter =new BaseAdapter() {
        @Override
        public int getCount() {
            return yjjydDetailList.size();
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
            // A recycled row view already carries its ViewHolder as its tag, so the five
            // findViewById lookups run only when a row is first inflated.
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(EmergencyYjjydActivity.this).inflate(R.layout.item_emergency_yjjyd, null);
                holder.jydmcTV= (TextView) view.findViewById(R.id.tv_jydmc);
                holder.jydlbTV= (TextView) view.findViewById(R.id.tv_jydlb);
                holder.lxrTV= (TextView) view.findViewById(R.id.tv_lxr);
                holder.lxfsTV= (TextView) view.findViewById(R.id.tv_lxfs);
                holder.dzTV= (TextView) view.findViewById(R.id.tv_dz);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            YjjydBean yjzyBean = yjjydDetailList.get(i);
            holder.jydmcTV.setText(yjzyBean.getJydName());
            holder.jydlbTV.setText(yjzyBean.getJydlb());
            holder.lxrTV.setText(yjzyBean.getLxr());
            holder.lxfsTV.setText(yjzyBean.getPhone());
            holder.dzTV.setText(yjzyBean.getAddress());
            return view;
        }

        class ViewHolder {
            public TextView jydmcTV;
            public TextView jydlbTV;
            public TextView lxrTV;
            public TextView lxfsTV;
            public TextView dzTV;
        }
    };

    /**
     * The position i indexes yjjydDetailList directly, which lines up because getView renders that
     * same list in the same order.
     */
    AdapterView.OnItemClickListener emergencyResponseItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            final YjjydBean bean=yjjydDetailList.get(i);
            // An empty phone string shows an information dialog instead of the confirm-and-call
            // dialog.
            if(!bean.getPhone().equals("")){
                AlertDialog.Builder builder = new AlertDialog.Builder(EmergencyYjjydActivity.this);
                String msg="即将拨打电话给"+bean.getLxr()+"("+bean.getPhone()+")";
                builder.setTitle("提示").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_CALL dials straight away rather than opening the dialer, so the
                        // app needs the CALL_PHONE permission. bean is final so this button
                        // handler can read it after onItemClick returns.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getPhone()));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消",null).show();
            }else{
                new AlertDialog.Builder(EmergencyYjjydActivity.this)
                        .setTitle("提示").setMessage("未查询到相关联系方式,无法拨打!")
                        .setPositiveButton("确定",null).show();
            }
        }
    };
}
