package com.evmerel.zhhq.Gbgl.Nxjjh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gbgl.Bean.NxjjhBean;
import com.evmerel.zhhq.CommunicationMenu.UserInfoDetailBean;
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

/**
 * Shows one annual leave plan record passed in as "nxjjhBean", with a "type" mode; "show" is
 * read-only and "sp" can offer the approve button.
 */
public class NxjjhDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_sqr)
    TextView sqrTV;

    @BindView(R.id.tv_sqrdw)
    TextView sqrdwTV;

    @BindView(R.id.tv_qjts)
    TextView qjtsTV;


    @BindView(R.id.tv_qzrq)
    TextView qzrqTV;

    @BindView(R.id.tv_spr)
    TextView sprTV;

    @BindView(R.id.tv_sqzt)
    TextView sqztTV;


    @BindView(R.id.btn_upload)
    Button uploadBtn;



    Toolbar toolBar;


    NxjjhBean bean;

    String type;

    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_nxjjh_detail);
        ButterKnife.bind(this);
        toolBar=(Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent=this.getIntent();
        // On first creation the bean and mode come from the intent extras; on recreation they come
        // from the saved bundle under the same keys.
        if(savedInstanceState == null){
            this.bean = (NxjjhBean)intent.getSerializableExtra("nxjjhBean");
            this.type = intent.getStringExtra("type");
        }
        else
        {
            this.bean = (NxjjhBean)savedInstanceState.getSerializable("nxjjhBean");
            this.type = savedInstanceState.getString("type");
        }


        initView();
    }

    /**
     * These keys must match the ones read back in onCreate, or a recreated activity gets a null
     * bean and type.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("nxjjhBean",this.bean);
        outState.putString("type",this.type);
    }

    private void initView()
    {
        sqrTV.setText(bean.getRealName());
        sqrdwTV.setText(bean.getDepartName());
        qjtsTV.setText(bean.getDays());
        // type must be non-null here. Any value other than "show" or "sp" leaves the button at its
        // layout visibility.
        if(type.equals("show"))
        {
            uploadBtn.setVisibility(View.GONE);
        }
        else if(type.equals("sp"))
        {
            // The button is hidden first and shown again only when ifsp is "0", so
            // already-approved records never offer approval.
            uploadBtn.setVisibility(View.GONE);
            if(bean.getIfsp().equals("0"))
            {
                uploadBtn.setVisibility(View.VISIBLE);
            }
        }


        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nxjSpUpload();
            }
        });


        // start and expiry hold matching comma-separated lists of range bounds
        String start=bean.getStart();
        String expiry=bean.getExpiry();
        // If either list is empty, the date text is left as the layout sets it.
        if(!start.equals("")&&!expiry.equals(""))
        {
            String[] startArray=null;
            String[] expiryArray=null;
            // Only one leading or trailing comma is trimmed. expiry is trimmed by the rule chosen
            // from start, so both lists must share that shape.
            if(start.startsWith(","))
            {
                start=start.replaceFirst(",","");
                expiry=expiry.replaceFirst(",","");
                startArray=start.split(",");
                expiryArray=expiry.split(",");
            }
            else if(start.endsWith(","))
            {
                start=start.substring(0,start.length()-1);
                expiry=expiry.substring(0,expiry.length()-1);
                startArray=start.split(",");
                expiryArray=expiry.split(",");
            }
            else
            {
                startArray=start.split(",");
                expiryArray=expiry.split(",");
            }
            String dateInfo="";
            // The loop is bounded by startArray, so expiryArray needs at least as many entries.
            // For example, "a,b" and "c,d" give "a 至 c" and "b 至 d" on two lines.
            for(int i=0;i<startArray.length;i++)
            {
                String date=startArray[i]+" 至 "+expiryArray[i]+"\n";
                dateInfo+=date;
            }
            // This drops the final newline so the view ends without an empty line.
            if(dateInfo.endsWith("\n"))
            {
                dateInfo=dateInfo.substring(0,dateInfo.length()-1);
            }
            qzrqTV.setText(dateInfo);
        }


        // Any ifsp other than "1" shows the pending label. Colour is set only for "1" and "0".
        String sqzt="未审核";
        if(bean.getIfsp().equals("1"))
        {
            sqztTV.setTextColor(getResources().getColor(R.color.greenBlueColor));
            sqzt="已审核";
        }
        else if(bean.getIfsp().equals("0"))
        {
            sqztTV.setTextColor(getResources().getColor(R.color.orange));
        }
        sqztTV.setText(sqzt);


        // The approver name is filled in later, when the lookup request returns.
        loadSprInfo();

    }



    /**
     * Shows a non-cancellable spinner and posts {"bh": record id} as JSON to approve this plan.
     */
    private void nxjSpUpload()
    {
        this.hud= KProgressHUD.create(NxjjhDetailActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        SharedPreferences userInfo=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid=userInfo.getString("loginid","");
        String departid=userInfo.getString("departid","");
        String realName=userInfo.getString("realName","");

        Map<String,String> map= new HashMap<>();
        map.put("bh",bean.getBh());

        String externalURL= MyApplication.mBaseUrl+"leave.asmx/leaveLxjSp";
        Gson gson=new Gson();
        OkHttpUtils.postString().url(externalURL).mediaType(MyApplication.JSONMdeiaType).content(gson.toJson(map)).build().execute(new uploadNxjspInfoCallback());
    }

    /**
     * The body is only logged. Any response that reaches onResponse is shown as a successful
     * approval.
     */
    public class uploadNxjspInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response,int id) throws Exception {

            String jsonString = response.body().string();
            Log.i("qjdsp", jsonString+"1111111");
            return jsonString;
        }

        /**
         * Shows the error for 2 seconds and keeps the activity open so the user can retry.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());

            ImageView imageView=new ImageView(NxjjhDetailActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud=KProgressHUD.create(NxjjhDetailActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response,int id) {
            Log.i("result",response.toString());


            // The spinner must be dismissed before hud is reassigned, or its reference is lost and
            // it cannot be closed.
            hud.dismiss();

            ImageView imageView=new ImageView(NxjjhDetailActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud=KProgressHUD.create(NxjjhDetailActivity.this)
                    .setCustomView(imageView)
                    .setLabel("年休假计划审批成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // After 3 seconds this broadcasts success and closes the screen.
            scheduleDismissWithActivityDismiss();
        }

    }


    /**
     * Dismisses whatever hud holds when the delay ends, not necessarily the HUD shown when this
     * was scheduled.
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
     * Receivers must register the exact action "NxjspUploadSuccessful" to hear this.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent=new Intent();
                intent.setAction("NxjspUploadSuccessful");
                sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }


    /**
     * Looks up the approver's user record by loginid = bean.getSprid(), with every other filter
     * left empty.
     */
    private void loadSprInfo()
    {
        Map<String,String> map=new HashMap<>();
        map.put("bh","");
        map.put("loginid",bean.getSprid());
        map.put("departid","");
        map.put("startIndex","");
        map.put("number","");

        String externalURL= MyApplication.mBaseUrl+"appService.asmx/userInfo_List";
        Gson gson=new Gson();
        OkHttpUtils.postString().url(externalURL).mediaType(MyApplication.JSONMdeiaType).content(gson.toJson(map)).build().execute(new loadDepartInfoCallback());
    }


    /**
     * The response is JSON whose "d" field is a string holding a second JSON document with a
     * "list" array.
     */
    public class loadDepartInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response,int id) throws Exception {

            String jsonString = response.body().string();
            Gson gson=new Gson();
            Map results=gson.fromJson(jsonString,Map.class);
            String data=(String)results.get("d");
            JSONObject jsonObject=new JSONObject(data);
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            List<UserInfoDetailBean> beanList= new ArrayList<UserInfoDetailBean>();
            for(int i=0;i<jsonArray.length();i++)
            {
                JSONObject object=(JSONObject)jsonArray.get(i);
                Gson gson1=new Gson();
                UserInfoDetailBean userBean=gson1.fromJson(object.toString(), UserInfoDetailBean.class);
                beanList.add(userBean);
            }
            return beanList;
        }

        /**
         * On failure the approver field keeps its layout text.
         */
        @Override
        public void onError(Call call, Exception e,int id) {
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response,int id) {
            List<UserInfoDetailBean> beans=(List<UserInfoDetailBean>) response;
            // An empty result leaves the approver text unchanged. Only the first match is used.
            if(beans.size()>0)
            {
                UserInfoDetailBean userBean=beans.get(0);
                sprTV.setText(userBean.getRealName());
            }

        }
    }



}
