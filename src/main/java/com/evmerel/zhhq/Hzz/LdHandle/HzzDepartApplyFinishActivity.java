/*
 * An Android screen where the user writes a completion request, attaches photos and submits both
 * to the river_pd.asmx/zbdwcj service. In "add" mode it starts with only the stored department
 * shown. In "edit" mode it fills the text from the passed bean and fetches that entry's existing
 * images through getImageSetForEntity, handing their names, paths and URLs to the photo grid
 * adapter. On submit the text is checked first; photos, if any, are uploaded through
 * UploadPhotoUtils, whose success callback then calls uploadInfo. The single hud field is shared
 * by every step, and each step dismisses the previous overlay before showing its own.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Hzz.Bean.HdXcProcessDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.PhotoChooseGridViewAdapter;
import com.evmerel.zhhq.Hzz.HzzUtils.UploadPhotoUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.ImageInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HzzDepartApplyFinishActivity extends AppCompatActivity {
    private PhotoChooseGridViewAdapter photoChooseAdapter;
    private KProgressHUD hud;
    /**
     * Photo entries for the grid, with parallel old-photo name and path lists. They are the same
     * instances given to the adapter, and the adapter callback replaces them, so the submit path
     * always reads the adapter's latest lists.
     */
    private List<String> dataList = new ArrayList<>();
    private List<String> oldPhotoPathList = new ArrayList<>();
    private List<String> oldPhotoNameList = new ArrayList<>();
    EditText finishApplyEditText;
    MyGridView gridView;
    TextView applyDepart;
    Button uploadBtn;
    HdXcProcessDetailBean bean;
    /**
     * Stays "add" unless the intent or saved state says "edit". It selects the prefilling, the
     * adapter mode and the "action" value sent to the server.
     */
    String type = "add";
    String bh;
    /**
     * Pipe-joined file names and paths sent as filesName and filesPath. In edit mode they are
     * filled from the loaded images and later overwritten by the upload result; otherwise they
     * remain empty.
     */
    private String filesNameStr = "";
    private String filesPathStr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hzz_depart_apply_finish);
        Toolbar tb =(Toolbar)findViewById(R.id.tb_navigation);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();

        // On first creation the values come from the intent extras. On recreation they come from
        // the bundle written in onSaveInstanceState, under the same key names.
        if (savedInstanceState == null) {
            if (intent.getStringExtra("type").equals("add")) {
                type = "add";
            } else if (intent.getStringExtra("type").equals("edit")) {
                type = "edit";
                bean = (HdXcProcessDetailBean) intent.getSerializableExtra("EventDetailBean");
            }
            bh = intent.getStringExtra("bh");
        } else {
            type = savedInstanceState.getString("type");
            if(type.equals("edit")) {
                bean = (HdXcProcessDetailBean) savedInstanceState.getSerializable("EventDetailBean");
            }else if(type.equals("add")){

            }
            bh = savedInstanceState.getString("bh");
        }
        finishApplyEditText = (EditText) findViewById(R.id.et_finish_apply);
        gridView = (MyGridView) findViewById(R.id.gv_photo);
        applyDepart = (TextView) findViewById(R.id.tv_apply_depart);
        uploadBtn = (Button) findViewById(R.id.btn_upload);
        // When the adapter reports a change, the activity's three list fields are repointed at the
        // lists it passes back.
        photoChooseAdapter = new PhotoChooseGridViewAdapter(dataList, oldPhotoNameList, oldPhotoPathList, type, this, new PhotoChooseGridViewAdapter.OnHanlderResultCallback() {
            @Override
            public void onHanlderResult(List<String> dataList, List<String> oldPhotoPathList, List<String> oldPhotoNameList) {
                HzzDepartApplyFinishActivity.this.dataList = dataList;
                HzzDepartApplyFinishActivity.this.oldPhotoNameList = oldPhotoNameList;
                HzzDepartApplyFinishActivity.this.oldPhotoPathList = oldPhotoPathList;
            }
        });
        gridView.setAdapter(photoChooseAdapter);
        //获取登录信息
        SharedPreferences sharedPre = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Falls back to an empty string if no department was ever stored for the logged-in user.
        String depart = sharedPre.getString("depart", "");

        //设置已有数据
        if (type.equals("add")) {
            applyDepart.setText(depart);
            applyDepart.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
        } else if (type.equals("edit")) {
            // Relies on bean being non-null, which holds only because bean is read whenever type
            // is "edit".
            finishApplyEditText.setText(bean.getContent());
            finishApplyEditText.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
            applyDepart.setText(depart);
            // Existing images are looked up by the bean's bh1, not by the bh extra used for
            // submission.
            String bh1 = bean.getBh1();
            applyDepart.setTextColor(ContextCompat.getColor(this, R.color.grayColor));
            //加载图片
            loadImgInfoWithBh(bh1);

        }



        uploadBtn.setOnClickListener(uploadBtnClickListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("bh", bh);

        // bean is saved only in edit mode, matching the restore branch in onCreate, which reads it
        // only for "edit".
        if(type.equals("edit")) {
            outState.putSerializable("EventDetailBean", bean);
        }

    }

    private void loadImgInfoWithBh(String entityId) {
        // Dismissing any earlier overlay first keeps at most one overlay on screen, because the
        // field is overwritten next.
        if (hud != null)
            hud.dismiss();

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(.5f).show();


        // The request body is the JSON object {"entityId": entityId}.
        Map<String, String> params = new HashMap<>();
        params.put("entityId", entityId);
        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The reply wraps a JSON text in its "d" field, so it is parsed twice. Gson reads
                // the outer map, then org.json parses "d" and takes its imageInfoSet array. Each
                // element is converted to an ImageInfoBean, and the resulting list becomes the
                // response argument of onResponse.
                String responseStr = response.body().string();
                Map<String, String> result = new Gson().fromJson(responseStr, Map.class);
                Log.i("firstResponse", result.toString());
                String d = result.get("d");
                Log.i("companylist", d);
                JSONArray imageInfoSet = new JSONObject(d).getJSONArray("imageInfoSet");
                List<ImageInfoBean> infoBeanList = new ArrayList<>();
                for (int i = 0; i < imageInfoSet.length(); i++) {
                    JSONObject o = (JSONObject) imageInfoSet.get(i);
                    ImageInfoBean imageInfoBean = new Gson().fromJson(o.toString(), ImageInfoBean.class);
                    infoBeanList.add(imageInfoBean);
                }
                return infoBeanList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hud.dismiss();

                ImageView imageView = new ImageView(HzzDepartApplyFinishActivity.this);
                imageView.setImageResource(R.drawable.error);

                // The failure overlay replaces the loading one and disappears after two seconds.
                // The grid is left unchanged.
                hud = KProgressHUD.create(HzzDepartApplyFinishActivity.this).setCustomView(imageView)
                        .setLabel("图片加载失败!")
                        .setDimAmount(.5f)
                        .show();
                scheduleDismiss();

            }

            @Override
            public void onResponse(Object response, int id) {

                List<ImageInfoBean> infoBeanList = (List<ImageInfoBean>) response;
                hud.dismiss();


                List<String> photoNameList = new ArrayList<>();
                List<String> photoPathList = new ArrayList<>();
                List<String> photoUrlList = new ArrayList<>();
                // If the entry has no images, nothing is updated and filesNameStr and filesPathStr
                // keep their previous values.
                if (infoBeanList.size() > 0) {
                    //格式化
                    for (int i = 0; i < infoBeanList.size(); i++) {
                        ImageInfoBean infoBean = infoBeanList.get(i);
                        String path = infoBean.getPath();
                        // Removes the server prefix, so the stored paths are relative, and the
                        // display URL puts the prefix back. For example, prefix + "img/a.jpg" is
                        // stored as "img/a.jpg" and shown as prefix + "img/a.jpg". replace removes
                        // every occurrence of the prefix, not only the leading one.
                        if (infoBean.getPath().startsWith(MyApplication.mBaseUrlShort)) {
                            path = path.replace(MyApplication.mBaseUrlShort, "");
                        }
                        photoNameList.add(infoBean.getName());
                        photoPathList.add(path);
                        photoUrlList.add(MyApplication.mBaseUrlShort + path);
                    }

                    StringBuffer sb = new StringBuffer();
                    StringBuffer sb2 = new StringBuffer();
                    //根据格式化的信息生成后台返回格式
                    for (int i = 0; i < photoPathList.size(); i++) {
                        if (i < photoPathList.size() - 1) {
                            sb.append(photoPathList.get(i) + "|");
                            sb2.append(photoNameList.get(i) + "|");
                        } else {
                            sb.append(photoPathList.get(i));
                            sb2.append(photoNameList.get(i));
                            filesPathStr = sb.toString();
                            filesNameStr = sb2.toString();
                            sb.setLength(0);
                            sb2.setLength(0);
                        }
                    }
                    // Only the adapter receives these lists here. The activity's own list fields
                    // change only if the adapter later reports back through its callback.
                    photoChooseAdapter.setType("edit");
                    photoChooseAdapter.setOldPhotoNameList(photoNameList);
                    photoChooseAdapter.setOldPhotoPathList(photoPathList);
                    photoChooseAdapter.setDataList(photoUrlList);
                    photoChooseAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The text is validated before any upload starts, so an empty request never sends
            // photos.
            if (!checkDismissItem()) {
                return;
            }
            // With no photo entries, the submission goes straight out. In edit mode it still
            // carries the file strings built from the loaded images.
            if (dataList.size() > 0) {
                UploadPhotoUtils uploadPhotoUtils = new UploadPhotoUtils(dataList, oldPhotoNameList, oldPhotoPathList, HzzDepartApplyFinishActivity.this, type, new UploadPhotoUtils.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(String fileNames, String filePaths) {
                        filesNameStr = fileNames;
                        filesPathStr = filePaths;
                        uploadInfo();
                    }
                });
                uploadPhotoUtils.uploadPoto();
            } else {
                uploadInfo();
            }
        }
    };

    public boolean checkDismissItem() {
        // Only a completely empty field is rejected; text made only of spaces passes.
        if (finishApplyEditText.getText().toString().equals("")) {
            Toast.makeText(this, "请填写处结申请!", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void uploadInfo() {
        if (hud != null)
            hud.dismiss();
        ImageView imageView = new ImageView(HzzDepartApplyFinishActivity.this);
        imageView.setImageResource(R.drawable.suprise);

        hud = KProgressHUD.create(HzzDepartApplyFinishActivity.this).setCustomView(imageView)
                .setLabel("正在提交事项!")
                .setDimAmount(.5f)
                .setCancellable(false)
                .show();

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginId = sharedPreferences.getString("loginid", "");
        String realName = sharedPreferences.getString("realName", "");

        // id and bh1 stay empty in add mode. In edit mode they come from the bean, so the server
        // can tell which record is being changed.
        String id = "";
        String bh1 = "";

        if (type.equals("edit")) {
            id = bean.getId();
            bh1 = bean.getBh1();
        }
        // Every value is sent as a string; startIndex, number and oType2 are always empty.
        Map<String, String> params = new HashMap<>();
        params.put("startIndex", "");
        params.put("number", "");
        params.put("action", type);
        params.put("loginid", loginId);
        params.put("realName", realName);
        params.put("bh", bh);
        params.put("oType2", "");
        params.put("content", finishApplyEditText.getText().toString());
        params.put("filesName", filesNameStr);
        params.put("filesPath", filesPathStr);
        params.put("id", id);
        params.put("bh1", bh1);
        Log.i("cjsq", type + "|" + loginId + "|" + realName + "|" +
                bh + "|" + finishApplyEditText.getText().toString() + "|" + filesNameStr + "|" + filesPathStr
                + "|" + id);

        String methodStr = "zbdwcj";

        String url = MyApplication.mBaseUrl + "river_pd.asmx/" + methodStr;
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build().execute(new eventUploadCallBack());

    }

    /**
     * Handles the submission reply. parseNetworkResponse extracts the "d" field, but onResponse
     * does not look at it, so any response that reaches onResponse is shown as a success.
     */
    public class eventUploadCallBack extends com.zhy.http.okhttp.callback.Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Map<String, String> result = new Gson().fromJson(responseStr, Map.class);
            String d = result.get("d");
            return d;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // The "submitting" overlay is replaced by an error overlay that hides after two
            // seconds. The screen stays open so the user can try again.
            hud.dismiss();

            ImageView imageView = new ImageView(HzzDepartApplyFinishActivity.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(HzzDepartApplyFinishActivity.this).setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {

            ImageView imageView = new ImageView(HzzDepartApplyFinishActivity.this);
            imageView.setImageResource(R.drawable.correct);
            // The success overlay stays for two seconds, then the delayed task closes the screen.
            hud.dismiss();

            hud = KProgressHUD.create(HzzDepartApplyFinishActivity.this).setCustomView(imageView)
                    .setLabel("提交成功!")
                    .setDimAmount(.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }


    }


    /**
     * Hides whichever overlay the hud field refers to when the 2000 ms delay ends. If another step
     * has replaced hud in the meantime, that newer overlay is the one dismissed.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000); // <-- the "2000" is the delay time in miliseconds.
    }

    /**
     * After 2000 ms this sends the "finishActivity" and "removeInitialLoadStatus" broadcasts, in
     * that order, for receivers elsewhere in the app. It then hides the overlay and finishes this
     * activity.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                // An implicit broadcast identified only by its action string; any registered
                // receiver for this action gets it.
                i.setAction("finishActivity");
                HzzDepartApplyFinishActivity.this.sendBroadcast(i);

                Intent j = new Intent();
                j.setAction("removeInitialLoadStatus");
                HzzDepartApplyFinishActivity.this.sendBroadcast(j);
                hud.dismiss();
                HzzDepartApplyFinishActivity.this.finish();
            }
        };
        handler.postDelayed(runnable, 2000); // <-- the "2000" is the delay time in miliseconds.
    }
}
