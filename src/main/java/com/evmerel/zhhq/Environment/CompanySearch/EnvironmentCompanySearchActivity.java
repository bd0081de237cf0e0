/*
 * Searches companies by name and lists the matches. Typing shows a search row that echoes the
 * text, plus a clear button. Tapping the row cancels requests tagged with this activity and posts
 * the name with a fixed type to a searchCompany service. The callback parses the reply into
 * SafeCompanyNearbyBean objects; onResponse makes that list the adapter's data and refreshes it.
 * Tapping a row opens EnvironmentCompanyInfoActivity with that bean, and the single hud field
 * holds whichever overlay is showing.
 */
package com.evmerel.zhhq.Environment.CompanySearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyNearbyBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvironmentCompanySearchActivity extends AppCompatActivity {

    int index = 1;

    // Bound by EnvironmentCompanySearchActivity$$ViewBinder
    EditText searchEditText;

    ImageButton clearBtn;

    LinearLayout searchLayout;

    TextView searchWordTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_company_search);

        // Must follow setContentView so the generated binder can find the views; it fills the four
        // fields used below.
        ButterKnife.bind(this);

        ImageView backBtn = (ImageView) findViewById(R.id.iv_back);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both stay hidden until afterTextChanged sees non-empty text.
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

        // The adapter reads companyCheckInfoList on every call, so onResponse only has to replace
        // the list and notify.
        companyList = (ListView)findViewById(R.id.lv_company_list);
        companyList.setAdapter(companySearchListAdapter);
        companyList.setOnItemClickListener(companySearchItemClickListener);
    }

    ListView companyList;
    /**
     * onResponse reassigns this whole, so the adapter and the item click listener must read the
     * field each time rather than keep a reference.
     */
    List<SafeCompanyNearbyBean> companyCheckInfoList = new ArrayList<>();
    /**
     * SearchClickListener sets this to true; while true, each load empties the old results first.
     */
    boolean isFirstLoad;

    /**
     * Holds the loading spinner during a request, and onError swaps in an error overlay; each
     * dismiss acts on whichever instance is current then.
     */
    KProgressHUD hud;

    void loadCompanySearchList() {

        // This clearing runs before the empty-text check, so an empty search still empties the
        // list.
        if (isFirstLoad == true) {
            companyCheckInfoList.clear();
            companySearchListAdapter.notifyDataSetChanged();
        }

        // Empty input shows a toast and returns before any spinner or request is made.
        if (searchEditText.getText().toString().equals("")) {
            Toast.makeText(this, "请输入要搜索的企业名称!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Not cancellable, so it stays until onResponse or onError dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Serialised by Gson into a JSON object with two string keys, companyName and type.
        Map<String, String> postParaMap = new HashMap<String, String>();
        postParaMap.put("companyName", searchEditText.getText().toString());
        postParaMap.put("type", "环保");
        String stringURL = MyApplication.mBaseUrl + "hqappService.asmx/searchCompany";

        // tag(this) lets SearchClickListener cancel this request with cancelTag before it sends a
        // new one.
        OkHttpUtils
                .postString()
                .url(stringURL)
                .tag(this)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(postParaMap))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    public class loadRecentTradeListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String firstResponse = (response.body().string());
            // The reply is a JSON object whose "d" member is itself JSON text, so it is parsed a
            // second time below.
            Map<String, String> firstResponseMap = new Gson().fromJson(firstResponse, Map.class);
            Log.i("firstResponse", firstResponseMap.toString());

            String companylist = firstResponseMap.get("d");
            Log.i("companylist", companylist);

            JSONObject companyListJSON = new JSONObject(companylist);
            // Expects {"list":[{...},...]}; getJSONArray throws JSONException if "list" is absent.
            JSONArray JSONCompanyList = companyListJSON.getJSONArray("list");
            List<SafeCompanyNearbyBean> companyNearbyBeanList = new ArrayList<SafeCompanyNearbyBean>();
            // Array order is kept, which sets the display order and the row numbers.
            for (int i = 0; i < JSONCompanyList.length(); i++) {
                JSONObject curCompanyCheckInfoJSON = null;
                curCompanyCheckInfoJSON = (JSONObject) JSONCompanyList.get(i);
                // Each element is turned back into text and mapped onto SafeCompanyNearbyBean by
                // Gson.
                SafeCompanyNearbyBean companyCheckInfo = new Gson().fromJson(curCompanyCheckInfoJSON.toString(), SafeCompanyNearbyBean.class);
                companyNearbyBeanList.add(companyCheckInfo);
            }
            // This list is what onResponse receives as its Object argument.
            return companyNearbyBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The spinner is dismissed before hud is replaced; otherwise its only reference would
            // be lost while it is still showing.
            hud.dismiss();
            ImageView imageView = new ImageView(EnvironmentCompanySearchActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(EnvironmentCompanySearchActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            // The error overlay closes itself 2000 ms later.
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<SafeCompanyNearbyBean> companyNearbyBeanList = (List<SafeCompanyNearbyBean>)response;
            // Replaces the backing list rather than copying into it; an empty result shows a toast
            // but still refreshes to an empty list.
            companyCheckInfoList = companyNearbyBeanList;
            if(companyCheckInfoList.size() == 0) {
                Toast.makeText(EnvironmentCompanySearchActivity.this, "未搜索到相关企业!",Toast.LENGTH_SHORT).show();
            }
            hud.dismiss();
            companySearchListAdapter.notifyDataSetChanged();
        }
    }

    BaseAdapter companySearchListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return companyCheckInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            ViewHolder componentViews;

            // A fresh row is inflated and its two TextViews are stored in a ViewHolder tag;
            // recycled rows reuse them without another lookup.
            if (itemView == null) {
                componentViews = new ViewHolder();
                itemView = LayoutInflater.from(EnvironmentCompanySearchActivity.this).inflate(R.layout.item_search_company_list, null);
                componentViews.companyNameTV = (TextView) itemView.findViewById(R.id.tv_company_name);
                componentViews.indexTV = (TextView) itemView.findViewById(R.id.tv_index);
                itemView.setTag(componentViews);
            }
            else {
                componentViews = (ViewHolder)itemView.getTag();
            }
            SafeCompanyNearbyBean curList = companyCheckInfoList.get(position);
            componentViews.companyNameTV.setText(curList.getCompanyName());
            // Numbering is 1-based: position 0 shows "1".
            componentViews.indexTV.setText(String.valueOf(position + 1));
            return itemView;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView indexTV;
        }
    };

    AdapterView.OnItemClickListener companySearchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter maps positions straight onto companyCheckInfoList, so the row position
            // is the list index.
            SafeCompanyNearbyBean curItemBean = companyCheckInfoList.get(position);
            Intent companyInfoIntent = new Intent(EnvironmentCompanySearchActivity.this, EnvironmentCompanyInfoActivity.class);
            // This putExtra overload compiles only because the bean is Serializable or Parcelable.
            companyInfoIntent.putExtra("companyNearbyBean", curItemBean);
            startActivity(companyInfoIntent);
        }
    };

    /**
     * Dismisses whatever hud holds 2000 ms later, which may be a newer overlay if another search
     * started in between.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * Same delayed dismiss, then it also closes the activity.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
                finish();
            }
        }, 2000);
    }

    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancels any request still pending, so its late reply cannot overwrite the new
            // results.
            OkHttpUtils.getInstance().cancelTag(EnvironmentCompanySearchActivity.this);
            isFirstLoad = true;
            loadCompanySearchList();
        }
    }

    class EditChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The search row echoes the current text on every change.
            searchWordTV.setText(s.toString());
            // An empty box, whether cleared by clearBtn or by hand, hides the row and the button
            // and empties the results.
            if (s.toString().equals("")) {
                searchLayout.setVisibility(View.GONE);
                clearBtn.setVisibility(View.GONE);
                companyCheckInfoList.clear();
                companySearchListAdapter.notifyDataSetChanged();
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                clearBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
