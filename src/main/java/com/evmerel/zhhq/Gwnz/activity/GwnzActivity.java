/*
 * Forwards a document to chosen recipients, together with the text from the tvNzsm field and a
 * checkbox flag. Tapping the recipient field opens SearchBenMenActivity for a result, and
 * onActivityResult replaces listChilds and shows the recipients' names. setUpload then joins their
 * login ids, posts a JSON body to UrlUtils.SET_GWLZ and reads the reply. processID and bh come
 * from the starting Intent and are sent as empty strings when they are absent. When the reply's
 * flag is true it sends two broadcasts and closes; any other outcome leaves the screen open with a
 * toast.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.bean.ChildBuMenBean;
import com.evmerel.zhhq.Gwnz.bean.SetYiDuBean;
import com.evmerel.zhhq.Gwnz.utils.DialogUtils;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GwnzActivity extends BaseActivity {

    private CheckBox cbDxtx;
    private TextView tvNzdx;
    private TextView tvNzsm;
    /**
     * Current recipients; in this class it is filled only by onActivityResult and handed to the
     * picker each time it opens.
     */
    private ArrayList<ChildBuMenBean.ListBean> listChilds = new ArrayList<>();
    private String processID;
    private String bh;

    @Override
    protected void initView() {
        tvNzdx = (TextView) findViewById(R.id.tv_gwnz_nzdx);
        tvNzsm = (TextView) findViewById(R.id.et_gwnz_nzsm);
        cbDxtx = (CheckBox) findViewById(R.id.cb_gwdf_dxtx);
        cbDxtx.setChecked(false);
    }
    @Override
    protected void initData() {
        Intent intent = getIntent();
        processID = intent.getStringExtra("processID");
        bh = intent.getStringExtra("bh");
    }

    @Override
    protected void initListener() {
        tvNzdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("listChild",listChilds);
                Intent intent = new Intent(GwnzActivity.this,SearchBenMenActivity.class);
                intent.putExtras(bundle);
                // Request code 1012 must match the check in onActivityResult, or the picked
                // recipients are ignored.
                startActivityForResult(intent,1012);
            }
        });
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpload();

            }
        });
    }

    private void setUpload() {
        final String string = tvNzsm.getText().toString().trim();
        String abc= tvNzdx.getText().toString().trim();
        // Validation looks at the displayed names rather than listChilds; in this class both are
        // set only together in onActivityResult.
        if (TextUtils.isEmpty(abc)){
            Toast.makeText(this, "流转对象不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Missing Intent extras become empty strings so the JSON body still carries every key.
        if (TextUtils.isEmpty(bh)){
            bh = "";
        }
        if (TextUtils.isEmpty(processID)){
            processID = "";
        }
        String dxTX;
        // Sent as ifdxtx: "0" when unchecked, "1" when checked.
        if (!cbDxtx.isChecked()){
            dxTX = "0";
        } else {
            dxTX = "1";
        }
        String id = SharedPreferencesHelper.getString(this,"loginid","");
        if (TextUtils.isEmpty(id)){
            id="";
        }
        // Comma-separated login ids of the selected recipients
        String recLoginids ="";
        // Joins login ids with commas and no trailing comma, so ids u1 and u2 give "u1,u2" and an
        // empty list gives an empty string.
        for (int i = 0; i < listChilds.size(); i++) {
            ChildBuMenBean.ListBean childBuMenBean = listChilds.get(i);
            if (i == listChilds.size()-1){
                recLoginids = recLoginids + childBuMenBean.getLoginid();
            }else {
                recLoginids = recLoginids + childBuMenBean.getLoginid()+",";
            }
        }
        // The progress dialog is dismissed on every path: onError, onResponse and the catch block
        // below.
        final KProgressHUD kProgressHUD = DialogUtils.showDia(this, "");
        Map map = new HashMap();
        map.put("bh",bh);
        map.put("processID",processID);
        map.put("sendContent",string);
        map.put("source","android");
        map.put("ifdxtx",dxTX);
        map.put("txnr","");
        map.put("sendLoginid",id);
        map.put("recLoginid",recLoginids);
        Log.e("string","map="+map);
        try {
            // The map is serialized with Gson and posted as the JSON body; the tag links the
            // request to this activity.
            OkHttpUtils
                    .postString()
                    .url(UrlUtils.SET_GWLZ)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The reply is a JSON object whose "d" member is itself a JSON string,
                            // so it is parsed twice: first into a Map, then d into SetYiDuBean.
                            String string1 = response.body().string();
                            Log.e("string","string="+string1);
                            Gson gson = new Gson();
                            Map map1 = gson.fromJson(string1, Map.class);
                            String d = (String) map1.get("d");
                            Log.e("string","string="+d);
                            SetYiDuBean setYiDuBean = gson.fromJson(d, SetYiDuBean.class);
                            return setYiDuBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            kProgressHUD.dismiss();
                            Log.e("string","e="+e.toString());
                            Toast.makeText(GwnzActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            kProgressHUD.dismiss();
                            SetYiDuBean setYiDuBean = (SetYiDuBean) response;
                            // On success both broadcasts go out before finish(), so any registered
                            // receivers get them while this screen closes.
                            if (setYiDuBean.isFlag()){
                                Toast.makeText(GwnzActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                sendBroadcast(new Intent("com.refrashlist"));
                                sendBroadcast(new Intent("com.finsh"));
                                finish();
                            }else {
                                Toast.makeText(GwnzActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (Exception e) {
            kProgressHUD.dismiss();
            Log.e("string","e="+e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
        }
    }

    // Receives the recipients picked in SearchBenMenActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 for request 1012 is handled; a null bundle or an empty list keeps
        // the previous selection and text.
        if (requestCode==1012&&resultCode==12){
            Bundle bundle = data.getExtras();
            if (bundle != null){
                ArrayList<ChildBuMenBean.ListBean> listChild = (ArrayList<ChildBuMenBean.ListBean>) bundle.getSerializable("listChild");
                if (listChild != null && listChild.size() > 0){
                    listChilds.clear();
                    listChilds.addAll(listChild);
                    String gwdx = "";
                    // Same comma joining as the login ids but with real names, so the shown names
                    // are in the same order as recLoginid.
                    for (int i = 0; i < listChild.size(); i++) {
                        ChildBuMenBean.ListBean bumenBen = listChild.get(i);
                        if (i==listChild.size()-1){
                            gwdx = gwdx+bumenBen.getRealName();
                        }else {
                            gwdx = gwdx+bumenBen.getRealName()+",";
                        }
                    }
                    tvNzdx.setText(gwdx);
                }
            }
        }
    }
    @Override
    protected int getLyaoutId() {
        return R.layout.gwnz_activity_layout;
    }
}
