package com.evmerel.zhhq.Gwnz.GwnzLd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmerel.zhhq.Gwnz.InformationPost.Bean.InformationPostBean;
import com.evmerel.zhhq.Gwnz.InformationPost.InformationPostReceiveListActivity;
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

public class GwnzLdMainActivity extends AppCompatActivity
{
    @BindView(R.id.layout_wdgzlc)
    RelativeLayout wdgzlcLayout;
    @BindView(R.id.layout_xxbs)
    RelativeLayout xxbsLayout;
    @BindView(R.id.tv_xxbs_count)
    TextView xxbsCountTV;

    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_ld_main);
        ButterKnife.bind(this);
        toolBar =(Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        wdgzlcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(GwnzLdMainActivity.this,"正在开发中...",Toast.LENGTH_SHORT).show();
            }
        });
        xxbsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GwnzLdMainActivity.this,InformationPostReceiveListActivity.class);
                startActivity(intent);
            }
        });
        loadXxbsEventList();
    }

    /**
     * 加载信息报送事件列表
     */

    public void loadXxbsEventList()
    {
        xxbsCountTV.setVisibility(View.GONE);
        //读取本地保存的登录信息
        SharedPreferences userInfo = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        //获取当前用户名
        String loginid = userInfo.getString("loginid", "");
        String departid= userInfo.getString("departid", "");
        String depart= userInfo.getString("depart", "");
        String realName= userInfo.getString("realName", "");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("number", "10");
        paramsMap.put("startIndex", "1");
        paramsMap.put("bh", "");
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("recLoginid", loginid);
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);
        String mBaseUrl = MyApplication.mBaseUrl;
        String url = mBaseUrl+"oa.asmx/oa_xxbs_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(json)
                .build()
                .execute(new loadXxbsEventListCallback());
    }

    public class loadXxbsEventListCallback extends Callback<Object>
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
            List<InformationPostBean> informationPostBeanList=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject object = (JSONObject)jsonArray.get(i);
                InformationPostBean informationPostBean=new Gson().fromJson(object.toString(), InformationPostBean.class);
                informationPostBeanList.add(informationPostBean);
            }
            return informationPostBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            Log.i("error",e.toString());

        }

        @Override
        public void onResponse(Object response, int id)
        {
            List<InformationPostBean> informationPostBeanList=(List<InformationPostBean>)response;

            if(informationPostBeanList.size()==0)
                xxbsCountTV.setVisibility(View.GONE);
            else
                for(int i=0;i<informationPostBeanList.size();i++)
                {
                    if(informationPostBeanList.get(i).getIfjs().equals("0"))
                    {
                        xxbsCountTV.setVisibility(View.VISIBLE);
                        return;
                    }
                }
        }
    }
}
