/*
 * Shows a phone directory list and lets the user call the person in a tapped row. The "type" value
 * picks one of three modes: "name" and "depart" post to the sysUser endpoint with a name or
 * department filter, and "depart_mine" posts to the txlList endpoint with currentBh. Each load
 * clears its list and shows a blocking progress HUD. Its callback then parses the reply, fills the
 * matching list and refreshes the one shared adapter, which also reads type to choose its list. A
 * broadcast receiver stores the department picked in the chooser screen, and that department is
 * passed back to the chooser when it is reopened.
 */
package com.evmerel.zhhq.CommunicationMenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageBldwChooseActiviy;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicationMenuMainActivity extends AppCompatActivity{
    @BindView(R.id.tv_search_depart)
    TextView searchDepartTV;
    @BindView(R.id.et_search_input)
    TextView searchResultTV;
    @BindView(R.id.btn_search)
    Button searchBtn;
    @BindView(R.id.lv_user_info)
    ListView userInfoLV;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    /**
     * Registered in updataBoradcastReceiver and unregistered in onDestroy, so these two calls must
     * stay paired.
     */
    BroadcastReceiver receiver;
    IntentFilter myIntentFilter02;
    Toolbar toolBar;
    /**
     * Serves both lists, and type decides which one it shows. For that reason type is set in
     * onCreate before the adapter is attached to the ListView.
     */
    UserInfoListAdapter userInfoListAdapter = new UserInfoListAdapter();
    /**
     * Rows for the "depart" and "name" modes. List positions match the ListView rows, and the
     * click handler relies on that.
     */
    List<UserInfoDetailBean> userInfoDetailBeanList = new ArrayList<>();
    /**
     * Rows for the "depart_mine" mode, filled only by loadMineUserInfoCallback.
     */
    List<MineUserInfoDetailBean> mineUserInfoDetailBeanList = new ArrayList<>();
    /**
     * Expected values are "depart", "depart_mine" or "name". With any other value no load is
     * started and getCount returns 0.
     */
    String type;
    String departName = "";
    String mainDepartName ="";
    String currentBh="";
    String sendName ="";
    /**
     * Only one HUD is kept at a time. Each load dismisses the previous HUD before creating a new
     * one, and both callbacks dismiss it when the reply or error arrives.
     */
    private KProgressHUD hud;
    /**
     * The last department received from the chooser broadcast. It stays null until a broadcast
     * arrives.
     */
    SubDepartDetailBean subDepartBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_menu);
        ButterKnife.bind(this);
        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent receiveIntent = getIntent();
        // On first launch the values come from the intent extras. After recreation they come from
        // the bundle written by onSaveInstanceState, which holds only the keys of the current
        // mode.
        if (savedInstanceState == null) {
            type = receiveIntent.getStringExtra("type");
            if(type.equals("depart")){
                departName = receiveIntent.getStringExtra("departName");
                mainDepartName = receiveIntent.getStringExtra("mainDepartName");

            }else if(type.equals("depart_mine")){
                currentBh = receiveIntent.getStringExtra("currentBh");
            }else if(type.equals("name")){
                sendName = receiveIntent.getStringExtra("sendName");
            }
        } else {
            type = savedInstanceState.getString("type");
            if(type.equals("depart")){
                departName = savedInstanceState.getString("departName");
                mainDepartName = savedInstanceState.getString("mainDepartName");
            }else if(type.equals("depart_mine")){
                currentBh = savedInstanceState.getString("currentBh");
            }else if(type.equals("name")){
                sendName = savedInstanceState.getString("sendName");
            }
        }
        searchDepartTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the previously picked department, if there is one, so the chooser can
                // start from it. The new pick comes back through the Receiver broadcast, not as an
                // activity result.
                Intent intent = new Intent(CommunicationMenuMainActivity.this,EnvironmentManageBldwChooseActiviy.class);
                if(subDepartBean!=null){
                    intent.putExtra("subDepartBean", subDepartBean);
                }
                startActivity(intent);
            }
        });

        // Each mode posts its first load 500 ms later through a Handler made on the main thread,
        // so the load and its HUD run on the UI thread after onCreate has returned. Only "name"
        // mode shows the search bar, prefilled with sendName.
        if(type.equals("name")){
            searchLayout.setVisibility(View.VISIBLE);
            searchResultTV.setText(sendName);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadSysUserInfo("", sendName);
                }
            }, 500);
        }else if(type.equals("depart")){
            searchLayout.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadSysUserInfo(departName, "");
                }
            }, 500);
        }else if(type.equals("depart_mine")){
            searchLayout.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadMineUserInfo();
                }
            }, 500);
        }

        // Runs a name-only search with an empty department. An empty input shows a toast instead
        // of sending a request.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchResultTV.getText().toString().equals("")){
                    Toast.makeText(CommunicationMenuMainActivity.this,"请输入要搜索的联系人姓名",Toast.LENGTH_SHORT).show();
                }else {
                    loadSysUserInfo("",searchResultTV.getText().toString());
                }
            }
        });
        updataBoradcastReceiver();
        userInfoLV.setAdapter(userInfoListAdapter);
        userInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the list the same way getCount does, so the row position indexes the list
                // that is on screen. A bean with an empty phone string gets an information dialog
                // instead of a call prompt.
                if(type.equals("depart")||type.equals("name")){
                    final UserInfoDetailBean bean = userInfoDetailBeanList.get(position);
                    if(!bean.getPhone().equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationMenuMainActivity.this);
                        String message = "即将拨打电话给"+bean.getRealName()+"("+bean.getPhone()+")";
                        builder.setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_CALL dials the number directly, without first
                                        // showing the dialer.
                                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+bean.getPhone()));
                                        startActivity(callIntent);
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                    }else {
                        new AlertDialog.Builder(CommunicationMenuMainActivity.this)
                                .setTitle("提示")
                                .setMessage("未查询到相关联系方式,无法拨打!")
                                .setPositiveButton("确定",null)
                                .show();
                    }
                }else if(type.equals("depart_mine")){
                    final MineUserInfoDetailBean bean = mineUserInfoDetailBeanList.get(position);
                    if(!bean.getPhone().equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationMenuMainActivity.this);
                        String message = "即将拨打电话给"+bean.getName()+"("+bean.getPhone()+")";
                        builder.setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+bean.getPhone()));
                                        startActivity(callIntent);
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .show();
                    }else {
                        new AlertDialog.Builder(CommunicationMenuMainActivity.this)
                                .setTitle("提示")
                                .setMessage("未查询到相关联系方式,无法拨打!")
                                .setPositiveButton("确定",null)
                                .show();
                    }
                }
            }
        });
    }
    /**
     * Clears the list and refreshes the adapter first, so old rows disappear while the request
     * runs. A non-empty name becomes a realName clause; for example, O'Neil yields realName like
     * '%%O''Neil%%'. An empty name leaves query empty.
     */
    public void loadSysUserInfo(String departName,String name){
        userInfoDetailBeanList.clear();
        userInfoListAdapter.notifyDataSetChanged();
        if(hud!=null){
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(this)
                .setCustomView(imageView)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        String url = MyApplication.mBaseUrl + "txl.asmx/sysUser";
        String query = "";
        if (!name.equals("")){
            // single quotes are doubled so the name stays inside the SQL string literal
            query = "realName like '%%"+name.replace("'", "''")+"%%'";
        }
        Map<String, String> map = new HashMap<>();
        // Always asks for one fixed page: up to 200 records starting at index 0.
        map.put("startIndex", "0");
        map.put("number", "200");
        map.put("ssdepartdlTxt", "");
        // For this special department label, the request uses mainDepartName and the filter
        // role>=70 instead of the name query.
        if("副科级以上干部".equals(departName)){
            map.put("departName",mainDepartName);
            map.put("query", "role>=70");
        }else {
            map.put("departName",departName);
            map.put("query", query);
        }
        // The body is the map serialized to JSON by Gson, such as
        // {"startIndex":"0","number":"200",...}. The key order follows the HashMap and is not
        // fixed.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadSysUserInfoCallback());
    }
    /**
     * Uses the same HUD handling as loadSysUserInfo but posts to txlList. It filters only by bh,
     * set to currentBh, with empty loginid and query values.
     */
    public void loadMineUserInfo(){
        mineUserInfoDetailBeanList.clear();
        if(hud!=null){
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(this)
                .setCustomView(imageView)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        String url = MyApplication.mBaseUrl + "txl.asmx/txlList";
        Map<String, String> map = new HashMap<>();
        map.put("startIndex", "0");
        map.put("number", "200");
        map.put("loginid", "");
        map.put("bh", currentBh);
        map.put("query", "");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadMineUserInfoCallback());
    }


    class UserInfoListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count must come from the same list that getView and the click handler index, or
            // positions would go out of range.
            if(type.equals("depart")||type.equals("name")){
                return userInfoDetailBeanList.size();
            }else if(type.equals("depart_mine")){
                return mineUserInfoDetailBeanList.size();
            }else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Reuses a recycled row through the ViewHolder stored in its tag, so findViewById runs
            // only when a row is first inflated.
            UserInfoListAdapter.ViewHolder holder = null;
            if (convertView == null) {
                holder = new UserInfoListAdapter.ViewHolder();
                convertView = LayoutInflater.from(CommunicationMenuMainActivity.this).inflate(R.layout.item_communication_user_info, null);
                holder.numberTV = (TextView) convertView.findViewById(R.id.tv_phone_number);
                holder.nameTV = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder.zwTV = (TextView) convertView.findViewById(R.id.tv_zw);
                holder.departTV = (TextView) convertView.findViewById(R.id.tv_depart);
                convertView.setTag(holder);
            } else {
                holder = (UserInfoListAdapter.ViewHolder) convertView.getTag();
            }
            // Rows alternate colours: row 0 is white, row 1 light blue, row 2 white, and so on.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(getResources().getColor(R.color.lightBlue));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // The two bean types use different field names: realName, zw and depart versus name,
            // job and departMent.
            if(type.equals("depart")||type.equals("name")){
                UserInfoDetailBean bean = userInfoDetailBeanList.get(position);
                holder.nameTV.setText(bean.getRealName());
                holder.numberTV.setText(bean.getPhone());
                holder.zwTV.setText(bean.getZw());
                holder.departTV.setText(bean.getDepart());
            }else if(type.equals("depart_mine")){
                MineUserInfoDetailBean bean = mineUserInfoDetailBeanList.get(position);
                holder.nameTV.setText(bean.getName());
                holder.numberTV.setText(bean.getPhone());
                holder.zwTV.setText(bean.getJob());
                holder.departTV.setText(bean.getDepartMent());
            }
            return convertView;
        }

        class ViewHolder {
            public TextView numberTV;
            public TextView nameTV;
            public TextView zwTV;
            public TextView departTV;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle oustState) {
        super.onSaveInstanceState(oustState);
        // Strings are stored with putSerializable, and onCreate reads them back with getString.
        // Only the keys of the current mode are written.
        oustState.putSerializable("type", type);
        if(type.equals("depart")){
            oustState.putSerializable("departName", departName);
            oustState.putSerializable("mainDepartName", mainDepartName);
        }else if(type.equals("depart_mine")){
            oustState.putSerializable("currentBh", currentBh);
        }else if(type.equals("name")){
            oustState.putSerializable("sendName", sendName);
        }
    }
    public class loadSysUserInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String orginString = response.body().string();
            Map<String, String> map = new Gson().fromJson(orginString, Map.class);
            String dString = map.get("d");
            JSONObject jsonObject = new JSONObject(dString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<UserInfoDetailBean> userInfoDetailBeans = new ArrayList<>();

            for (int i = jsonArray.length() - 1; i >=0; i--) {
                JSONObject json = (JSONObject)jsonArray.get(i);
                UserInfoDetailBean bean = new Gson().fromJson(json.toString(), UserInfoDetailBean.class);
                userInfoDetailBeans.add(bean);
            }
            return userInfoDetailBeans;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            Toast.makeText(CommunicationMenuMainActivity.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The list was cleared when the load started, so the reverse undoes the reversal done
            // in parsing. For example, server order [A,B,C] is parsed as [C,B,A] and then reversed
            // back to [A,B,C]. An empty result shows a toast.
            List<UserInfoDetailBean> list = (List<UserInfoDetailBean>)response;
            hud.dismiss();
            userInfoDetailBeanList.addAll(list);
            Collections.reverse(userInfoDetailBeanList);
            userInfoListAdapter.notifyDataSetChanged();
            if(list.size()==0){
                Toast.makeText(CommunicationMenuMainActivity.this,"通讯录为空!",Toast.LENGTH_SHORT).show();
            }
        }
    }
    public class loadMineUserInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String orginString = response.body().string();
            Map<String, String> map = new Gson().fromJson(orginString, Map.class);
            String dString = map.get("d");
            JSONObject jsonObject = new JSONObject(dString);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<MineUserInfoDetailBean> userInfoDetailBeans = new ArrayList<>();
            for (int i = jsonArray.length() - 1; i >=0; i--) {
                JSONObject json = (JSONObject)jsonArray.get(i);
                MineUserInfoDetailBean bean = new Gson().fromJson(json.toString(), MineUserInfoDetailBean.class);
                userInfoDetailBeans.add(bean);
            }
            return userInfoDetailBeans;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            Toast.makeText(CommunicationMenuMainActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // No reverse is done here, so rows appear in reverse server order: [A,B,C] is shown as
            // C, B, A.
            List<MineUserInfoDetailBean> list = (List<MineUserInfoDetailBean>)response;
            hud.dismiss();
            mineUserInfoDetailBeanList.addAll(list);
            userInfoListAdapter.notifyDataSetChanged();
            if(list.size()==0){
                Toast.makeText(CommunicationMenuMainActivity.this,"通讯录为空!",Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void updataBoradcastReceiver(){
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("getSingleChooseCompany");
        //注册广播
        receiver = new Receiver();
        // Passing MyApplication.BROADCAST_PERMISSION limits delivery to broadcasts whose sender
        // holds that permission.
        registerReceiver(receiver, myIntentFilter02, MyApplication.BROADCAST_PERMISSION, null);
    }
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if (intent.getAction().equals("getSingleChooseCompany")) {
                // Each matching broadcast replaces the stored department. Nothing is reloaded
                // here; the value is only used the next time the chooser is opened.
                subDepartBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate through updataBoradcastReceiver.
        this.unregisterReceiver(receiver);
    }
}
