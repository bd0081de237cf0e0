/*
 * Shows a searchable list of company names, with a popup and dialog that open one of two
 * statistics screens. Typing in searchEditText shows or hides the search bar and clear button.
 * Tapping the bar cancels pending requests and calls loadCompanySearchList, which posts the query
 * as JSON through OkHttpUtils. loadRecentTradeListCallback turns the reply into
 * JjfwCompanyInfoBean objects and swaps them into companyCheckInfoList. companySearchListAdapter
 * reads that list to draw the rows. Tapping a row asks which statistics screen to open and passes
 * along that company's name. The hud field is shared by loading, error and teardown code.
 */
package com.evmerel.zhhq.Jjfw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Jjfw.Bean.JjfwCompanyInfoBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JjfwTongJiActivity extends AppCompatActivity {

    @BindView(R.id.et_company_search)
    EditText searchEditText;
    @BindView(R.id.btn_search_clear)
    ImageButton clearBtn;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    @BindView(R.id.tv_search_word)
    TextView searchWordTV;

    ListView companyList;

    int index = 1;
    KProgressHUD hud;
    /**
     * When true, loadCompanySearchList empties the list before fetching. Every caller here sets it
     * to true first.
     */
    boolean isFirstLoad;
    TextView zhtjTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_tongji);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zhtjTV = (TextView)findViewById(R.id.tv_tj);
        zhtjTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is inflated each time the label is tapped, so the two menu entries get
                // fresh listeners for each popup.
                View popupWindowView = getLayoutInflater().inflate(R.layout.popup_window_jjfw, null);

                final PopupWindow popupWindow = new PopupWindow(
                        popupWindowView, Dp2Px(150), Dp2Px(81));
                popupWindow.setAnimationStyle(R.style.popup_window_anim);
                ColorDrawable cd = new ColorDrawable(Color.parseColor("#F8F8F8"));
                popupWindow.setBackgroundDrawable(cd);
                // Focusable plus outside-touchable lets a tap outside the popup close it. The
                // background drawable set above is needed for those outside touches to be handled.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                popupWindow.showAsDropDown(zhtjTV,0,20);

                TextView qyzctjTV = (TextView) popupWindowView.findViewById(R.id.tv_qyzctj);
                qyzctjTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JjfwTongJiActivity.this,JjfwQyzctjActivity.class);
                        // Passes the literal "所有" as companyName instead of a real company name.
                        // The row dialog passes the chosen bean's name under this same key.
                        intent.putExtra("companyName","所有");
                        startActivity(intent);
                    }
                });

                TextView czzltjTV = (TextView) popupWindowView.findViewById(R.id.tv_czzltj);
                czzltjTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JjfwTongJiActivity.this,JjfwCzzltjActivity.class);
                        intent.putExtra("companyName","所有");
                        startActivity(intent);
                    }
                });
            }
        });

        //返回按钮
        ImageView backBtn = (ImageView)findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search bar and clear button stay hidden until afterTextChanged sees non-empty text.
        searchLayout.setVisibility(View.GONE);
        clearBtn.setVisibility(View.GONE);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        searchEditText.addTextChangedListener(new EditChangeListener());

        searchLayout.setOnClickListener(new SearchClickListener());

        companyList = (ListView)findViewById(R.id.lv_company_list);
        // The adapter and click listener are field initializers, so they already exist by the time
        // onCreate runs.
        companyList.setAdapter(companySearchListAdapter);
        companyList.setOnItemClickListener(companySearchItemClickListener);

        isFirstLoad = true;
        // The first load runs with an empty search term, so companyName is sent as an empty
        // string.
        loadCompanySearchList();
    }

    /**
     * Multiplies by display density and adds 0.5 so the cast rounds to the nearest pixel instead
     * of truncating. For example, 81 dp at density 1.5 gives 121.5 + 0.5 = 122 px.
     */
    public int Dp2Px(float dp){
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp*scale+0.5f);
    }

    /**
     * Does the inverse of Dp2Px with the same rounding. For example, 300 px at density 2.0 gives
     * 150 + 0.5, which truncates to 150 dp.
     */
    public int Px2Dp(float px){
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (px/scale+0.5f);
    }

    private int getScrrenWidthPx(){
        WindowManager wm = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // Returns widthPixels multiplied by density; height is read but not used. For example,
        // 1080 px wide at density 3.0 returns 3240.
        return (int) (width * density);
    }

    /**
     * This list backs every adapter call and item-click lookup. onResponse replaces the whole list
     * object, so code must reach it through this field and never keep its own copy.
     */
    List<JjfwCompanyInfoBean> companyCheckInfoList = new ArrayList<>();
    BaseAdapter companySearchListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return companyCheckInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, boxed, not the bean. Callers that want the data index
            // companyCheckInfoList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
            // new row is inflated.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(JjfwTongJiActivity.this).inflate(R.layout.item_search_company_list,null);

                viewHolder.companyNameTV = (TextView)convertView.findViewById(R.id.tv_company_name);
                viewHolder.indexTV = (TextView) convertView.findViewById(R.id.tv_index);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            JjfwCompanyInfoBean bean = companyCheckInfoList.get(position);
            viewHolder.companyNameTV.setText(bean.getCompanyName());
            // Shows a numbering that starts at 1. Position 0 displays "1".
            viewHolder.indexTV.setText(String.valueOf(position + 1));
            return convertView;
        }

        class ViewHolder{
            public TextView companyNameTV;
            public TextView indexTV;
        }
    };

    AdapterView.OnItemClickListener companySearchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bean is final so the dialog's anonymous listener can capture it after this
            // method returns.
            final JjfwCompanyInfoBean bean = companyCheckInfoList.get(position);

            AlertView dialogView = new AlertView("请选择要查看的统计信息", null, "取消", null, new String[]{"企业资产统计","产值增量统计"}, JjfwTongJiActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener(){
                @Override
                public void onItemClick(Object o, int defaultPos) {
                    // The index counts from the first entry of the string array: 0 opens the asset
                    // screen and 1 the output-increment screen. Any other value, such as the
                    // cancel button, starts nothing.
                    if (defaultPos == 0){
                        Intent intent = new Intent(JjfwTongJiActivity.this,JjfwQyzctjActivity.class);
                        intent.putExtra("companyName", bean.getCompanyName());
                        startActivity(intent);
                    }else if (defaultPos == 1){
                        Intent intent = new Intent(JjfwTongJiActivity.this,JjfwCzzltjActivity.class);
                        intent.putExtra("companyName", bean.getCompanyName());
                        startActivity(intent);
                    }
                }
            });
            dialogView.show();

        }
    };

    void loadCompanySearchList(){
        if (isFirstLoad){
            // Clears the list and redraws right away, so old results vanish while the new request
            // is pending.
            companyCheckInfoList.clear();
            companySearchListAdapter.notifyDataSetChanged();
        }

        // The HUD cannot be cancelled by the user. It stays up until onResponse or onError
        // dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Map<String,String> parameters = new HashMap<>();
        // Sends whatever text is currently in the search box. The other fields are sent as empty
        // strings or fixed values.
        parameters.put("companyName",searchEditText.getText().toString());
        parameters.put("bh","");
        parameters.put("loginid","");
        parameters.put("departid","");
        parameters.put("startIndex","1");
        parameters.put("number","80");

        String url = MyApplication.mBaseUrl + "jjfw.asmx/companyInfo_List";
        OkHttpUtils.postString()
                .url(url)
                .tag(this)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parameters))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    /**
     * parseNetworkResponse builds the list, and the library hands its return value to onResponse
     * as the response object.
     */
    public class loadRecentTradeListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so the whole string is kept and then parsed.
            String resStr = response.body().string();

            Gson gson = new Gson();
            Map<String, Object> firstResMap = gson.fromJson(resStr, Map.class);
            Log.i("firstResponse", firstResMap.toString());
            // The outer JSON object holds a string under "d", and that string is itself JSON. It
            // is parsed a second time below to reach the "list" array.
            String d = (String) firstResMap.get("d");
            Log.i("companylist", d);

            JSONObject dObject = null;
            dObject = new JSONObject(d);
            JSONArray listArray = dObject.getJSONArray("list");

            List companyInfoList = new ArrayList<JjfwCompanyInfoBean>();
            for (int i = 0; i < listArray.length(); i++) {

                JSONObject subObject = (JSONObject) listArray.get(i);
                Gson subGson = new Gson();
                // Each array element is converted back to text and mapped by Gson onto a
                // JjfwCompanyInfoBean.
                JjfwCompanyInfoBean infoBean = subGson.fromJson(subObject.toString(), JjfwCompanyInfoBean.class);

                companyInfoList.add(infoBean);
            }

            return companyInfoList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // A cancelled call returns before any HUD change, so a cancelled search shows no
            // network error message.
            if (call.isCanceled()) {
                return;
            }
            hud.dismiss();

            ImageView errorImageView = new ImageView(JjfwTongJiActivity.this);
            errorImageView.setImageResource(R.drawable.error);
            // The loading HUD is replaced by an error HUD with an image, and hud now points to the
            // error HUD.
            hud = KProgressHUD.create(JjfwTongJiActivity.this)
                    .setCustomView(errorImageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            // The error HUD closes itself after two seconds, because nothing else dismisses it.
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<JjfwCompanyInfoBean> infoBeanList = (List)response;
            // Replaces the list object instead of copying into it. The adapter picks up the new
            // list because it reads the field.
            companyCheckInfoList = infoBeanList;
            // An empty result still clears the list and shows a short toast, so the user knows the
            // search finished.
            if (infoBeanList.size() == 0){
                Toast.makeText(JjfwTongJiActivity.this,"未搜索到相关企业!",Toast.LENGTH_SHORT).show();
            }
            hud.dismiss();
            companySearchListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops tagged requests on this activity, and then any HUD still showing
        // is dismissed before the window goes away.
        OkHttpUtils.getInstance().cancelTag(this);
        if (hud != null) {
            hud.dismiss();
        }
        super.onDestroy();
    }

    /**
     * After 2000 ms this dismisses the HUD showing now, even if a new load has replaced hud in
     * the meantime.
     */
    private void scheduleDismiss() {
        final KProgressHUD shownHud = hud;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shownHud.dismiss();
            }
        }, 2000);
    }

    /**
     * After two seconds, dismisses whichever HUD hud points to at that moment, then closes the
     * activity.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                finish();
            }
        }, 2000);
    }

    class SearchClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Cancels earlier tagged requests, so an older reply cannot overwrite the results of
            // this search.
            OkHttpUtils.getInstance().cancelTag(JjfwTongJiActivity.this);
            isFirstLoad = true;
            loadCompanySearchList();
        }
    }

    class EditChangeListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Echoes the typed text into the search bar label on every edit.
            searchWordTV.setText(s.toString());
            // Clearing the text, by typing or with the clear button, hides the controls and
            // empties the results without a network call.
            if (s.toString().equals("")){
                searchLayout.setVisibility(View.GONE);
                clearBtn.setVisibility(View.GONE);

                companyCheckInfoList.clear();
                companySearchListAdapter.notifyDataSetChanged();
            }else {
                searchLayout.setVisibility(View.VISIBLE);
                clearBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
