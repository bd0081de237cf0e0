/*
 * Shows a list of people fetched from a web service and lets the user phone one after confirming.
 * onCreate binds the views, wires the back button, the status label and the list, then calls
 * loadXjInfo to post the request. The callback parses the reply into LdxzBean objects, copies them
 * into ldxzDetailList and chooses whether the status label or the list is visible. The adapter and
 * the item listener both index ldxzDetailList by position, so that list is their shared state.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPerson;

import android.content.Context;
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.EmergencyManage.Bean.LdxzBean;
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

public class EmergencyLdxzActivity extends AppCompatActivity {

    /**
     * Cleared and refilled in place by onResponse; the adapter's count and the click lookups both
     * read it.
     */
    List<LdxzBean> ldxzDetailList=new ArrayList<LdxzBean>();
    /**
     * Filled by ButterKnife.bind in onCreate through the view binder; null before that call.
     */
    TextView loadInfoTV;
    ListView gwqpLV;
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_person);
        // Must precede every use of loadInfoTV and gwqpLV below, since this is where they are
        // assigned.
        ButterKnife.bind(this);

        //导航栏
        toolBar=(Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //加载中文本框添加监听
        loadInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact failure text from onError makes a tap reload; taps during
                // loading, on the empty message or on the blank label do nothing.
                if(loadInfoTV.getText().toString().equals("加载失败,点我重试...")){
                    loadXjInfo();
                }
            }
        });

        //领导小组列表setting up
        gwqpLV.setAdapter(emergencyResponseListAdapter);
        // Both listeners are field initialisers run during construction, before onCreate, so they
        // are already set here.
        gwqpLV.setOnItemClickListener(emergencyResponseItemClickListener);

        //加载领导小组列表
        loadXjInfo();
    }

    /**加载领导小组列表
     */
    public void loadXjInfo() {
        // The list stays hidden behind the loading text until the callback picks what to show.
        loadInfoTV.setText("正在加载...");
        loadInfoTV.setVisibility(View.VISIBLE);
        gwqpLV.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        // Serialised by Gson into a JSON object with the keys bh, loginid, departid, startIndex,
        // number and classid, all empty strings.
        Map map1 = new HashMap<String, String>();
        map1.put("bh", "");
        map1.put("loginid", "");
        map1.put("departid", "");
        map1.put("startIndex", "");
        map1.put("number", "");
        map1.put("classid", "");

        String tagUrl = "yjpt_team_ldxz_List";
        // Joined with no separator, giving mBaseUrl followed directly by
        // yjgl.asmx/yjpt_team_ldxz_List.
        String url = MyApplication.mBaseUrl + "yjgl.asmx" + "/" + tagUrl;
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map1)).tag(this).build().execute(new loadXjListCallback());
    }

    /**
     * 领导小组列表请求回调
     */
    public class loadXjListCallback extends Callback<Object> {

        /**
         * The body must be a JSON object whose d member is a string containing an object with a
         * list array, e.g. {"d":"{\"list\":[{...}]}"} yields one bean. Anything else throws here,
         * and OkHttpUtils routes that exception to onError, which shows the retry text.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resJSONString = response.body().string();

            //提取外层的数据
            Map map = new Gson().fromJson(resJSONString, Map.class);
            Log.i("firstResponse", map.toString());
            String dResponse = (String) map.get("d");
            Log.i("companylist", dResponse);

            JSONObject JSONList = new JSONObject(dResponse);
            JSONArray JSONArr = JSONList.getJSONArray("list");
            List<LdxzBean> parsedList = new ArrayList<LdxzBean>();
            for (int i = 0; i < JSONArr.length(); i++) {
                JSONObject item =(JSONObject) JSONArr.get(i);
                // Each element goes back to text and is read by Gson into an LdxzBean by its
                // field-name matching.
                LdxzBean detailBean = new Gson().fromJson(item.toString(), LdxzBean.class);

                parsedList.add(detailBean);
            }

            return parsedList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Must stay identical to the string the label's click handler tests, or retry stops
            // working.
            loadInfoTV.setText("加载失败,点我重试...");
            loadInfoTV.setVisibility(View.VISIBLE);
            gwqpLV.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<LdxzBean> detailLsit = (List<LdxzBean>) response;
            ldxzDetailList.clear();
            ldxzDetailList.addAll(detailLsit);
            if (detailLsit.size() == 0) {
                loadInfoTV.setText("领导小组列表为空...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);
            } else {
                loadInfoTV.setVisibility(View.GONE);
                loadInfoTV.setText("");
                gwqpLV.setVisibility(View.VISIBLE);
                //列表显示的值在Adapter里面自动加载
                emergencyResponseListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 领导小组列表的adapter
     */
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return ldxzDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // A recycled row's ViewHolder comes back from its tag, so the four findViewById calls run
        // only once per inflated row.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EmergencyLdxzActivity.this).inflate(R.layout.item_emergency_ldxz, null);
                holder.xmTV = (TextView) convertView.findViewById(R.id.tv_name);
                holder.zwTV = (TextView) convertView.findViewById(R.id.tv_zw);
                holder.lxfsTV = (TextView) convertView.findViewById(R.id.tv_lxfs);
                holder.bzTV = (TextView) convertView.findViewById(R.id.tv_bz);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every text is reassigned on each call, since a reused row still holds the previous
            // position's values.
            LdxzBean detailBean = ldxzDetailList.get(position);
            holder.xmTV.setText(detailBean.getLdxm());
            holder.zwTV.setText(detailBean.getZw());
            holder.lxfsTV.setText(detailBean.getLxfs());
            holder.bzTV.setText(detailBean.getNote());


            return convertView;
        }

        // Holds one row's four TextViews; each row view is paired with its holder through setTag.
        class ViewHolder {
            public TextView xmTV;
            public TextView zwTV;
            public TextView lxfsTV;
            public TextView bzTV;
        }
    };

    /**列表 Item点击监听，确认后拨打联系电话
     */
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Final so the dialog's button listener can read it once this method has returned.
            final LdxzBean bean = ldxzDetailList.get(position);

            if (!bean.getLxfs().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EmergencyLdxzActivity.this);
                String alertStr = "即将拨打电话给" + bean.getLdxm() + "(" + bean.getLxfs() + ")";
                builder.setTitle("提示").setMessage(alertStr).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials at once, bypassing the dialer, and needs the
                                // CALL_PHONE permission; a contact number of 12345 becomes
                                // tel:12345.
                                Intent phoneIntent = new Intent("android.intent.action.CALL",
                                        Uri.parse("tel:" + bean.getLxfs()));
                                startActivity(phoneIntent);
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                new AlertDialog.Builder(EmergencyLdxzActivity.this).setTitle("提示")
                        .setMessage("未查询到相关联系方式,无法拨打!").setPositiveButton("确定", null).show();
            }
        }
    };
}
