/*
 * Shows a pull-to-refresh list of records loaded page by page from a JSON web service, and opens a
 * detail screen for a tapped row. A pull-down (also started automatically shortly after onCreate)
 * resets to the first page. A pull-up appends the next page. Both go through
 * loadEmergencyAnnouncementList, which posts the page request; the callback parses each returned
 * item into a bean and appends it to the shared list behind the adapter. The index and isFirstLoad
 * fields are shared state between the refresh listener, the loader and the callback.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyGoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean.EnergencyJzcsBean;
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

public class EmergencyJzcsListActivity extends AppCompatActivity {
    Toolbar toolBar;
    PullToRefreshListView emergencyAnnouncementListView;
    /**
     * Value sent as startIndex. It starts at 1 and grows by 10 after each successful response, so
     * successive pages request 1, 11, 21 and so on.
     */
    int index=1;
    /**
     * True while a reset load is pending. The refresh listener sets it before each load, and
     * onResponse clears it after a success.
     */
    boolean isFirstLoad;
    List<EnergencyJzcsBean> emergencyAnnouncementInfoList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_goods_main);
        toolBar= (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTV= (TextView) findViewById(R.id.tv_navi_titile);
        titleTV.setText("救助场所");
        emergencyAnnouncementListView= (PullToRefreshListView) findViewById(R.id.lv_emergency_announcement);
        emergencyAnnouncementListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyAnnouncementListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");//底部
        emergencyAnnouncementListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyAnnouncementListView.setOnRefreshListener(emergencyAnnouncementListRefreshListener);
        emergencyAnnouncementListView.setAdapter(emergencyAnnouncementListAdapter);
        emergencyAnnouncementListView.setOnItemClickListener(emergencyAnnouncementItemClickListener);
        emergencyAnnouncementListView.setShowIndicator(false);
        // After 500 ms, setRefreshing puts the list into its refreshing state, which fires the
        // pull-down callback, so the first page loads without a user gesture.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                emergencyAnnouncementListView.setRefreshing();
            }
        }, 500);
    }
    PullToRefreshBase.OnRefreshListener2 emergencyAnnouncementListRefreshListener=new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad=true;
            loadEmergencyAnnouncementList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad=false;
            loadEmergencyAnnouncementList();
        }
    };
    public void loadEmergencyAnnouncementList(){
       // A reset restarts at index 1 and empties the list before the request goes out. Notifying
       // the adapter right away keeps the old rows from staying visible while the request is in
       // flight.
       if(isFirstLoad){
           index=1;
           emergencyAnnouncementInfoList.clear();
           emergencyAnnouncementListAdapter.notifyDataSetChanged();
       }
        // Every filter is sent empty. Only startIndex and number vary, and number "10" must stay
        // equal to the page size tested in onResponse and to the step added to index.
        Map<String,Object> param=new HashMap<>();
        param.put("caname","");
        param.put("fzName","");
        param.put("lxTel","");
        param.put("fbdx","");
        param.put("types","");
        param.put("startIndex",String.valueOf(index));
        param.put("number","10");
        String json=new Gson().toJson(param);
        String loadUrl=MyApplication.mBaseUrlYjgl+"yygl_WebService.asmx/yjpt_zygl_bncs";
        OkHttpUtils
                .postString()
                .url(loadUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }
    @Override
    protected void onDestroy() {
        // Cancels any request tagged with this activity. onError returns early for cancelled
        // calls, so no toast or list update runs after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    public class loadEventListCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String res=response.body().string();
            // The outer JSON object's "d" member holds another JSON document as text, which is
            // parsed again to reach its "list" array. If "d" is missing, get returns null and the
            // toString call throws out of this method.
            res=new Gson().fromJson(res,Map.class).get("d").toString();
            JSONObject object=new JSONObject(res);
            JSONArray array=object.getJSONArray("list");
            List<EnergencyJzcsBean> ciList=new ArrayList<>();
            for(int i=0;i<array.length();i++){
                JSONObject jsonObject= (JSONObject) array.get(i);
                EnergencyJzcsBean bean=new Gson().fromJson(jsonObject.toString(),EnergencyJzcsBean.class);
                // xy is split on ':'. "120.1:30.2" gives x "120.1" and y "30.2". An empty string
                // or "a:b:c" does not yield exactly two parts, so both coordinates become empty
                // strings.
                String[] xy=bean.getXy().split(":");
                if (xy.length==2){
                    bean.setX(xy[0]);
                    bean.setY(xy[1]);
                }else{
                    bean.setX("");
                    bean.setY("");
                }
                ciList.add(bean);
            }
            return ciList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // A cancelled call (see onDestroy) is only logged, so nothing touches the views of a
            // destroyed activity.
            if (call.isCanceled()) {
                return;
            }
            // Ending the refresh state on failure lets the user pull again to retry.
            emergencyAnnouncementListView.onRefreshComplete();
            Toast.makeText(EmergencyJzcsListActivity.this,"数据加载错误,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnergencyJzcsBean> ciList = (List<EnergencyJzcsBean>) response;
            emergencyAnnouncementInfoList.addAll(ciList);
            // The empty-result message appears only for a reset load. An empty pull-up falls
            // through to the "all loaded" message below.
            if (ciList.size() == 0 && isFirstLoad) {
                Toast.makeText(EmergencyJzcsListActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size", String.valueOf(ciList.size() - index));
            // On a pull-up, a page shorter than 10 means the server has no more rows. For example,
            // a third page with 4 rows shows "all loaded".
            if (ciList.size() < 10 && !isFirstLoad) {
                Toast.makeText(EmergencyJzcsListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // index advances by 10 however many rows came back. After a short page, the next
            // pull-up asks past the end and gets an empty page.
            index=index+10;
            isFirstLoad=false;
            emergencyAnnouncementListAdapter.notifyDataSetChanged();
            emergencyAnnouncementListView.onRefreshComplete();
        }
    }
    BaseAdapter emergencyAnnouncementListAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return emergencyAnnouncementInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean. getView reads the bean straight from the list
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so findViewById runs only
            // when a row view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EmergencyJzcsListActivity.this).inflate(R.layout.item_emergency_announcement, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                holder.sbsjTV = (TextView) convertView.findViewById(R.id.tv_sbsj);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            EnergencyJzcsBean bean = emergencyAnnouncementInfoList.get(position);
            holder.titleTV.setText(bean.getCsName());
            holder.sbsjTV.setText("地址:" + bean.getAddress());
            return convertView;
        }
        //重用convertView 然后使用ViewHolder，对里面的控件进行相应的得到，这样只需要一次findViewById不需要每次都findViewById,这样就大大提高了listview的性能了
        class ViewHolder {
            public TextView titleTV;
            public TextView sbsjTV;
        }
    };
    AdapterView.OnItemClickListener emergencyAnnouncementItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list puts its header at position 0, so data rows start at 1.
            // Tapping the first row gives position 1, which maps to list index 0.
            EnergencyJzcsBean EnergencyJzcsBean=emergencyAnnouncementInfoList.get(position-1);
            Intent intent=new Intent(EmergencyJzcsListActivity.this, EmergencyJzcsDetailActivity.class);
            // The bean travels under the key "emergencyJzcsBean". EmergencyJzcsDetailActivity must
            // read it back with the same key.
            intent.putExtra("emergencyJzcsBean",EnergencyJzcsBean);
            startActivity(intent);
        }
    };
}
