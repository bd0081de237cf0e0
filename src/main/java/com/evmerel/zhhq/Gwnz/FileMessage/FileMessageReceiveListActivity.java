package com.evmerel.zhhq.Gwnz.FileMessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.Gwnz.FileMessage.Bean.FileMessageBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileMessageReceiveListActivity extends AppCompatActivity
{
    PullToRefreshListView    patorlListView;
    BroadcastReceiver receiver;
    int index             = 1;
    Boolean isFirstLoad   = true;
    List<FileMessageBean> diaryDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_message_receive_list);
        // 初始化toolBar属性
        ((Toolbar)findViewById(R.id.tb_navigation)).setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // 初始化PatorlListView属性
        patorlListView =(PullToRefreshListView)  findViewById(R.id.lv_file_message);
        patorlListView.setMode(PullToRefreshBase.Mode.BOTH);
        patorlListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        patorlListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        patorlListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        patorlListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        patorlListView.setOnRefreshListener(emergencyPatorlListRefreshListener);
        patorlListView.setAdapter(emergencyPatorlListAdapter);
        patorlListView.setOnItemClickListener(emergencyPatorlItemClickListener);
        patorlListView.setShowIndicator(false);
        new Handler().postDelayed(new Runnable()
        {
            public void run() {
                patorlListView.setRefreshing();
            }
        }, 500);
        updataBoradcastReceiver();
    }

    public void updataBoradcastReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fileReadSuccessful"); // 只有持有相同的action的接受者才能接收到此广播
        receiver = new Receiver();
        this.registerReceiver(receiver, intentFilter); // 注册 broadcast
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);   //记得在Activity销毁前解除注册
    }

    /**
     * 下拉刷新接口的实现方法
     */
    PullToRefreshBase.OnRefreshListener2 emergencyPatorlListRefreshListener = new PullToRefreshBase.OnRefreshListener2()
    {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView)
        {
            isFirstLoad = true;
            index = 0;
            loadEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView)
        {
            isFirstLoad = false;
            loadEventList();
        }
    };

    /**
     * 适配器
     */
    BaseAdapter emergencyPatorlListAdapter =new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            return diaryDetailList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(FileMessageReceiveListActivity.this).inflate(R.layout.item_gwnz_xxbs_wjtz, null);
                viewHolder.ifSignTV=(TextView)convertView.findViewById(R.id.tv_if_sign);
                viewHolder.fkCountTV=(TextView)convertView.findViewById(R.id.tv_fk_count);
                viewHolder.titleTV=(TextView)convertView.findViewById(R.id.tv_title);
                viewHolder.timeTV=(TextView)convertView.findViewById(R.id.tv_time);
                viewHolder.personTV=(TextView)convertView.findViewById(R.id.tv_person);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            FileMessageBean fileMessageBean = diaryDetailList.get(position);
            //已读状态
            String ifSign;
            if(fileMessageBean.getIfread().equals("1"))
            {
                viewHolder.ifSignTV.setBackgroundResource(R.drawable.blue_circle_shape);
                ifSign="已读";
            }
            else
            {
                viewHolder.ifSignTV.setBackgroundResource(R.drawable.orange_circle_shape);
                ifSign="未读";
            }
            viewHolder.ifSignTV.setText(ifSign);
            viewHolder.fkCountTV.setVisibility(View.INVISIBLE);
            viewHolder.titleTV.setText(fileMessageBean.getTitle());
            viewHolder.timeTV.setText(fileMessageBean.getPosttime());
            viewHolder.personTV.setText(fileMessageBean.getRealName()+"   "+fileMessageBean.getDepart());
            return convertView;

        }
        class ViewHolder
        {
            public TextView ifSignTV;
            public TextView fkCountTV;
            public TextView titleTV;
            public TextView timeTV;
            public TextView personTV;
        }
    };

    /**
     * 每项ListView点击后的事件监听
     */
    AdapterView.OnItemClickListener emergencyPatorlItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileMessageBean bean=diaryDetailList.get(position-1);
            Intent intent = new Intent(FileMessageReceiveListActivity.this, FileMessageReceiveDetailActivity.class);
            intent.putExtra("fileMessageBean", bean);
            startActivity(intent);
        }
    };

    /**
     * 加载收件箱信息
     */
    public void loadEventList()
    {
        if(isFirstLoad)
        {
            index=1;
            diaryDetailList.clear();
            emergencyPatorlListAdapter.notifyDataSetChanged();
        }
        //读取本地保存的登录信息
        SharedPreferences userInfo = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        //获取当前用户名
        String loginid = userInfo.getString("loginid", "");
        String departid= userInfo.getString("departid", "");
        String depart= userInfo.getString("depart", "");
        String realName= userInfo.getString("realName", "");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("number", "10");
        paramsMap.put("startIndex", String.valueOf(index));
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("recLoginid", loginid);
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);
        String mBaseUrl = MyApplication.mBaseUrl;
        String url = mBaseUrl+"oa.asmx/oa_wjtz_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .tag(this)
                .build()
                .execute(new FileMessageReceiveListActivity.loadEventListCallback());
    }

    public class loadEventListCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(final Response response, int id) throws Exception
        {
            String str = response.body().string();
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            Gson gson = new Gson();
            Map<String, Object> retMap = gson.fromJson(str, type);
            String dataJson= (String) retMap.get("d");
            JSONObject dataObject=new JSONObject(dataJson);
            JSONArray jsonArray=dataObject.getJSONArray("list");
            List<FileMessageBean> diaryDetailList=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject object = (JSONObject)jsonArray.get(i);
                FileMessageBean diaryDetail=new Gson().fromJson(object.toString(), FileMessageBean.class);
                diaryDetailList.add(diaryDetail);
            }
            return diaryDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            Log.i("error",e.toString());
            patorlListView.onRefreshComplete();
            Toast.makeText(FileMessageReceiveListActivity.this,"数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id)
        {
            List<FileMessageBean> diaryDetailList=(List<FileMessageBean>)response;
            FileMessageReceiveListActivity.this.diaryDetailList.addAll(diaryDetailList);
            if(diaryDetailList.size()==0&&isFirstLoad)
            {
                Toast.makeText(FileMessageReceiveListActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
            }
            Log.i("size",String.valueOf(diaryDetailList.size()-index));
            if(!((FileMessageReceiveListActivity.this.diaryDetailList.size()-index)>=9)&&!isFirstLoad)
            {
                Toast.makeText(FileMessageReceiveListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            index+=10;
            isFirstLoad = false;
            emergencyPatorlListAdapter.notifyDataSetChanged();
            patorlListView.onRefreshComplete();
        }
    }

    /**
     * 广播接收者
     */

    public class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i("11","--------");
            String action = intent.getAction();
            if(action.equals("fileReadSuccessful"))
            {
                patorlListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        patorlListView.setRefreshing();
                    }
                }, 800);
            }
        }
    }
}
