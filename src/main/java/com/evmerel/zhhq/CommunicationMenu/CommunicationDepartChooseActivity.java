/*
 * Lets the user pick a unit from a two-level directory, then either return the unit or open the
 * contact list for it, depending on the jumpType extra. Tapping a main category in the left list
 * calls loadSubDepartList, which loads that category's units into the grid; the custom-group entry
 * calls loadMineSubDepartList, which loads the user's own groups instead. When the search box is
 * empty, each unit load is followed by loadSysUserInfo, whose user rows are merged into the same
 * grid. Every request is posted as JSON and answered through an inner Callback class, which parses
 * the "d" field and fills the shared lists that the adapters read. subDepartLoadSeq ties each user
 * load to the unit load that started it, and grid taps keep at most one of chooseSubBean and
 * chooseMineSubBean set.
 */
package com.evmerel.zhhq.CommunicationMenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.MainDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.MineSubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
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

public class CommunicationDepartChooseActivity extends AppCompatActivity {
    @BindView(R.id.et_search_input)
    EditText searchInputET;
    @BindView(R.id.btn_search)
    Button searchBtn;
    @BindView(R.id.btn_search_xm)
    Button searchXmBtn;
    @BindView(R.id.tv_search_result)
    TextView searchResultTV;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;
    @BindView(R.id.lv_main_depart)
    ListView mainDepartLV;
    @BindView(R.id.gv_sub_depart)
    GridView subDepartGV;

    /**
     * Looked up by hand in onCreate, outside the ButterKnife bindings.
     */
    Toolbar toolBar;


    /**
     * Only one loading overlay exists at a time: loadSubDepartList dismisses the old one before
     * showing a new one, and the unit and user callbacks dismiss it when they finish.
     */
    private KProgressHUD hud;

    /**
     * null selects picker mode, where confirm broadcasts the choice and finishes. "communication"
     * selects contact-book mode, where units and groups open the contact list and the custom-group
     * entry can appear.
     */
    String jumpType;

    /**
     * Index into mainDepartDetailBeanList. Index 0 is the prepended 所有 entry, so both the default
     * value and the reset after a name search mean "all main categories".
     */
    int currentMainDepartSelectIndex = 0;
    MainDepartListAdapter mainDepartListAdapter = new MainDepartListAdapter();
    SubDepartGridAdapter subDepartGridAdapter = new SubDepartGridAdapter();
    /**
     * Shares the one GridView with subDepartGridAdapter; whichever load responds last installs its
     * own adapter.
     */
    MineSubDepartGridAdapter mineSubDepartGridAdapter = new MineSubDepartGridAdapter();

    /**
     * These lists are filled only in the callbacks' onResponse; the load methods clear the grid
     * lists before sending a new request.
     */
    List<MainDepartDetailBean> mainDepartDetailBeanList = new ArrayList<MainDepartDetailBean>();
    List<SubDepartDetailBean> subDepartDetailBeanList = new ArrayList<SubDepartDetailBean>();
    List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = new ArrayList<MineSubDepartDetailBean>();

    /**
     * Holds a unit or user row tapped in the grid. chooseMineSubBean holds a custom group instead,
     * and each grid tap sets one of the two and nulls the other.
     */
    SubDepartDetailBean chooseSubBean;
    MineSubDepartDetailBean chooseMineSubBean;

