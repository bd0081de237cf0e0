/*
 * Lets the user type a company name, posts it as JSON to a company list service, and shows the
 * matching companies in a numbered list; tapping a row opens JjfwCompanyInfoActivity with that
 * row's bean. Text changes show or hide the search bar and clear button, and empty the list when
 * the text is cleared. Tapping the search bar cancels requests tagged with this activity and
 * starts a new load. The callback decodes the reply into a list that replaces
 * companyCheckInfoList, which both the adapter and the row click listener read. A progress HUD
 * kept in hud is shown per request and dismissed on response, on error or in onDestroy.
 */
package com.evmerel.zhhq.Jjfw;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Jjfw.Bean.JjfwCompanyNearbyBean;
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

public class JjfwCompanySearchActivity extends AppCompatActivity {

    @BindView(R.id.et_company_search)
    EditText searchEditText;
    @BindView(R.id.btn_search_clear)
    ImageButton clearBtn;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    @BindView(R.id.tv_search_word)
    TextView searchWordTV;
    /**
     * Holds the most recently shown HUD; onError replaces the spinner with an error HUD here, so
     * later dismiss calls act on whichever was shown last.
     */
    KProgressHUD hud;
    ListView companyList;
    /**
     * Set true by each search tap; while true, loadCompanySearchList empties the shown list before
     * requesting.
     */
    boolean isFirstLoad;
    int index = 1;
    /**
     * Backing data for the adapter and the item click listener; onResponse swaps in a new list
     * object rather than filling this one.
     */
    List<JjfwCompanyNearbyBean.ListBean> companyCheckInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_company_search);
        // Must follow setContentView so the bound views exist; until it runs the four bound fields
        // are null.
        ButterKnife.bind(this);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search bar and clear button start hidden and appear only once the text becomes
        // non-empty.
        searchLayout.setVisibility(View.GONE);
        clearBtn.setVisibility(View.GONE);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the bar and button and
                // clears the results.
                searchEditText.setText("");
            }
        });

        searchEditText.addTextChangedListener(new EditChangeListener());

        searchLayout.setOnClickListener(new SearchClickListener());

        companyList = (ListView) findViewById(R.id.lv_company_list);
        // The adapter and click listener are field initializers, so they already exist when
        // onCreate runs.
        companyList.setAdapter(companySearchListAdapter);
        companyList.setOnItemClickListener(companySearchItemClickListener);

    }

    /**
     * Clears old results when isFirstLoad is set, rejects an empty query with a toast, then shows
     * a blocking HUD and posts the query; results come back through loadRecentTradeListCallback.
     */
    void loadCompanySearchList(){
        if (isFirstLoad){
            companyCheckInfoList.clear();
            companySearchListAdapter.notifyDataSetChanged();
        }
        // The clear above runs before this check, so even a rejected empty query leaves the list
        // emptied.
        if (searchEditText.getText().toString().equals("")){
            Toast.makeText(this,"请输入要搜索的企业名称!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Not cancellable, so the dimmed spinner stays until onResponse, onError or onDestroy
        // dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // Request fields: only companyName carries input, number asks for 40 entries, and the rest
        // are sent empty; Gson serializes the map into one JSON object with these keys.
        Map<String, String> string = new HashMap<String, String>();
        string.put("companyName",searchEditText.getText().toString());
        string.put("bh","");
        string.put("loginid","");
        string.put("departid","");
        string.put("startIndex","");
        string.put("number","40");
        Log.e("string", "params=" + string);
        String url = MyApplication.mBaseUrl + "jjfw.asmx/companyInfo_List_v";
        // The request is tagged with this activity so the cancelTag calls in the search click and
        // in onDestroy can cancel it.
        OkHttpUtils.postString()
                .url(url)
                .tag(this)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(string))
                .build()
                .execute(new loadRecentTradeListCallback());
    }

    /**
     * Turns the service reply into a list, then drives the HUD and the list from the outcome.
     */
    public class loadRecentTradeListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Gson gson = new Gson();
            // The reply is a JSON object whose "d" member is itself a JSON string, so it is
            // decoded a second time into the bean.
            Map<String, String> map = gson.fromJson(string, Map.class);
            String d = map.get("d");
            Log.e("string",d);

            JjfwCompanyNearbyBean recentTradeBeanNew = gson.fromJson(d, JjfwCompanyNearbyBean.class);
            List<JjfwCompanyNearbyBean.ListBean> list = recentTradeBeanNew.getList();
            List<JjfwCompanyNearbyBean.ListBean> list_ = new ArrayList<>();
            // A missing or empty list yields a new empty list rather than null, so onResponse can
            // call size() on it.
            if (list != null) {
                if (list.size() > 0) {
                    list_.addAll(list);
                }
            }
            return list_;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("string",e.toString());
            // A cancelled call, as after a new search tap or onDestroy, returns here without
            // touching the HUD.
            if (call.isCanceled()) {
                return;
            }
            // Swaps the spinner for an error-image HUD that scheduleDismiss closes after 2000 ms.
            hud.dismiss();
            ImageView imageView = new ImageView(JjfwCompanySearchActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(JjfwCompanySearchActivity.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<JjfwCompanyNearbyBean.ListBean> companyNearbyBeans = (List<JjfwCompanyNearbyBean.ListBean>)response;
            // Replaces the reference; the adapter reads this field on every call, so
            // notifyDataSetChanged shows the new list.
            companyCheckInfoList = companyNearbyBeans;
            if (companyCheckInfoList.size() == 0){
                Toast.makeText(JjfwCompanySearchActivity.this,"未搜索到相关企业!",Toast.LENGTH_SHORT).show();
            }
            hud.dismiss();
            companySearchListAdapter.notifyDataSetChanged();
        }
    }

    class SearchClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Cancels any request still running for this activity, so an older reply cannot
            // overwrite the new results.
            OkHttpUtils.getInstance().cancelTag(JjfwCompanySearchActivity.this);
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
            // Mirrors the typed text into the search bar label.
            searchWordTV.setText(s.toString());
            if (s.toString().equals("")){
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

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity goes away, then dismisses any HUD still
        // shown.
        OkHttpUtils.getInstance().cancelTag(this);
        if (hud != null) {
            hud.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the HUD shown when this was scheduled once the 2000 ms delay ends.
     */
    private void scheduleDismiss() {
        // Captures the current HUD so the delayed task dismisses this one even if hud is
        // reassigned within the 2000 ms.
        final KProgressHUD shownHud = hud;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                shownHud.dismiss();
            }
        }, 2000);
    }

    /**
     * Unlike scheduleDismiss, reads hud only when the 2000 ms delay ends, so it dismisses
     * whichever HUD is current then, and then finishes the activity.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
                JjfwCompanySearchActivity.this.finish();
            }
        }, 2000);
    }

    BaseAdapter companySearchListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return companyCheckInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the row code and click listener read
            // companyCheckInfoList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row only when no recycled view is passed in, caching its two text views
            // in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(JjfwCompanySearchActivity.this).inflate(R.layout.item_search_company_list, null);
                viewHolder.companyNameTV = (TextView) convertView.findViewById(R.id.tv_company_name);
                viewHolder.indexTV = (TextView) convertView.findViewById(R.id.tv_index);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JjfwCompanyNearbyBean.ListBean companyNearbyBean = companyCheckInfoList.get(position);
            viewHolder.companyNameTV.setText(companyNearbyBean.getCompanyName());
            // Shows a 1-based number, for example position 0 displays "1".
            viewHolder.indexTV.setText(String.valueOf(position + 1));
            return convertView;
        }

        class ViewHolder {
            public TextView companyNameTV;
            public TextView indexTV;
        }
    };

    AdapterView.OnItemClickListener companySearchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position indexes companyCheckInfoList directly, since no header views are
            // added to the ListView here.
            JjfwCompanyNearbyBean.ListBean companyNearbyBean = companyCheckInfoList.get(position);
            Intent intent = new Intent(JjfwCompanySearchActivity.this,JjfwCompanyInfoActivity.class);
            // The receiving activity must read the bean under the same "companyNearbyBean" key.
            intent.putExtra("companyNearbyBean",companyNearbyBean);
            startActivity(intent);
        }
    };
}
