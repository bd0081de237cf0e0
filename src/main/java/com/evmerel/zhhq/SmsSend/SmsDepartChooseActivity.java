/*
 * Lets the user pick a department or a custom group, then hands that pick and a running list of
 * chosen people either to SmsPeopleChooseActivity or back to a caller by broadcast. On create it
 * restores the selected department, a jumpType mode string and the person list, attaches the
 * adapters, and sends POST requests whose callbacks fill the backing lists: main categories on the
 * left, and sub-departments (by category or by name) or the user's custom groups in the right
 * grid. Clicking a main category reloads the right grid. Clicking a right-grid entry stores it in
 * chooseSubBean or chooseMineSubBean, clears the other, and opens the people screen. People picked
 * there come back through a static listener, replace personInfoList and are passed on to this
 * activity's own static listener, and deletions made in the result grid are passed on the same
 * way.
 */
package com.evmerel.zhhq.SmsSend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.MainDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.MineSubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.SmsSend.Bean.SmsPersonInfoDetailBean;
import com.evmerel.zhhq.SmsSend.Interface.SmsPeopleChooseSuccessListener;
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

public class SmsDepartChooseActivity extends AppCompatActivity {


    /**
     * ButterKnife.bind in onCreate fills these fields, and ButterKnife cannot write private
     * fields, so they stay package-visible.
     */
    EditText searchInputET;
    Button searchBtn;
    TextView searchResultTV;
    Button confirmBtn;
    GridView chooseResultGV;
    Button chooseConfirmBtn;
    Button searchXmBtn;

    /**
     * Static, so it belongs to the class rather than one screen. It is set through
     * setOnSmsPeopleChooseSuccessListener and receives personInfoList after each change reported
     * by the people screen or made by a delete here.
     */
    private static SmsPeopleChooseSuccessListener onSmsPeopleChooseSuccessListener;

    ListView mainDepartLV;
    GridView subDepartGV;

    /**
     * Index into mainDepartDetailBeanList of the row drawn with the highlighted background. Index
     * 0 is the "all" entry that the main-list callback inserts first.
     */
    int currentMainDepartSelectIndex = 0;

    /**
     * The adapters read the activity's lists directly, so after any list change the matching
     * adapter needs notifyDataSetChanged or a fresh setAdapter before the screen shows it.
     */
    MainDepartListAdapter mainDepartListAdapter = new MainDepartListAdapter();
    SubDepartGridAdapter subDepartGridAdapter = new SubDepartGridAdapter();
    MineSubDepartGridAdapter mineSubDepartGridAdapter = new MineSubDepartGridAdapter();
    ChooseResutlGridAdapter chooseResultGridAdapter = new ChooseResutlGridAdapter();

    List<MainDepartDetailBean> mainDepartDetailBeanList = new ArrayList<>();
    List<SubDepartDetailBean> subDepartDetailBeanList = new ArrayList<>();
    /**
     * Shown only through mineSubDepartGridAdapter, which is swapped into subDepartGV when the
     * group list arrives.
     */
    List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = new ArrayList<>();

    /**
     * Progress overlay used by loadSubDepartList. Any earlier overlay is dismissed before a new
     * one is shown, and both sub-department callbacks dismiss it.
     */
    private KProgressHUD hud;


    /**
     * After a grid click at most one of these two holds a value, because picking one side nulls
     * the other. The confirm button and the grid clicks check chooseSubBean first.
     */
    SubDepartDetailBean chooseSubBean;
    MineSubDepartDetailBean chooseMineSubBean;
    /**
     * When null, the screen is in single-pick mode and confirm broadcasts the department. The
     * value "communication" selects address-book mode, with the renamed title, the extra
     * custom-group entry, and the people screen opening on confirm.
     */
    String jumpType;

    /**
     * Replaced as a whole from the intent, from saved state or from the people-screen listener
     * rather than merged, and mirrored by the result grid.
     */
    List<SmsPersonInfoDetailBean> personInfoList = new ArrayList<>();

