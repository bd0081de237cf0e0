/*
 * Composes a text message to a chosen set of people and posts it to the sendMsg_sys service.
 * Recipients come from SmsDepartChooseActivity, which is launched with the current list and
 * reports back through a listener registered by a static method in onCreate. They appear as names
 * in a grid, and each cell's delete button removes that person. uploadInfo checks that recipients,
 * content and signature are all present, then joins the recipients' login ids with commas and
 * sends the request. On success it broadcasts "eventUploadSuccessful" and closes the screen after
 * 3000 ms.
 */
package com.evmerel.zhhq.SmsSend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.SmsSend.Bean.SmsPersonInfoDetailBean;
import com.evmerel.zhhq.SmsSend.Interface.SmsPeopleChooseSuccessListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseSmsSendActivity extends AppCompatActivity {

    TextView sjhChooseTV;
    GridView telGV;
    EditText contentET;
    EditText smET;
    Button uploadBtn;

    KProgressHUD hud;

    Toolbar toolbar;

    /**
     * Starts as an empty ArrayList and is replaced by the list the chooser callback delivers; the
     * grid adapter, the chooser launch and uploadInfo all read whatever list it holds.
     */
    List<SmsPersonInfoDetailBean> personInfoList = new ArrayList<>();
    private telGridViewAdapter telAdapter = new telGridViewAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sms_send);
        ButterKnife.bind(this);

        toolbar=(Toolbar)findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        telGV.setAdapter(telAdapter);

        sjhChooseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseSmsSendActivity.this,SmsDepartChooseActivity.class);
                intent.putExtra("jumpType","communication");
                // putParcelableArrayListExtra requires SmsPersonInfoDetailBean to be Parcelable,
                // and the current selection travels to the chooser in this form.
                intent.putParcelableArrayListExtra("personInfoList", (ArrayList<SmsPersonInfoDetailBean>) personInfoList);
                startActivity(intent);
            }
        });

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadInfo();
            }
        });

        SharedPreferences userInfoSP = getSharedPreferences("userInfo",MODE_PRIVATE);
        // The signature field is prefilled with the stored department name, or left empty if none
        // was saved.
        String depart = userInfoSP.getString("depart","");

        smET.setText(depart);

        // The callback swaps in the chosen people and redraws the grid, so the grid updates once
        // the user returns from the chooser.
        SmsDepartChooseActivity.setOnSmsPeopleChooseSuccessListener(new SmsPeopleChooseSuccessListener() {
            @Override
            public void OnSmsPeopleChooseSuccessListener(List<SmsPersonInfoDetailBean> personInfoDetailBeans) {
                personInfoList = personInfoDetailBeans;
                telAdapter.notifyDataSetChanged();
            }
        });
    }
    //上传信息
    private void uploadInfo(){
        // Checks run in order: recipients, then content, then signature. Only the first failure is
        // reported, and no request is sent.
        if(personInfoList.size()==0){
            Toast.makeText(this,"请选择发送对象",Toast.LENGTH_SHORT).show();
            return;
        }
        String content = contentET.getText().toString();
        if(content.equals("")){
            Toast.makeText(this,"请填写短信内容",Toast.LENGTH_SHORT).show();
            return;
        }
        if(smET.getText().toString().equals("")){
            Toast.makeText(this,"请填写署名",Toast.LENGTH_SHORT).show();
            return;
        }
        // Closes any HUD left from an earlier attempt so two HUDs do not stack.
        if(hud!=null){
            hud.dismiss();
            hud=null;
        }
        hud=KProgressHUD.create(ChooseSmsSendActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        SharedPreferences userInfoSP = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid = userInfoSP.getString("loginid","");
        //遍历构造接收人的登录id
        String recLoginid = "";
        // Every id except the last gets a trailing comma; ids "u1" and "u2" give "u1,u2". An empty
        // list never gets here because it was rejected above.
        for(int i=0;i<personInfoList.size();i++) {
            SmsPersonInfoDetailBean smsPersonInfoDetailBean = personInfoList.get(i);
            if(i!=personInfoList.size()-1)
                recLoginid+=smsPersonInfoDetailBean.getLoginid()+",";
            else
                recLoginid+=smsPersonInfoDetailBean.getLoginid();
        }
        Map<String,String> params = new HashMap<>();
        params.put("send",smET.getText().toString());
        params.put("sendLoginid",loginid);
        // The signature is appended to the message in brackets, while "send" carries it alone;
        // content "Hello" with signature "Ops" gives "Hello[Ops]".
        params.put("content",contentET.getText().toString()+"["+smET.getText().toString()+"]");
        params.put("recLoginid",recLoginid);
        params.put("source","android");
        Log.i("recLoginid",recLoginid);
        String url = MyApplication.mBaseUrl+"appservice.asmx/sendMsg_sys";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is replaced by an error HUD that scheduleDismiss closes
                        // after 2000 ms; the screen stays open so the user can retry.
                        hud.dismiss();
                        ImageView imgView=new ImageView(ChooseSmsSendActivity.this);
                        imgView.setImageResource(R.drawable.error);
                        hud=KProgressHUD.create(ChooseSmsSendActivity.this)
                                .setCustomView(imgView)
                                .setLabel("提交失败,请检查网络!")
                                .setDimAmount(0.5f)
                                .show();
                        scheduleDismiss();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        // Any reply that reaches onResponse counts as success, because
                        // parseNetworkResponse returns null without reading the body.
                        hud.dismiss();
                        ImageView imgView=new ImageView(ChooseSmsSendActivity.this);
                        imgView.setImageResource(R.drawable.correct);
                        hud=KProgressHUD.create(ChooseSmsSendActivity.this)
                                .setCustomView(imgView)
                                .setLabel("短信发送成功!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismissWithActivityDismiss();
                    }
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return null;
                    }
                });
    }

    /**
     * Dismisses the hud showing now 2 seconds later.
     */
    private void scheduleDismiss() {
        // Copying hud into a final local fixes which HUD the delayed task closes, even if
        // uploadInfo replaces hud within the 2000 ms.
        final KProgressHUD shownHud = hud;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shownHud.dismiss();
            }
        }, 2000);
    }
    /**
     * Waits 3000 ms, then sends the broadcast, closes the success HUD and finishes the activity;
     * unlike scheduleDismiss, it reads hud when the task runs.
     */
    private void scheduleDismissWithActivityDismiss(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                ChooseSmsSendActivity.this.sendBroadcast(intent);
                hud.dismiss();
                ChooseSmsSendActivity.this.finish();
            }
        },3000);
    }

    private class telGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return personInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; the bean is read straight from personInfoList in
            // getView.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View view;
            // Cells are inflated once and recycled, and the ViewHolder in the tag keeps the name
            // label and delete button for reuse.
            if(convertView==null){
                viewHolder=new ViewHolder();
                view= LayoutInflater.from(ChooseSmsSendActivity.this).inflate(R.layout.item_sms_tel,null);
                viewHolder.telTV=(TextView)view.findViewById(R.id.tv_tel);
                viewHolder.deleteBtn=(Button)view.findViewById(R.id.btn_delete_photo);
                view.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();
                view=convertView;
            }
            SmsPersonInfoDetailBean personInfoDetailBean = personInfoList.get(position);
            viewHolder.telTV.setText(personInfoDetailBean.getName());
            // The listener is set on every bind because a recycled cell may now show another
            // position; each new listener captures the position this cell currently shows.
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Removing an entry shifts the later ones down, and notifyDataSetChanged
                   // rebinds the cells so their listeners capture the new positions.
                   personInfoList.remove(position);
                    telAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
        class ViewHolder{
            public TextView telTV;
            public Button deleteBtn;
        }
    }
}