    /**
     * Bumped by each unit-grid load, so a user list requested for an earlier load is dropped.
     */
    int subDepartLoadSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_depart_choose);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // On a fresh start, the choice and the mode come from the launching intent. After
        // recreation they come from the bundle written by onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            if(intent.getSerializableExtra("subDepartBean") != null) {
                chooseSubBean = (SubDepartDetailBean)intent.getSerializableExtra("subDepartBean");
            }

            if(intent.getStringExtra("jumpType") != null) {
                jumpType = intent.getStringExtra("jumpType");
            }
        }
        else {
            if(savedInstanceState.getSerializable("subDepartBean") != null) {
                chooseSubBean = (SubDepartDetailBean)savedInstanceState.getSerializable("subDepartBean");
            }

            if(savedInstanceState.getSerializable("jumpType") != null) {
                jumpType = (String)savedInstanceState.getSerializable("jumpType");
            }
        }

        // Shows a unit that the caller preselected or that was restored from saved state.
        if(chooseSubBean != null) {
            searchResultTV.setText(chooseSubBean.getDepartName());
        }

        // Contact-book mode sets the title and hides the search-by-name text; the text's click
        // handler stays attached.
        if(jumpType != null && jumpType.equals("communication")) {
            TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_navi_titile);
            tvToolbarTitle.setText("通讯录");

            TextView tvSearchByName = (TextView)findViewById(R.id.tv_search_by_name);
            tvSearchByName.setVisibility(View.GONE);
            tvSearchByName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(CommunicationDepartChooseActivity.this, CommunicationMenuMainActivity.class);
                    intent1.putExtra("type", "name");
                    startActivity(intent1);
                }
            });
        }


        // Adapters are attached before the loads start, so the callbacks only need to notify them
        // or reinstall them.
        mainDepartLV.setAdapter(mainDepartListAdapter);
        subDepartGV.setAdapter(subDepartGridAdapter);


        // Both loads start at once. "999" is the value that loadSubDepartList turns into an empty
        // classid, so the grid first shows units for the 所有 entry that index 0 selects.
        loadMainDepartList();
        loadSubDepartList("999");


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchInputET.getText().toString().equals("")){
                    Toast.makeText(CommunicationDepartChooseActivity.this,"请输入要搜索的单位",Toast.LENGTH_SHORT).show();
                    return;
                }

                // A name search spans all main categories, so the highlight moves back to 所有. The
                // typed text stays in the box, so the unit callback will reverse the results
                // instead of loading users.
                currentMainDepartSelectIndex = 0;
                mainDepartListAdapter.notifyDataSetChanged();


                loadSubDepartListWithName(searchInputET.getText().toString());
            }
        });

        searchXmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchInputET.getText().toString().equals("")){
                    Toast.makeText(CommunicationDepartChooseActivity.this,"请输入要搜索的姓名",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name search leaves this screen's lists alone; it passes the typed name to
                // CommunicationMenuMainActivity as sendName with type "name".
                Intent intent = new Intent(CommunicationDepartChooseActivity.this, CommunicationMenuMainActivity.class);
                intent.putExtra("type", "name");
                intent.putExtra("sendName", searchInputET.getText().toString());
                startActivity(intent);
            }
        });


        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty result shows a toast; the picker branch below still runs, while the
                // contact list needs a chosen unit or group.
                if (searchResultTV.getText().toString().equals(""))
                    Toast.makeText(CommunicationDepartChooseActivity.this, "请选择相关单位", Toast.LENGTH_SHORT).show();


                // Picker mode returns the current unit through a broadcast with action
                // getSingleChooseCompany, then closes the screen.
                if (jumpType == null) {
                    Intent intent = new Intent();
                    intent.setAction("getSingleChooseCompany");
                    intent.putExtra("subDepartBean", chooseSubBean);
                    sendBroadcast(intent);
                    finish();
                }
                else if(jumpType != null && jumpType.equals("communication") && (chooseSubBean != null || chooseMineSubBean != null)) {
                    Intent intent = new Intent(CommunicationDepartChooseActivity.this, CommunicationMenuMainActivity.class);
                    if(chooseSubBean != null) {
                        intent.putExtra("type", "depart");
                        intent.putExtra("departName", chooseSubBean.getDepartName());
                    }
                    else if(chooseMineSubBean != null) {
                        intent.putExtra("type", "depart_mine");
                        intent.putExtra("currentBh", chooseMineSubBean.getBh());
                    }
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Saves the two values that onCreate reads back on recreation; a null value is left out, so
     * onCreate keeps its field null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(chooseSubBean != null) {
            outState.putSerializable("subDepartBean", chooseSubBean);
        }
        if(jumpType != null) {
            outState.putSerializable("jumpType", jumpType);
        }
    }



    /**
     * Requests the dictionary list for board 10 under parent 0; loadXxbsEventListCallback appends
     * the result to mainDepartDetailBeanList. In the shown code, onCreate is the only caller.
     */
    public void loadMainDepartList(){

        Map<String, String> parme = new HashMap<String, String>();
        parme.put("boardid", "10");
        parme.put("pid", "0");

        String url = MyApplication.mBaseUrl + "pubservice.asmx/getDictList";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parme))
                .build()
                .execute(new loadXxbsEventListCallback());

    }


    /**
     * Clears the grid and bumps subDepartLoadSeq before sending, so a user list still in flight
     * for an earlier load is ignored when it arrives. Example: the sequence goes from 4 to 5, and
     * a user callback created at 4 then returns without touching the grid.
     */
    public void loadSubDepartList(String mainDpartId){
        subDepartDetailBeanList.clear();
        subDepartGridAdapter.notifyDataSetChanged();
        subDepartLoadSeq++;

        if (hud != null) {
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);
        // The overlay cannot be cancelled, so the screen stays blocked until a unit callback
        // dismisses it.
        hud = KProgressHUD.create(this)
                .setCustomView(imageView)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();


        // The 所有 category is requested with an empty classid; any other id is sent as it is.
        if(mainDpartId.equals("999"))
            mainDpartId = "";


        Map<String, String> parme = new HashMap<String, String>();
        parme.put("classid", mainDpartId);
        parme.put("depart", "");

        String url = MyApplication.mBaseUrl + "pubservice.asmx/getdepart";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parme))
                .build()
                .execute(new loadSubDepartInfoListCallback());

    }

    /**
     * Sends the same request and uses the same callback as loadSubDepartList, but filters by the
     * typed name and leaves classid empty. It shows no overlay of its own; the callback's
     * hud.dismiss acts on the overlay from the last loadSubDepartList call, and onCreate's first
     * load makes sure one exists.
     */
    public void loadSubDepartListWithName(String departSearchName){
        subDepartDetailBeanList.clear();
        subDepartGridAdapter.notifyDataSetChanged();
        subDepartLoadSeq++;

        Map<String, String> parme = new HashMap<String, String>();
        parme.put("classid", "");
        parme.put("depart", departSearchName);

        String url = MyApplication.mBaseUrl + "pubservice.asmx/getdepart";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parme))
                .build()
                .execute(new loadSubDepartInfoListCallback());
    }

    /**
     * Fetches the first 100 custom groups of the logged-in user, whose login id is read from the
     * userInfo preferences (empty if absent). Unlike the unit loads, it shows no overlay and does
     * not bump subDepartLoadSeq.
     */
    public void loadMineSubDepartList(){
        mineSubDepartDetailBeanList.clear();
        mineSubDepartGridAdapter.notifyDataSetChanged();

        // 得到身份信息
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginId = sp.getString("loginid", "");

        Map<String, String> parme = new HashMap<String, String>();
        parme.put("startIndex", "0");
        parme.put("number", "100");
        parme.put("loginid", loginId);


        String url = MyApplication.mBaseUrl + "txl.asmx/txlGroupList";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parme))
                .build()
                .execute(new loadMineSubDepartInfoListCallback());
    }


    /**
     * Requests up to 200 users with the role filter sent as the query text. The
     * loadSysUserInfoCallback built here captures subDepartLoadSeq at this moment, which ties the
     * result to the unit load that triggered it.
     */
    public void loadSysUserInfo() {

        Map<String, String> parme = new HashMap<String, String>();
        parme.put("startIndex", "0");
        parme.put("number", "200");
        // 主单位. The unit list loads in parallel with this one; until it has come, no main unit is
        // selected, as with "所有".
        if(mainDepartDetailBeanList.isEmpty() || "所有".equals(mainDepartDetailBeanList.get(currentMainDepartSelectIndex).getDictName()))
            parme.put("ssdepartdlTxt", "");
        else
            parme.put("ssdepartdlTxt", mainDepartDetailBeanList.get(currentMainDepartSelectIndex).getDictName());
        // Leaves the unit name empty, so users are narrowed only by the main category.
        parme.put("departName", "");
        parme.put("query", "role>=70");

        String url = MyApplication.mBaseUrl + "txl.asmx/sysUser";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parme))
                .build()
                .execute(new loadSysUserInfoCallback());
    }

    /**
     * Renders mainDepartDetailBeanList as the left list and highlights
     * currentMainDepartSelectIndex. getItem and getItemId return placeholders because rows are
     * read from the list by position.
     */
    class MainDepartListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mainDepartDetailBeanList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates its layout and stores a holder in the tag; a recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommunicationDepartChooseActivity.this).inflate(R.layout.item_main_depart, null);
                holder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_main_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MainDepartDetailBean mainDepartDetailBean = mainDepartDetailBeanList.get(position);
            holder.mainDepartTV.setText(mainDepartDetailBean.getDictName());
            if (position == currentMainDepartSelectIndex) {
                holder.mainDepartTV.setBackgroundResource(R.drawable.sky_blue_small_corner_shape);
            } else {
                holder.mainDepartTV.setBackgroundResource(R.drawable.light_gray_small_corner_shape);
            }


            // The listener is attached again on each bind, so the captured position always matches
            // the row this view now shows.
            holder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the box matters here: the unit callback loads users only when the
                    // box is empty, and otherwise only reverses the units.
                    searchInputET.setText("");

                    currentMainDepartSelectIndex = position;
                    mainDepartListAdapter.notifyDataSetChanged();

                    MainDepartDetailBean selectedMainDepartBean = mainDepartDetailBeanList.get(position);
                    // "1999" is the value given to the 自定义分组 entry, and it switches the grid to
                    // groups. Any other id, including the 所有 entry's, loads units.
                    if(!selectedMainDepartBean.getId().equals("1999"))
                        loadSubDepartList(selectedMainDepartBean.getId());
                    else
                        loadMineSubDepartList();
                }
            });


            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }


    /**
     * Renders the custom groups with one fixed style. A tap chooses the group and opens the
     * contact list straight away with its bh value, without waiting for confirm.
     */
    class MineSubDepartGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mineSubDepartDetailBeanList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommunicationDepartChooseActivity.this).inflate(R.layout.item_sub_depart, null);
                holder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_sub_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MineSubDepartDetailBean subDepartDetailBean = mineSubDepartDetailBeanList.get(position);
            holder.mainDepartTV.setText(subDepartDetailBean.getGroupName());
            holder.mainDepartTV.setBackgroundResource(R.drawable.extreme_light_gray_small_corner_shape);

            holder.mainDepartTV.setTextColor(getResources().getColor(R.color.monsoon));

            // 选中的子分组
            final MineSubDepartDetailBean chooseMineSubBean1 = chooseMineSubBean;

            holder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // chooseSubBean is nulled first, so the depart_mine branch below is the one
                    // taken.
                    chooseSubBean = null;
                    chooseMineSubBean = mineSubDepartDetailBeanList.get(position);

                    Intent intent = new Intent(CommunicationDepartChooseActivity.this, CommunicationMenuMainActivity.class);
                    if(chooseSubBean != null) {
                        intent.putExtra("type", "depart");
                        intent.putExtra("departName", chooseSubBean.getDepartName());
                    }
                    else if(chooseMineSubBean != null) {
                        intent.putExtra("type", "depart_mine");
                        intent.putExtra("currentBh", chooseMineSubBean.getBh());
                    }
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }

    /**
     * Renders units (type 0, light grey) and user rows (type 1, blue) together in one grid; the
     * layout is the same as the group grid.
     */
    class SubDepartGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subDepartDetailBeanList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommunicationDepartChooseActivity.this).inflate(R.layout.item_sub_depart, null);
                holder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_sub_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SubDepartDetailBean subDepartDetailBean = subDepartDetailBeanList.get(position);
            holder.mainDepartTV.setText(subDepartDetailBean.getDepartName());
            if(subDepartDetailBean.getType() == 0) {
                holder.mainDepartTV.setBackgroundResource(R.drawable.extreme_light_gray_small_corner_shape);
            }
            else if(1 == subDepartDetailBean.getType()) {
                holder.mainDepartTV.setBackgroundResource(R.drawable.sky_blue_small_corner_shape);
            }
            holder.mainDepartTV.setTextColor(getResources().getColor(R.color.monsoon));
            final SubDepartDetailBean chooseSubBean1 = chooseSubBean;


            holder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row becomes the only current choice, replacing any custom group
                    // picked before.
                    chooseMineSubBean = null;
                    chooseSubBean = subDepartDetailBeanList.get(position);

                    // In picker mode a unit is only chosen and shown; confirm returns it. Otherwise
                    // a unit opens the contact list filtered by its name and by the selected main
                    // unit.
                    if(chooseSubBean.getType() == 0 && jumpType == null) {
                        searchResultTV.setText(chooseSubBean.getDepartName());
                    }
                    else if(chooseSubBean.getType() == 0) {
                        // With a non-null jumpType, a unit opens the contact list right away
                        // instead of waiting for confirm.
                        Intent intent = new Intent(CommunicationDepartChooseActivity.this, CommunicationMenuMainActivity.class);
                        if(chooseSubBean != null) {
                            intent.putExtra("type", "depart");

                            // The lookup is guarded because the category list loads in parallel
                            // and may still be empty when the user taps a unit.
                            MainDepartDetailBean currMainDepartBean = mainDepartDetailBeanList.isEmpty() ? null : mainDepartDetailBeanList.get(currentMainDepartSelectIndex);
                            intent.putExtra("departName", chooseSubBean.getDepartName());
                            // "所有", or no main list yet, maps to an empty main unit name, the same
                            // rule loadSysUserInfo uses.
                            if(currMainDepartBean == null || "所有".equals(currMainDepartBean.getDictName()))
                                intent.putExtra("mainDepartName", "");
                            else
                                intent.putExtra("mainDepartName", currMainDepartBean.getDictName());
                        }
                        else if(chooseMineSubBean != null) {
                            intent.putExtra("type", "depart_mine");
                            intent.putExtra("currentBh", chooseMineSubBean.getBh());
                        }
                        startActivity(intent);
                    }
                    else if(1 == chooseSubBean.getType()) {
                        // 弹出拨打电话框
                        if(!TextUtils.isEmpty(chooseSubBean.getLoginid())) {
                            // A user row keeps the phone number in loginid. The dialog shows the
                            // name with the number, and confirming places the call.
                            AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationDepartChooseActivity.this);
                            String message = "即将拨打电话给" + chooseSubBean.getDepartName() + "(" + chooseSubBean.getLoginid() + ")";
                            builder.setTitle("提示")
                                    .setMessage(message)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                                // ACTION_CALL dials directly, with no dialer screen
                                                // in between.
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + chooseSubBean.getLoginid()));
                                                startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                        else {
                            // Without a number nothing is dialled; the dialog only informs the
                            // user.
                            new AlertDialog.Builder(CommunicationDepartChooseActivity.this)
                                    .setTitle("提示")
                                    .setMessage("未查询到相关联系方式,无法拨打!")
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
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
     * Parses the main-category response. The body is a JSON object whose "d" field is itself JSON
     * text; that text is parsed again, and its "list" array is mapped to beans.
     * parseNetworkResponse returns the list that onResponse then receives.
     */
    public class loadXxbsEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();

            Gson gson = new Gson();
            Map<String, String> message = gson.fromJson(responseStr, Map.class);
            String data = message.get("d");


            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<MainDepartDetailBean> mainDepartDetailBeanList = new ArrayList<MainDepartDetailBean>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                MainDepartDetailBean mainDepartDetailBean = new Gson().fromJson(json.toString(), MainDepartDetailBean.class);
                mainDepartDetailBeanList.add(mainDepartDetailBean);
            }

            return mainDepartDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(CommunicationDepartChooseActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            List<MainDepartDetailBean> mainDepartDetailBeanList = (List<MainDepartDetailBean>) response;

            // Merge order: the server entries first, then 所有 inserted at index 0, then 自定义分组
            // appended for unit users in contact-book mode. Example: a server list [X, Y] becomes
            // [所有, X, Y], then [所有, X, Y, 自定义分组].
            CommunicationDepartChooseActivity.this.mainDepartDetailBeanList.addAll(mainDepartDetailBeanList);

            // 所有
            {
                MainDepartDetailBean mainDepart = new MainDepartDetailBean("所有", "", "", "999");
                CommunicationDepartChooseActivity.this.mainDepartDetailBeanList.add(0, mainDepart);
            }

            // 自定义分组
            if (jumpType != null && jumpType.equals("communication")) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
                String kind = sharedPreferences.getString("kind", "");
                // 如果是单位用户
                if("单位用户".equals(kind)) {
                    MainDepartDetailBean mainDepart = new MainDepartDetailBean("自定义分组", "", "", "1999");
                    CommunicationDepartChooseActivity.this.mainDepartDetailBeanList.add(mainDepart);
                }
            }

            // Redraws the list so the 所有 row at index 0 shows as selected.
            mainDepartListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shared by the category load and the name search; here "d" holds the unit array directly,
     * with no "list" wrapper.
     */
    public class loadSubDepartInfoListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Gson gson = new Gson();
            Map<String, String> message = gson.fromJson(responseStr, Map.class);
            String data = message.get("d");

            JSONArray jsonArray = new JSONArray(data);
            List<SubDepartDetailBean> subDepartDetailBeanList = new ArrayList<SubDepartDetailBean>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                SubDepartDetailBean subDepartDetailBean = new Gson().fromJson(json.toString(), SubDepartDetailBean.class);
                // Units whose names match one of four fixed names are left out of the grid.
                if(!subDepartDetailBean.getDepartName().equals("科进公司") &&
                        !subDepartDetailBean.getDepartName().equals("413") &&
                        !subDepartDetailBean.getDepartName().equals("科进饭店") &&
                        !subDepartDetailBean.getDepartName().equals("科进计算机")) {
                    subDepartDetailBeanList.add(subDepartDetailBean);
                }
            }

            return subDepartDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Dismisses the overlay on failure as well, so the screen is not left blocked.
            hud.dismiss();
            Toast.makeText(CommunicationDepartChooseActivity.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<SubDepartDetailBean> subDepartDetailBeanList = (List<SubDepartDetailBean>) response;
            hud.dismiss();

            CommunicationDepartChooseActivity.this.subDepartDetailBeanList.addAll(subDepartDetailBeanList);

            // With an empty box, the users for the current category are fetched next and merged in
            // later. With search text, no users are added and the units are shown in reverse
            // server order.
            if(TextUtils.isEmpty(searchInputET.getText().toString())) {
                loadSysUserInfo();
            }
            else {
                Collections.reverse(CommunicationDepartChooseActivity.this.subDepartDetailBeanList);
            }

            // setAdapter is used rather than notify because the grid may still hold
            // mineSubDepartGridAdapter from a group load.
            subDepartGV.setAdapter(subDepartGridAdapter);
        }
    }


    /**
     * Parses the groups from the same "d" then "list" shape that the category response uses.
     */
    public class loadMineSubDepartInfoListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Gson gson = new Gson();
            Map<String, String> message = gson.fromJson(responseStr, Map.class);
            String data = message.get("d");

            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = new ArrayList<MineSubDepartDetailBean>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                MineSubDepartDetailBean mineSubDepartDetailBean = new Gson().fromJson(json.toString(), MineSubDepartDetailBean.class);
                mineSubDepartDetailBeanList.add(mineSubDepartDetailBean);
            }

            return mineSubDepartDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(CommunicationDepartChooseActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = (List<MineSubDepartDetailBean>) response;

            CommunicationDepartChooseActivity.this.mineSubDepartDetailBeanList.addAll(mineSubDepartDetailBeanList);
            // Switches the shared grid to the group adapter, which replaces whatever units were
            // shown.
            subDepartGV.setAdapter(mineSubDepartGridAdapter);
        }
    }

    public class loadSysUserInfoCallback extends Callback<Object> {
        /**
         * The initializer runs when loadSysUserInfo builds this callback, so it records the
         * sequence of the unit load that triggered it.
         */
        final int loadSeq = subDepartLoadSeq;

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Gson gson = new Gson();
            Map<String, String> message = gson.fromJson(responseStr, Map.class);
            String data = message.get("d");

            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<UserInfoDetailBean> userInfoDetailBeanList = new ArrayList<UserInfoDetailBean>();

            // Reads backwards so that the final reverse puts the users first, in server order.
            // Example: units [A, B] and users [u1, u2] are parsed as [u2, u1], appended as [A, B,
            // u2, u1], and reversed to [u1, u2, B, A].
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                UserInfoDetailBean userInfoDetailBean = new Gson().fromJson(json.toString(), UserInfoDetailBean.class);
                userInfoDetailBeanList.add(userInfoDetailBean);
            }

            return userInfoDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            Toast.makeText(CommunicationDepartChooseActivity.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<UserInfoDetailBean> userInfoDetailBeanList = (List<UserInfoDetailBean>) response;
            // If another unit load or name search started after this request, the result is
            // dropped. Example: a callback made at 3 returns once taps have raised the sequence to
            // 4.
            if (loadSeq != subDepartLoadSeq) {
                return;
            }

            // An empty user list leaves the grid and its unit order unchanged.
            if (userInfoDetailBeanList.size() > 0) {
                for(int i = 0; i < userInfoDetailBeanList.size(); i++) {
                    // A user becomes a type-1 row built from its phone and real name, so the grid
                    // draws it blue and a tap offers a call.
                    SubDepartDetailBean subDepartDetailBean = new SubDepartDetailBean(userInfoDetailBeanList.get(i).getPhone(), userInfoDetailBeanList.get(i).getRealName(), 1);
                    CommunicationDepartChooseActivity.this.subDepartDetailBeanList.add(subDepartDetailBean);
                }

                // 用户信息加到前面来
                Collections.reverse(CommunicationDepartChooseActivity.this.subDepartDetailBeanList);

                subDepartGridAdapter.notifyDataSetChanged();
            }
        }
    }

}
