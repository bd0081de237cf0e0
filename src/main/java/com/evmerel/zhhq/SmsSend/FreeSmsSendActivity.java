/*
 * Collects recipient phone numbers, a message text and a signature, then posts them as JSON to the
 * server's sendMsg_free endpoint. Numbers are entered one at a time in a dialog opened from
 * sjhChooseTV, where telETWatcher enables the confirm button only for 11-character input.
 * Confirmed numbers go into personInfoList, which telGridViewAdapter shows in the grid with a
 * delete button on each entry. uploadInfo validates the three inputs, shows a spinning HUD and,
 * when the request ends, replaces it with an error or success HUD. The single hud field is
 * replaced and dismissed at every stage, and success broadcasts an event and closes the activity
 * after three seconds.
 */
package com.evmerel.zhhq.SmsSend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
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

public class FreeSmsSendActivity extends AppCompatActivity {

    /**
     * These are filled by ButterKnife.bind in onCreate, are null before that call, and are nulled
     * again by the binder's unbind.
     */
    @BindView(R.id.tv_sjhChoose) TextView sjhChooseTV;
    @BindView(R.id.gv_tel)GridView telGV;
    @BindView(R.id.et_content)EditText contentET;
    @BindView(R.id.et_sm)EditText smET;
    @BindView(R.id.btn_upload)Button uploadBtn;
    Toolbar toolbar;

    KProgressHUD hud;

    /**
     * confirmBtn and telET refer to the views of the most recently opened number dialog; each new
     * dialog overwrites them, and the watcher and confirm listener read them.
     */
    private Button confirmBtn;
    private EditText telET;

    private telGridViewAdapter telAdapter = new telGridViewAdapter();

