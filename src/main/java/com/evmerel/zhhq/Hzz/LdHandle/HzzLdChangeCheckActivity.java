/*
 * Shows a form for approving a change request on an item. The user may pick new units or a new
 * deadline only where detailBean.getoType2() names that change, and the approval is posted as JSON
 * to the fksp service. onCreate loads the item values from the Intent or saved state, and initView
 * makes each of the clsx, zbdw and xbdw fields either editable or read-only. A broadcast Receiver
 * fills in units chosen in EnvironmentManageBldwChooseActiviy. The upload listener validates with
 * checkDismiss and shows a progress HUD. eventChangeCallBack then swaps that HUD for a result HUD
 * that closes after 2 seconds, and on success the screen also broadcasts two actions and finishes.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageBldwChooseActiviy;
import com.evmerel.zhhq.Hzz.Bean.HdXcProcessDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.DateChooseClickListener;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HzzLdChangeCheckActivity extends AppCompatActivity {

    /**
     * Assigned by the generated binder when ButterKnife.bind runs in onCreate; they are not
     * private so that binder can write them.
     */
    TextView zbdwTV;
    TextView xbdwTV;
    TextView clsxTV;
    EditText spyjET;
    TextView qfdxTV;
    Button uploadBtn;

    /**
     * Item values given by the caller, carried across recreation by onSaveInstanceState under the
     * same keys.
     */
    private String bh;
    private String qfsj;
    private String zbdw;
    private String zbdwId;
    private String xbdw;
    private String xbdwId;
    private String clsxjy;
    HdXcProcessDetailBean detailBean;

    /**
     * The HUD on screen now. Each stage dismisses the old one before creating the next, and the
     * delayed runnables dismiss whatever hud holds when they run.
     */
    KProgressHUD hud;

    /**
     * Last single pick for zbdw, passed back to the chooser so it can show the current selection.
     */
    SubDepartDetailBean subDepartBean;
    List<SubDepartDetailBean> subDepartBeanList = new ArrayList<SubDepartDetailBean>();//接收多选单位
    IntentFilter myIntentFilter02;
    BroadcastReceiver receiver;

    /**
     * The values actually submitted as zbdwID and xbdwID. initView seeds them from the intent when
     * a unit cannot change; otherwise they are filled by Receiver and stay empty until a pick
     * arrives.
     */
    private String zbdwNameStr = "";
    private String zbdwIdStr = "";
    private String xbdwNameStr = "";
    private String xbdwIdStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzz_ld_change_check);
        ButterKnife.bind(this);
        Toolbar tb = (Toolbar) findViewById(R.id.tb_navigation);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A fresh start reads the Intent, while a recreated activity reads the copies saved in
        // onSaveInstanceState, so both branches must use the same keys.
        if (savedInstanceState == null) {
            bh = intent.getStringExtra("bh");
            qfsj = intent.getStringExtra("qfsj");
            zbdw = intent.getStringExtra("zbdw");
            xbdw = intent.getStringExtra("xbdw");
            zbdwId = intent.getStringExtra("zbdwId");
            xbdwId = intent.getStringExtra("xbdwId");
            clsxjy = intent.getStringExtra("clsxjy");
            detailBean = (HdXcProcessDetailBean) intent.getSerializableExtra("EventDetailBean");
        } else {
            bh = savedInstanceState.getString("bh");
            qfsj = savedInstanceState.getString("qfsj");
            zbdw = savedInstanceState.getString("zbdw");
            xbdw = savedInstanceState.getString("xbdw");
            zbdwId = savedInstanceState.getString("zbdwId");
            xbdwId = savedInstanceState.getString("xbdwId");
            clsxjy = savedInstanceState.getString("clsxjy");
            detailBean = (HdXcProcessDetailBean) savedInstanceState.getSerializable("EventDetailBean");
        }

        // initView needs detailBean and clsxjy loaded first. The receiver is registered
        // afterwards, once the views it writes are already bound.
        initView();
        updataBoradcastReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bh", bh);
        outState.putString("qfsj", qfsj);
        outState.putString("zbdw", zbdw);
        outState.putString("xbdw", xbdw);
        outState.putString("zbdwId", zbdwId);
        outState.putString("xbdwId", xbdwId);
        outState.putString("clsxjy", clsxjy);
        outState.putSerializable("EventDetailBean", detailBean);
    }

    private void initView() {
        // oType2 may name several changes at once, so the three contains checks below are
        // independent; every field that cannot change is shown in gray.
        String oType2 = detailBean.getoType2();
        if (oType2.contains("变更期限")) {
            // An editable deadline is picked into clsxTV by DateChooseClickListener; otherwise
            // clsxTV shows the existing clsxjy.
            clsxTV.setOnClickListener(new DateChooseClickListener(HzzLdChangeCheckActivity.this, clsxTV));
        } else {
            // Slashes become dashes and a " 0:00:00" time part is removed, leaving only the date.
            String replaceTime = clsxjy.replaceAll("/", "-");
            replaceTime = replaceTime.replaceAll(" 0:00:00", "");//替换时间格式
            clsxTV.setText(replaceTime);
            clsxTV.setTextColor(ContextCompat.getColor(HzzLdChangeCheckActivity.this, R.color.grayColor));
        }

        if (oType2.contains("变更主办单位")) {
            zbdwTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HzzLdChangeCheckActivity.this, EnvironmentManageBldwChooseActiviy.class);
                    // The previous pick lets the chooser preselect it. The result arrives as a
                    // getSingleChooseCompany broadcast, not as an activity result.
                    if (subDepartBean != null) {
                        intent.putExtra("subDepartBean", subDepartBean);
                    }
                    startActivity(intent);
                }
            });

        } else {
            zbdwTV.setText(zbdw);
            zbdwTV.setTextColor(ContextCompat.getColor(HzzLdChangeCheckActivity.this, R.color.grayColor));
            // A fixed unit is still submitted, so its id string comes from the intent.
            zbdwNameStr = zbdw;
            zbdwIdStr = zbdwId;
        }


        if (oType2.contains("变更协办单位")) {
            xbdwTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HzzLdChangeCheckActivity.this, EnvironmentManageBldwChooseActiviy.class);
                    // jumpType "muti" asks the chooser for multiple selection; the picks arrive as
                    // a getMutiChooseCompany broadcast.
                    if (subDepartBeanList.size() > 0) {
                        intent.putExtra("subDepartBeanList", (Serializable) subDepartBeanList);
                    }
                    intent.putExtra("jumpType", "muti");//点击时的区分标记
                    startActivity(intent);
                }
            });
        } else {
            xbdwTV.setText(xbdw + " ");
            xbdwTV.setTextColor(ContextCompat.getColor(HzzLdChangeCheckActivity.this, R.color.grayColor));
            xbdwNameStr = xbdw;
            xbdwIdStr = xbdwId;
        }

        SharedPreferences sp = getSharedPreferences("userInfo",MODE_PRIVATE);
        // The logged-in user's name from userInfo preferences; it is shown only and never checked
        // or sent from this view.
        String realName = sp.getString("realName",""); //反馈对象
        qfdxTV.setText(realName);
        uploadBtn.setOnClickListener(uploadBtnClickListener);

    }

    View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Submits only when checkDismiss passes. A HUD left from an earlier attempt is
            // dismissed first, so it is not left on screen under the new one.
            if(checkDismiss())
            {
                if (hud != null) {
                    hud.dismiss();
                }
                SharedPreferences sp = getSharedPreferences("userInfo",MODE_PRIVATE);
                String loginid = sp.getString("loginid","");
                String realName = sp.getString("realName","");
                ImageView imageViewP = new ImageView(HzzLdChangeCheckActivity.this);//提交中的提示图片
                imageViewP.setImageResource(R.drawable.suprise);
                hud = KProgressHUD.create(HzzLdChangeCheckActivity.this).setCustomView(imageViewP).setLabel("正在提交事项!").setDimAmount(0.5f).setCancellable(false).show();

                // startIndex and number are sent empty; the whole map becomes one JSON object
                // posted as the request body.
                Map<String,String> map = new HashMap<>();
                map.put("startIndex","");
                map.put("number","");
                map.put("action","add");
                map.put("loginid",loginid);
                map.put("realName",realName);
                map.put("bh",bh);
                map.put("content",spyjET.getText().toString());
                map.put("id",detailBean.getId());
                // A trailing " 23:59:59" is cut from the shown deadline before sending; text
                // without it is sent as shown.
                map.put("clsx",clsxTV.getText().toString().replace(" 23:59:59",""));
                map.put("zbdwID",zbdwIdStr);
                map.put("xbdwID",xbdwIdStr);

                Log.i("bgcheck",loginid+"|"+realName+"|"+bh+"|"+spyjET.getText().toString()+"|"+detailBean.getId()+"|"+clsxTV.getText().toString()+"|"+zbdwIdStr+"|"+xbdwIdStr);

                // JSONMdeiaType sets the content type of the string body.
                String url = MyApplication.mBaseUrl + "river_pd.asmx/fksp";
                String jsonStr = new Gson().toJson(map);
                OkHttpUtils
                        .postString()
                        .url(url)
                        .mediaType(MyApplication.JSONMdeiaType)
                        .content(jsonStr)
                        .build()
                        .execute(new eventChangeCallBack());
            }
        }
    };

    /**
     * OkHttpUtils runs parseNetworkResponse on a worker thread and delivers onError or onResponse
     * on the main thread, so those two may touch the HUD directly.
     */
    class eventChangeCallBack extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read as a string, but onResponse never inspects it, so every response
            // that reaches onResponse shows success.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Replaces the in-progress HUD with an error HUD that scheduleDismiss hides after 2
            // seconds; the activity stays open so the user can submit again.
            hud.dismiss();
            ImageView imageViewPE = new ImageView(HzzLdChangeCheckActivity.this);//提交失败的报错
            imageViewPE.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(HzzLdChangeCheckActivity.this).setCustomView(imageViewPE).setLabel("你的网络有问题,请稍后重试!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            ImageView imageViewP = new ImageView(HzzLdChangeCheckActivity.this);//放置提示图片的ImageView
            imageViewP.setImageResource(R.drawable.correct);
            hud.dismiss();
            hud = KProgressHUD.create(HzzLdChangeCheckActivity.this).setCustomView(imageViewP).setLabel("提交成功!").setDimAmount(0.5f).setCancellable(false).show();
            // The success HUD cannot be cancelled, so the user waits the full 2 seconds before the
            // screen closes.
            scheduleDismissWithActivityDismiss();//上传成功并且2秒后关闭页面
        }
    }

    /*
    数据更新Reciever
     */
    public void updataBoradcastReceiver()
    {
        // Both actions go to one receiver; MyApplication.BROADCAST_PERMISSION limits which senders
        // can deliver them.
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("getSingleChooseCompany");//接收选择的一个子单位信息
        myIntentFilter02.addAction("getMutiChooseCompany");//接收选择的多个子单位信息
        receiver = new HzzLdChangeCheckActivity.Receiver();
        registerReceiver(receiver, myIntentFilter02, MyApplication.BROADCAST_PERMISSION, null);

    }

    /**
     * Registered with a null handler, so onReceive runs on the main thread and can set the
     * TextViews directly.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            if(intent.getAction().equals("getSingleChooseCompany"))
            {

                // The single pick supplies the zbdw name and uses its getLoginid value as the
                // submitted id.
                subDepartBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
                zbdwTV.setText(subDepartBean.getDepartName());
                zbdwNameStr = subDepartBean.getDepartName();
                zbdwIdStr = subDepartBean.getLoginid();
            }
            if(intent.getAction().equals("getMutiChooseCompany")){
                subDepartBeanList = (List<SubDepartDetailBean>) intent.getSerializableExtra("subDepartBeanList");
                // Both strings are rebuilt from empty, so a new selection replaces the old one
                // rather than adding to it.
                xbdwIdStr = "";
                xbdwNameStr = "";
                // For picks A, B and C the names become "A,B,C" and the ids are joined the same
                // way, with no trailing comma; an empty list leaves both strings empty.
                for(int i=0;i<subDepartBeanList.size();i++)
                {
                    SubDepartDetailBean detailBean = subDepartBeanList.get(i);
                    if(i < subDepartBeanList.size()-1)//中间的单位（除去最后一个）
                    {
                        xbdwIdStr = xbdwIdStr + detailBean.getLoginid() + ",";
                        xbdwNameStr = xbdwNameStr + detailBean.getDepartName() + ",";
                    }else
                    {
                        xbdwNameStr = xbdwNameStr + detailBean.getDepartName();//最后一个单位不用加 “,”
                        xbdwIdStr = xbdwIdStr + detailBean.getLoginid();
                    }
                }
                xbdwTV.setText(xbdwNameStr);
            }
        }
    }


    /*
    提交结果用提示框弹出2秒（此时不接受屏幕操作）
     */
    private void scheduleDismiss() {
        // Created on the main thread, so the Handler posts to the main looper and hud.dismiss runs
        // on the UI thread after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();//2秒后hud消失
            }
        }, 2000);
    }

    /*
    提交结果用提示框弹出2秒（此时不接受屏幕操作）并关闭页面
    */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishActivity and removeInitialLoadStatus are broadcast for other registered
                // receivers before this activity finishes itself.
                Intent resultIntent = new Intent();
                resultIntent.setAction("finishActivity");
                sendBroadcast(resultIntent);
                //发送广播，更新界面
                Intent updataIntent = new Intent();
                updataIntent.setAction("removeInitialLoadStatus");
                sendBroadcast(updataIntent);
                hud.dismiss();//2秒后hud消失
                finish();
            }
        }, 2000);
    }

    /**
     * 检测提交时需要填写的字段是否完整
     */
    private Boolean checkDismiss() {
        // Checks zbdw, then the approval text, then the deadline, and stops at the first failure
        // with its own toast. The placeholder text "请选择主办单位" counts as empty, and xbdw is not
        // required.
        if (zbdwTV.getText().toString().equals("") || zbdwTV.getText().toString().equals("请选择主办单位")) {
            Toast.makeText(HzzLdChangeCheckActivity.this, "请选择主办单位!", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spyjET.getText().toString().equals("")) {
            Toast.makeText(HzzLdChangeCheckActivity.this, "请填写审批意见!", Toast.LENGTH_SHORT).show();
            return false;
        }else if(clsxTV.getText().toString().equals(""))
        {
            Toast.makeText(HzzLdChangeCheckActivity.this, "请选择处理时限!", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done from onCreate, so the receiver does not stay registered
        // after this activity is gone.
        unregisterReceiver(receiver);
    }

}
