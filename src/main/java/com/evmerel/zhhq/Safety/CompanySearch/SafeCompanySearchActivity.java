/*
 * Lets the user type a company name and search for it with the searchCompany service, then lists
 * the matches; tapping a row opens SafeCompanyInfoActivity for that company. EditChangeListener
 * reacts to each edit. It shows or hides the search bar and clear button, and it empties the list
 * when the text becomes empty. Tapping the bar runs SearchClickListener, which cancels any request
 * tagged with this activity, sets isFirstLoad and calls loadCompanySearchList. That request's
 * callback turns the reply into beans, swaps them into companyCheckInfoList and refreshes
 * companySearchListAdapter. The adapter and the item click listener both index into that same
 * list.
 */
package com.evmerel.zhhq.Safety.CompanySearch;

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
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SafeCompanySearchActivity extends AppCompatActivity {
    EditText searchEditText;
    ImageButton clearBtn;
    LinearLayout searchLayout;
    TextView searchWordTV;
    KProgressHUD hud;

    ListView companyList;

    int index=1;
    /**
     * SearchClickListener sets this to true before every search, which makes loadCompanySearchList
     * empty the old results first; nothing in this class sets it back to false.
     */
    boolean isFirstLoad;
    /**
     * Rows shown by companySearchListAdapter. onResponse replaces this reference with the parsed
     * list rather than filling the old one, so readers always see whichever list is current.
     */
    List<SafeCompanyNearbyBean> companyCheckInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_company_search);
        ButterKnife.bind(this);

        ImageView backEle=(ImageView) findViewById(R.id.iv_back);
        backEle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SafeCompanySearchActivity.this.finish();
            }
        });

        // Both start hidden because the edit text starts empty; EditChangeListener shows them once
        // text is typed.
        searchLayout.setVisibility(View.GONE);
        clearBtn.setVisibility(View.GONE);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires EditChangeListener, which hides the bar and button and
                // drops the current results.
                searchEditText.setText("");
            }
        });
        searchEditText.addTextChangedListener(new EditChangeListener());

        //点击查询布局
        searchLayout.setOnClickListener(new SearchClickListener());

        companyList=(ListView)findViewById(R.id.lv_company_list);
        companyList.setAdapter(companySearchListAdapter);
        companyList.setOnItemClickListener(companySearchItemClickListener);
    }

    void loadCompanySearchList(){
        // The old results are cleared before the empty-text check, so a search with no text still
        // leaves the list empty.
        if(isFirstLoad) {
            companyCheckInfoList.clear();
            companySearchListAdapter.notifyDataSetChanged();
        }
        if(searchEditText.getText().toString().equals("")){
            Toast.makeText(this,"请输入要搜索的企业名称!",Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner cannot be cancelled by the user; either onResponse dismisses it or onError
        // replaces it with the error HUD.
        hud=KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Map<String,String> params =new HashMap<>();
        params.put("companyName",searchEditText.getText().toString());
        params.put("type","安全");
        String url= MyApplication.mBaseUrl+"hqappService.asmx/searchCompany";
        // Tagging the request with this activity lets SearchClickListener call cancelTag on an
        // earlier search before starting this one. The body is the params map serialised as a
        // single JSON object string.
        OkHttpUtils
                .postString()
                .url(url)
                .tag(this)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadRecentTradeListCallback());
    }


    BaseAdapter companySearchListAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return companyCheckInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the bean; the click listener reads beans
            // from companyCheckInfoList directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View view;
            // Each row is inflated once and then recycled; the ViewHolder stored in the tag avoids
            // repeating the findViewById lookups.
            if(convertView==null){
                viewHolder=new ViewHolder();
                view= LayoutInflater.from(SafeCompanySearchActivity.this).inflate(R.layout.item_search_company_list,null);
                viewHolder.companyNameTV=(TextView)view.findViewById(R.id.tv_company_name);
                viewHolder.indexTV=(TextView)view.findViewById(R.id.tv_index);
                view.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();
                view=convertView;
            }
            SafeCompanyNearbyBean companyNearbyBean=companyCheckInfoList.get(i);
            viewHolder.companyNameTV.setText(companyNearbyBean.getCompanyName());
            // The index column is 1-based, so position 0 shows "1".
            viewHolder.indexTV.setText(String.valueOf(i+1));
            return view;
        }
        class ViewHolder{
            public TextView companyNameTV;
            public TextView indexTV;
        }
    };

    AdapterView.OnItemClickListener companySearchItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // No header rows are added to the ListView here, so the clicked position is also the
            // index into companyCheckInfoList.
            SafeCompanyNearbyBean infoBean=companyCheckInfoList.get(i);
            Intent intent=new Intent(SafeCompanySearchActivity.this,SafeCompanyInfoActivity.class);
            intent.putExtra("companyNearbyBean",infoBean);
            startActivity(intent);
        }
    };

    public class loadRecentTradeListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            // The body is a JSON object whose "d" member holds a second JSON string, and that
            // string is parsed again to reach its "list" array. For example,
            // {"d":"{\"list\":[{...},{...}]}"} yields two beans. If "d" or "list" is missing, this
            // method throws.
            Map<String,String> firstResponse = new Gson().fromJson(responseStr,Map.class);
            Log.i("firstResponse", firstResponse.toString());
            String responseJsonStr = firstResponse.get("d");
            Log.i("companylist", responseJsonStr);
            JSONObject jsonObject = new JSONObject(responseJsonStr);
            //需要获取的JSONArray对象
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            //将获取到的json对象转换为 java可辨识的对象
            List<SafeCompanyNearbyBean> companyNearbyBeanList = new ArrayList<>();
            for (int i = 0 ; i < jsonArray.length();i++){
                JSONObject object = (JSONObject) jsonArray.get(i);
                // Each array element is turned back into text and bound to SafeCompanyNearbyBean
                // by Gson, matching field names.
                SafeCompanyNearbyBean companyNearbyBean = new Gson().fromJson(object.toString(),SafeCompanyNearbyBean.class);
                companyNearbyBeanList.add(companyNearbyBean);
            }
            return companyNearbyBeanList;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The loading spinner is swapped for an error HUD kept in the same hud field, which
            // scheduleDismiss closes after 2000 ms.
            hud.dismiss();
            ImageView imgView=new ImageView(SafeCompanySearchActivity.this);
            imgView.setImageResource(R.drawable.error);
            hud=KProgressHUD.create(SafeCompanySearchActivity.this)
                    .setCustomView(imgView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }
        @Override
        public void onResponse(Object response, int id) {
            List<SafeCompanyNearbyBean> companyNearbyBeans = (List<SafeCompanyNearbyBean>)response;
            // Pointing the field at the new list is what lets getCount and getView see the results
            // once notifyDataSetChanged runs; a list with no entries only adds the toast.
            companyCheckInfoList=companyNearbyBeans;
            if(companyCheckInfoList.size()==0){
                Toast.makeText(SafeCompanySearchActivity.this,"未搜索到相关企业!",Toast.LENGTH_SHORT).show();
            }
            hud.dismiss();
            companySearchListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handler() binds to the looper of the calling thread, and the delayed task dismisses whatever
     * hud holds when it runs.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    private void scheduleDismissWithActivityDismiss(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                SafeCompanySearchActivity.this.finish();
            }
        },2000);
    }

    /**
     * 搜索框内容变化监听
     */
    class EditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The typed text is copied into the search bar label, so the bar shows the exact name
            // that will be searched.
            searchWordTV.setText(s.toString());
            // Empty text hides the bar and the clear button, and it also drops the previous
            // results so that stale rows are not left on screen.
            if(s.toString().equals("")){
                searchLayout.setVisibility(View.GONE);
                clearBtn.setVisibility(View.GONE);
                companyCheckInfoList.clear();
                companySearchListAdapter.notifyDataSetChanged();
            }
            else {
                searchLayout.setVisibility(View.VISIBLE);
                clearBtn.setVisibility(View.VISIBLE);
            }
        }
    }
    class SearchClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Cancelling first stops an older reply that is still in flight from overwriting the
            // results of this newer search.
            OkHttpUtils.getInstance().cancelTag(SafeCompanySearchActivity.this);
            isFirstLoad = true;
            loadCompanySearchList();
        }
    }


}