    /**
     * Ordered recipient numbers shared by the grid adapter, the delete buttons and uploadInfo; the
     * same number may appear more than once.
     */
    List<String> personInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_sms_send);
        // Binding must follow setContentView, because the lookups search the layout that call
        // inflated.
        ButterKnife.bind(this);
        toolbar =(android.support.v7.widget.Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        telGV.setAdapter(telAdapter);
        sjhChooseTV.setOnClickListener(sjhChooseOnclickllistener);

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadInfo();
            }
        });

        // Pre-fills the signature from the "depart" preference; when it is missing the field stays
        // empty and uploadInfo rejects the send until a signature is typed.
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String send = preferences.getString("depart","");
        smET.setText(send);
    }

    private View.OnClickListener sjhChooseOnclickllistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            AlertDialog.Builder b = new AlertDialog.Builder(FreeSmsSendActivity.this);
            LayoutInflater inflater = LayoutInflater.from(FreeSmsSendActivity.this);
            View view = inflater.inflate(R.layout.view_tel_input,null);
            b.setView(view);
            final AlertDialog dialog = b.show();
            telET = (EditText)view.findViewById(R.id.et_tel);
            telET.addTextChangedListener(telETWatcher);
            final Button cancelBtn =(Button) view.findViewById(R.id.btn_cancel);
            confirmBtn = (Button)view.findViewById(R.id.btn_confirm);
            // Confirm starts disabled and grey, so an empty dialog can add nothing until the
            // watcher sees 11 characters.
            confirmBtn.setEnabled(false);
            confirmBtn.setTextColor(getResources().getColor(R.color.aluminum));

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Appends the field text unchanged; nothing here checks for duplicates, so
                    // confirming the same number twice lists it twice.
                    personInfoList.add(telET.getText().toString());
                    telAdapter.notifyDataSetChanged();
                }
            });

        }
    };

    private TextWatcher telETWatcher = new TextWatcher() {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {

            // Only the length is tested: 10 or 12 characters keep the button disabled, and exactly
            // 11 enables it.
            if(telET.getText().toString().length() == 11){
                confirmBtn.setEnabled(true);
                confirmBtn.setTextColor(getResources().getColor(R.color.blue));
            }else{

                confirmBtn.setEnabled(false);
                confirmBtn.setTextColor(getResources().getColor(R.color.aluminum));
            }

        }
    };



    private class telGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return personInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the number; getView reads the text straight from
            // personInfoList instead of calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so the two findViewById lookups run
            // only when a row is first inflated.
            if(view == null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(FreeSmsSendActivity.this).inflate(R.layout.item_sms_tel,null);
                viewHolder.telTV = (TextView)view.findViewById(R.id.tv_tel);
                viewHolder.deleteBtn = (Button)view.findViewById(R.id.btn_delete_photo);
                view.setTag(viewHolder);

            }else{
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.telTV.setText(personInfoList.get(position));

            // The listener is set again on every call so that it captures this row's current
            // position; removing an entry shifts the later ones down, and notifyDataSetChanged
            // redraws the grid.
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    private void uploadInfo(){

        // The three checks run in order, and the first failure shows a toast and returns before
        // any HUD appears or a request is sent.
        if(personInfoList.size() ==0){
            Toast.makeText(this,"请填写发送对象的手机号",Toast.LENGTH_SHORT).show();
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

        // Any HUD still on screen is dismissed first, so only the new spinner is shown.
        if(hud != null){
            hud.dismiss();
            hud = null;
        }

        hud = KProgressHUD.create(FreeSmsSendActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid = preferences.getString("loginid","");

        String phoneGroup = "";

        // Joins the numbers with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and a
        // single entry gives just that entry.
        for (int i = 0; i < personInfoList.size(); i++){

            if(i != personInfoList.size() -1){
                phoneGroup = phoneGroup + personInfoList.get(i)+",";
            }else{
                phoneGroup = phoneGroup + personInfoList.get(i);
            }
        }


        Map<String,String> map = new HashMap<>();

        map.put("send",smET.getText().toString());
        map.put("sendLoginid",loginid);
        // The signature is appended in brackets to the message, so content "hello" with signature
        // "X" is sent as "hello[X]", while the bare signature also goes in "send".
        map.put("content",contentET.getText().toString()+"["+smET.getText().toString()+"]");
        map.put("recPhone",phoneGroup);
        map.put("source","android");

        String baseUrl = MyApplication.mBaseUrl;
        String url = baseUrl + "appservice.asmx/sendMsg_free";

        // The map is serialized by Gson and posted as a raw string body with the media type
        // defined in MyApplication.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner gives way to an error HUD that scheduleDismiss closes after
                        // two seconds, and the activity stays open with its inputs for another
                        // attempt.
                        hud.dismiss();
                        ImageView imageView = new ImageView(FreeSmsSendActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        hud = KProgressHUD.create(FreeSmsSendActivity.this)
                                .setCustomView(imageView)
                                .setLabel("提交失败,请检查网络!")
                                .setDimAmount(0.5f)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // This path shows the success HUD, and the delayed task then broadcasts
                        // the event, dismisses the HUD and finishes the activity.
                        hud.dismiss();
                        ImageView imageView = new ImageView(FreeSmsSendActivity.this);
                        imageView.setImageResource(R.drawable.correct);
                        hud = KProgressHUD.create(FreeSmsSendActivity.this)
                                .setCustomView(imageView)
                                .setLabel("短信发送成功!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();

                        scheduleDismissWithActivityDismiss();

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Returning null means onResponse receives null and the reply body is
                        // never read, so reaching onResponse alone is treated as success.
                        return null;
                    }
                });
    }

    /**
     * Closes the HUD showing now after 2000 ms.
     */
    private void scheduleDismiss() {
        // The HUD is captured now so that the delayed task dismisses this one, even if hud is
        // reassigned during the two seconds.
        final KProgressHUD shownHud = hud;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                shownHud.dismiss();
            }
        }, 2000);
    }

    /**
     * Waits 3000 ms on the calling thread's looper, then notifies listeners, removes the success
     * HUD and closes the screen.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                Intent intent = new Intent();
                // Receivers registered for the "eventUploadSuccessful" action are told that the
                // send finished.
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);

                // Unlike scheduleDismiss, this reads hud when it runs, so it dismisses whatever
                // HUD the field holds after the delay.
                hud.dismiss();
                FreeSmsSendActivity.this.finish();
            }
        }, 3000);
    }




}