    //ToolBar相关变量
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_depart_choose);
        // Must run after setContentView so the bound views exist; every use of a bound field below
        // depends on it.
        ButterKnife.bind(this);

        //ToolBar相关操作
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击左侧导航按钮  finish当前activity
                SmsDepartChooseActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        // On a fresh start the selection, mode and person list come from the intent, and on
        // restore from the saved state.
        if (savedInstanceState == null) {
            // Only non-null values overwrite the fields, so a missing extra leaves chooseSubBean
            // or jumpType null.
            if (intent.getSerializableExtra("subDepartBean") != null) {
                this.chooseSubBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
            }
            if (intent.getStringExtra("jumpType") != null) {
                this.jumpType = intent.getStringExtra("jumpType");
            }
            // Unlike the two checks above, this assigns directly, so the field takes whatever the
            // extra holds.
            this.personInfoList = intent.getParcelableArrayListExtra("personInfoList");

            //  从给定的数据中，得到用户选择的最右边人员数据信息
        } else {
            if (savedInstanceState.getSerializable("subDepartBean") != null) {
                this.chooseSubBean = (SubDepartDetailBean) savedInstanceState.getSerializable("subDepartBean");
            }
            // Read back with getSerializable because onSaveInstanceState stores jumpType with
            // putSerializable.
            if (savedInstanceState.getSerializable("jumpType") != null) {
                this.jumpType = (String) savedInstanceState.getSerializable("jumpType");
            }
            this.personInfoList = savedInstanceState.getParcelableArrayList("personInfoList");
        }
        // Showing the restored department name also fills searchResultTV, which the confirm button
        // checks to see whether anything has been chosen.
        if (this.chooseSubBean != null) {
            this.searchResultTV.setText(this.chooseSubBean.getDepartName());
        }

        // Address-book mode only: retitles the screen and sets up the by-name text view.
        if (this.jumpType != null && this.jumpType.equals("communication")) {
            TextView naviTitle = (TextView) findViewById(R.id.tv_navi_titile);
            naviTitle.setText("通讯录");
            //  重新设置标题

            TextView byNameTV = (TextView) findViewById(R.id.tv_search_by_name);
            byNameTV.setVisibility(View.GONE);
            byNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent subIntent = new Intent(SmsDepartChooseActivity.this, SmsPeopleChooseActivity.class);
                    subIntent.putExtra("type", "name");
                    subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);

                    startActivity(subIntent);
                }
            });
        }


        // The adapters are attached before any request starts, so the callbacks only have to
        // notify them or reattach them.
        chooseResultGV.setAdapter(this.chooseResultGridAdapter);
        mainDepartLV.setAdapter(this.mainDepartListAdapter);
        subDepartGV.setAdapter(this.subDepartGridAdapter);


        // The two requests run independently. The main list fills the left column, while "999",
        // the id of the "all" entry, loads the right grid and is sent as an empty classid.
        this.loadMainDepartList();

        this.loadSubDepartList("999");

        // An empty query only shows a toast. Otherwise the highlight moves back to index 0 and the
        // right grid is reloaded by department name, through the same callback that a category
        // load uses.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchInputET.getText().toString().equals("")) {
                    Toast.makeText(SmsDepartChooseActivity.this, "请输入要搜索的单位", Toast.LENGTH_SHORT).show();
                } else {
                    currentMainDepartSelectIndex = 0;
                    mainDepartListAdapter.notifyDataSetChanged();  //刷新数据
                    loadSubDepartListWithName(searchInputET.getText().toString());
                    //  按照名字在子单位的范围内搜索
                }
            }
        });


        // A name search skips department selection and opens the people screen in name mode with
        // the typed text and the current picks.
        searchXmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchInputET.getText().toString().equals("")) {
                    Toast.makeText(SmsDepartChooseActivity.this, "请输入要搜索的姓名", Toast.LENGTH_SHORT).show();
                } else {
                    Intent subIntent = new Intent(SmsDepartChooseActivity.this, SmsPeopleChooseActivity.class);
                    subIntent.putExtra("type", "name");
                    subIntent.putExtra("sendName", searchInputET.getText().toString());
                    subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);
                    startActivity(subIntent);
                }
            }
        });


        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchResultTV serves as the selection marker: it stays empty until a restored
                // department or a grid click sets it.
                if (searchResultTV.getText().toString().equals("")) {
                    Toast.makeText(SmsDepartChooseActivity.this, "请选择相关单位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no jumpType, the chosen department goes out in a broadcast with action
                // getSingleChooseCompany, and this screen closes.
                if (jumpType == null) {
                    Intent intent = new Intent();
                    intent.setAction("getSingleChooseCompany");

                    intent.putExtra("subDepartBean", chooseSubBean);
                    sendBroadcast(intent);
                    SmsDepartChooseActivity.this.finish();
                } else {
                    // In address-book mode, the people screen opens for the department by name
                    // (type depart) or else for the custom group by bh (type depart_mine). If
                    // neither is set, the intent starts with no extras.
                    if (jumpType != null && jumpType.equals("communication")) {
                        Intent subIntent = new Intent(SmsDepartChooseActivity.this, SmsPeopleChooseActivity.class);
                        if (chooseSubBean != null) {

                            subIntent.putExtra("type", "depart");
                            subIntent.putExtra("departName", chooseSubBean.getDepartName());
                            subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);


                        } else if (chooseMineSubBean != null) {

                            subIntent.putExtra("type", "depart_mine");
                            subIntent.putExtra("currentBh", chooseMineSubBean.getBh());
                            subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);


                        }
                        startActivity(subIntent);
                    }
                }


            }
        });

        //监听内部单位人员的选择情况
        SmsPeopleChooseActivity.setOnSmsPeopleChooseSuccessListener(new SmsPeopleChooseSuccessListener() {
            @Override
            public void OnSmsPeopleChooseSuccessListener(List<SmsPersonInfoDetailBean> personInfoList) {

                // The reported list replaces this screen's list, the result grid redraws from it,
                // and the outer listener, if one is set, receives that same list. The registration
                // is static on SmsPeopleChooseActivity, so the listener registered most recently
                // is the one that gets called.
                SmsDepartChooseActivity.this.personInfoList = personInfoList;

                chooseResultGridAdapter.notifyDataSetChanged();
                if (onSmsPeopleChooseSuccessListener != null) {
                    onSmsPeopleChooseSuccessListener.OnSmsPeopleChooseSuccessListener(SmsDepartChooseActivity.this.personInfoList);
                }
            }
        });

        // Only closes the screen, since each pick was already passed on through the listener as it
        // happened.
        this.chooseConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Overwrites any earlier listener; all instances share this single slot.
     */
    public static void setOnSmsPeopleChooseSuccessListener(SmsPeopleChooseSuccessListener outerOnSmsPeopleChooseSuccessListener) {
        onSmsPeopleChooseSuccessListener = outerOnSmsPeopleChooseSuccessListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written, which matches the null checks in onCreate's restore
        // branch.
        if (this.chooseSubBean != null) {
            outState.putSerializable("subDepartBean", this.chooseSubBean);

        }
        if (this.jumpType != null) {
            outState.putSerializable("jumpType", this.jumpType);
        }
        // A new ArrayList is written because putParcelableArrayList takes an ArrayList, while
        // personInfoList may be whatever List the listener delivered. A null list is stored as
        // null.
        outState.putParcelableArrayList("personInfoList", personInfoList == null ? null : new ArrayList<SmsPersonInfoDetailBean>(personInfoList));
    }


    /**
     * Posts boardid 10 and pid 0 as a JSON body. The callback appends to mainDepartDetailBeanList
     * without clearing it.
     */
    public void loadMainDepartList() {
        Map<String, String> params = new HashMap<>();
        params.put("boardid", "10");
        params.put("pid", "0");
        String url = MyApplication.mBaseUrl + "pubservice.asmx/getDictList";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadXxbsEventListCallback());
    }

    /**
     * parseNetworkResponse turns the body into beans, and onResponse receives the returned list
     * and updates the screen.
     */
    public class loadXxbsEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String url = response.body().string();

            //获取数据
            Map<String, String> datas = new Gson().fromJson(url, Map.class);
            // The body is a JSON object whose "d" field is itself a JSON string, and that string
            // holds an object with a "list" array, e.g. {"d":"{\"list\":[{...}]}"}.
            String jsonData = datas.get("d");
            JSONObject jsonDataObject = new JSONObject(jsonData);

            JSONArray jsonList = jsonDataObject.getJSONArray("list");

            List<MainDepartDetailBean> list = new ArrayList<>();

            // Each array element is turned back into text and parsed by Gson into a bean, keeping
            // server order.
            for (int m = 0; m < jsonList.length(); m++) {
                JSONObject jj = (JSONObject) jsonList.get(m);
                MainDepartDetailBean bean = new Gson().fromJson(jj.toString(), MainDepartDetailBean.class);
                list.add(bean);
            }
            return list;
        }


        @Override
        public void onError(Call call, Exception e, int i) {
            // On failure the main list is left unchanged, and no "all" entry is added.
            Log.i("error", e.toString());
            Toast.makeText(SmsDepartChooseActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            List<MainDepartDetailBean> list = (List<MainDepartDetailBean>) o;

            //设置数据
            mainDepartDetailBeanList.addAll(list);


            //      在首位加入“所有”
            MainDepartDetailBean mainBean = new MainDepartDetailBean("所有", "", "", "999");
            // Inserted at index 0 after the server entries are added, so the default highlight
            // index 0 points at "all". Its id "999" is what loadSubDepartList maps to an empty
            // classid.
            mainDepartDetailBeanList.add(0, mainBean);

            // In address-book mode, a user whose stored kind equals the fixed unit-user value also
            // gets a custom-group entry at the end. Its id "1999" makes a click load that user's
            // groups instead of departments.
            if (jumpType != null && jumpType.equals("communication")) {
                String type = getSharedPreferences("userInfo", MODE_PRIVATE).getString("kind", "");
                if (type.equals("单位用户")) {
                    MainDepartDetailBean mainBean4 = new MainDepartDetailBean("自定义分组", "", "", "1999");
                    mainDepartDetailBeanList.add(mainBean4);
                }
            }


            mainDepartListAdapter.notifyDataSetChanged();  //刷新数据

        }
    }


    /**
     * Clears the grid first so old entries disappear during the load, then shows an overlay that
     * cannot be cancelled and that the callback dismisses.
     */
    public void loadSubDepartList(String classId) {
        subDepartDetailBeanList.clear();
        subDepartGridAdapter.notifyDataSetChanged();

        // Dismissing the previous overlay first keeps repeated category clicks from stacking
        // overlays; the field always holds the newest one.
        if (hud != null) {
            hud.dismiss();
        }

        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.suprise);
        hud = KProgressHUD.create(this).setCustomView(iv)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();  //启动进度条


        // The "all" entry's id is sent as an empty classid. Any other category id is passed
        // through unchanged.
        if (classId.equals("999")) {
            classId = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("classid", classId);
        params.put("depart", "");
        String url = MyApplication.mBaseUrl + "pubservice.asmx/getdepart";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadSubDepartInfoListCallback());


    }


    /**
     * Shared by the category load and the name search, so both fill subDepartDetailBeanList the
     * same way.
     */
    public class loadSubDepartInfoListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String url = response.body().string();

            //获取数据
            Map<String, String> datas = new Gson().fromJson(url, Map.class);
            String jsonData = datas.get("d");
            // Here "d" holds a bare JSON array rather than an object with a "list" field.
            JSONArray jsonList = new JSONArray(jsonData);

            List<SubDepartDetailBean> list = new ArrayList<>();

            for (int m = 0; m < jsonList.length(); m++) {
                JSONObject jj = (JSONObject) jsonList.get(m);
                SubDepartDetailBean bean = new Gson().fromJson(jj.toString(), SubDepartDetailBean.class);

                // Entries whose departName equals any of four fixed names are skipped, and all
                // others are kept in server order.
                if (bean.getDepartName().equals("科进公司") || bean.getDepartName().equals("413") || bean.getDepartName().equals("科进饭店") || bean.getDepartName().equals("科进计算机")) {

                } else {
                    list.add(bean);
                }

            }
            return list;
        }


        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
            // The overlay is closed on failure too. The grid stays empty because it was cleared
            // before the request.
            hud.dismiss();  //关掉进度条
            Toast.makeText(SmsDepartChooseActivity.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            List<SubDepartDetailBean> list = (List<SubDepartDetailBean>) o;
            hud.dismiss();  //关掉进度条
            //设置数据
            subDepartDetailBeanList.addAll(list);

            // Reversed after adding, so the grid shows the server's entries last-first; for
            // example, [A, B, C] displays as C, B, A.
            Collections.reverse(subDepartDetailBeanList);
            // Reattaching the department adapter also switches subDepartGV back from the group
            // adapter if the groups were showing.
            subDepartGV.setAdapter(subDepartGridAdapter);

        }
    }

    /**
     * Uses the same endpoint as loadSubDepartList, but with an empty classid and the typed name in
     * depart. No overlay is created here.
     */
    public void loadSubDepartListWithName(String departName) {
        subDepartDetailBeanList.clear();
        subDepartGridAdapter.notifyDataSetChanged();


        Map<String, String> params = new HashMap<>();
        params.put("classid", "");
        params.put("depart", departName);
        String url = MyApplication.mBaseUrl + "pubservice.asmx/getdepart";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadSubDepartInfoListCallback());


    }


    /**
     * Requests up to 100 custom groups, starting at index 0, for the login id stored in the
     * userInfo preferences, or an empty id if none is stored.
     */
    public void loadMineSubDepartList() {
        this.mineSubDepartDetailBeanList.clear();
        this.mineSubDepartGridAdapter.notifyDataSetChanged();


        String loginId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("loginid", "");


        Map<String, String> params = new HashMap<>();
        params.put("startIndex", "0");
        params.put("number", "100");
        params.put("loginid", loginId);
        String url = MyApplication.mBaseUrl + "txl.asmx/txlGroupList";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(params)).build().execute(new loadMineSubDepartInfoListCallback());


    }

    public class loadMineSubDepartInfoListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {


            String url = response.body().string();

            //获取数据
            Map<String, String> datas = new Gson().fromJson(url, Map.class);
            String jsonData = datas.get("d");


            // Same nesting as the main list: "d" is a JSON string holding an object with a "list"
            // array.
            JSONObject jsonDataObject = new JSONObject(jsonData);

            JSONArray jsonList = jsonDataObject.getJSONArray("list");

            List<MineSubDepartDetailBean> list = new ArrayList<>();

            for (int m = 0; m < jsonList.length(); m++) {
                JSONObject jj = (JSONObject) jsonList.get(m);
                MineSubDepartDetailBean bean = new Gson().fromJson(jj.toString(), MineSubDepartDetailBean.class);
                list.add(bean);
            }
            return list;
        }


        @Override
        public void onError(Call call, Exception e, int i) {
            Log.i("error", e.toString());
            Toast.makeText(SmsDepartChooseActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object o, int i) {
            List<MineSubDepartDetailBean> list = (List<MineSubDepartDetailBean>) o;

            //设置数据
            mineSubDepartDetailBeanList.addAll(list);


            // Swapping adapters replaces the department grid with the group grid; a later category
            // or name load swaps it back.
            subDepartGV.setAdapter(mineSubDepartGridAdapter);

        }
    }


    /**
     * Left column of main categories. getItem and getItemId return placeholders, and rows read
     * mainDepartDetailBeanList by position.
     */
    class MainDepartListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mainDepartDetailBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in the view's tag, so the text, background and
            // listener are set again on every call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SmsDepartChooseActivity.this).inflate(R.layout.item_main_depart, null);
                holder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_main_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();  //取出tag
            }

            MainDepartDetailBean bean = mainDepartDetailBeanList.get(position);
            holder.mainDepartTV.setText(bean.getDictName());


            // Only the row at currentMainDepartSelectIndex is drawn highlighted, and the other
            // rows get the plain background.
            if (position == currentMainDepartSelectIndex) {
                holder.mainDepartTV.setBackgroundResource(R.drawable.sky_blue_small_corner_shape);
            } else {
                holder.mainDepartTV.setBackgroundResource(R.drawable.light_gray_small_corner_shape);
            }

            // A new listener is set on every bind and captures the current position, so a recycled
            // row acts on the entry it now shows.
            holder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search text is cleared and the highlight moved before loading, so the
                    // grid reflects the chosen category rather than an earlier name search.
                    searchInputET.setText("");
                    currentMainDepartSelectIndex = position;
                    mainDepartListAdapter.notifyDataSetChanged();

                    MainDepartDetailBean bean = mainDepartDetailBeanList.get(position);

                    if (!bean.getId().equals("1999")) {  //如果选中的不是自定义分组，那么在系统里面搜索，否则在自定义分组里面搜索
                        loadSubDepartList(bean.getId());
                    } else {
                        loadMineSubDepartList();
                    }

                }
            });


            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }


    /**
     * Right grid for the user's custom groups, showing each group name in a fixed style.
     */
    class MineSubDepartGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mineSubDepartDetailBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SmsDepartChooseActivity.this).inflate(R.layout.item_sub_depart, null);
                holder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_sub_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();  //取出tag
            }

            MineSubDepartDetailBean bean = mineSubDepartDetailBeanList.get(position);
            holder.mainDepartTV.setText(bean.getGroupName());

            holder.mainDepartTV.setBackgroundResource(R.drawable.extreme_light_gray_small_corner_shape);

            holder.mainDepartTV.setTextColor(getResources().getColor(R.color.monsoon));

            final MineSubDepartDetailBean respBean = chooseMineSubBean;


            holder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing chooseSubBean first means the depart_mine branch below is the one
                    // taken, sending the group's bh.
                    chooseSubBean = null;
                    chooseMineSubBean = mineSubDepartDetailBeanList.get(position);
                    searchResultTV.setText(chooseMineSubBean.getGroupName());
                    Intent subIntent = new Intent(SmsDepartChooseActivity.this, SmsPeopleChooseActivity.class);

                    if (chooseSubBean != null) {

                        subIntent.putExtra("type", "depart");
                        subIntent.putExtra("departName", chooseSubBean.getDepartName());
                        subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);


                    } else if (chooseMineSubBean != null) {

                        subIntent.putExtra("type", "depart_mine");
                        subIntent.putExtra("currentBh", chooseMineSubBean.getBh());
                        subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);


                    }
                    startActivity(subIntent);
                }
            });


            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }


    /**
     * Right grid for departments, showing each departName in a fixed style.
     */
    class SubDepartGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subDepartDetailBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SmsDepartChooseActivity.this).inflate(R.layout.item_sub_depart, null);
                holder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_sub_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();  //取出tag
            }

            SubDepartDetailBean bean = subDepartDetailBeanList.get(position);
            holder.mainDepartTV.setText(bean.getDepartName());


            holder.mainDepartTV.setBackgroundResource(R.drawable.extreme_light_gray_small_corner_shape);

            holder.mainDepartTV.setTextColor(getResources().getColor(R.color.monsoon));

            final SubDepartDetailBean respBean = chooseSubBean;


            holder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chooseMineSubBean is cleared and chooseSubBean set from the row, so the
                    // depart branch below is taken and sends the department name.
                    chooseMineSubBean = null;
                    chooseSubBean = subDepartDetailBeanList.get(position);
                    searchResultTV.setText(chooseSubBean.getDepartName());
                    Intent subIntent = new Intent(SmsDepartChooseActivity.this, SmsPeopleChooseActivity.class);

                    if (chooseSubBean != null) {

                        subIntent.putExtra("type", "depart");
                        subIntent.putExtra("departName", chooseSubBean.getDepartName());
                        subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);


                    } else if (chooseMineSubBean != null) {

                        subIntent.putExtra("type", "depart_mine");
                        subIntent.putExtra("currentBh", chooseMineSubBean.getBh());
                        subIntent.putParcelableArrayListExtra("personInfoList", (ArrayList<? extends Parcelable>) personInfoList);


                    }
                    startActivity(subIntent);
                }
            });


            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }


    /**
     * Shows each picked person's name with a delete button. Its count follows personInfoList,
     * which the people-screen listener may replace.
     */
    class ChooseResutlGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return personInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SmsDepartChooseActivity.this).inflate(R.layout.item_sms_people, null);
                holder.telTV = (TextView) convertView.findViewById(R.id.tv_tel);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();  //取出tag
            }

            SmsPersonInfoDetailBean bean = personInfoList.get(position);
            holder.telTV.setText(bean.getName());


            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Removes by the position captured at bind time. The notify right after
                    // rebinds every row, so later entries shift down by one; for example, deleting
                    // index 1 of [A, B, C] leaves [A, C], with C rebound to index 1.
                    personInfoList.remove(position);


                    chooseResultGridAdapter.notifyDataSetChanged();

                    // The shortened list is passed on so the outer listener sees the deletion too.
                    if (onSmsPeopleChooseSuccessListener != null) {
                        onSmsPeopleChooseSuccessListener.OnSmsPeopleChooseSuccessListener(personInfoList);
                    }

                }
            });


            return convertView;
        }

        class ViewHolder {
            public TextView telTV;
            public Button deleteBtn;
        }
    }

}
