/*
 * Main screen for river patrol work, showing a one-image banner, a set of entry panels and two
 * badges, and launching the matching list, map or record screens. onCreate binds the views, then
 * starts checkIfHz, whose asynchronous reply decides whether the two mycharge panels or the two
 * placeholder panels are shown. It also starts configureSpotShow, whose two checks toggle the
 * badges and run again in onRestart. The start-patrol panel requires GPS and goes through
 * loadWfzHd, which fetches the user's river courses behind a progress HUD held in the shared hud
 * field and opens the trail screen for the course chosen.
 */
package com.evmerel.zhhq.Hzz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.GpsUtils;
import com.evmerel.zhhq.Common.ToastUtil;
import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.HzXhDiary.HdXhListActivity;
import com.evmerel.zhhq.Hzz.HzXhDiary.HzXhTrailsActivity;
import com.evmerel.zhhq.Hzz.HzzUtils.HdSpotCheckUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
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

public class HzzMainActivity extends AppCompatActivity {

    @BindView(R.id.layout_ksxh)
    RelativeLayout ksxhLayout;
    @BindView(R.id.layout_xzxh)
    RelativeLayout xzxhLayout;
    @BindView(R.id.layout_wfzdhd)
    RelativeLayout wfzdhdLayout;
    @BindView(R.id.layout_wdxh)
    RelativeLayout wdxhLayout;
    @BindView(R.id.layout_wfzdhdxh)
    RelativeLayout wfzdhdxhLayout;
    @BindView(R.id.layout_hddzdt)
    RelativeLayout hddzdtLayout;
    @BindView(R.id.layout_dsp)
    RelativeLayout dspLayout;
    @BindView(R.id.layout_ybj)
    RelativeLayout ybjLayout;
    @BindView(R.id.layout_dfs)
    RelativeLayout dfsLayout;
    @BindView(R.id.layout_empty)
    RelativeLayout emptyLayout;
    @BindView(R.id.layout_empty2)
    RelativeLayout empty2Layout;
    @BindView(R.id.layout_wdxhrz)
    RelativeLayout xhrzLayout;
    @BindView(R.id.layout_wfzdhdxhrz)
    RelativeLayout wfzdhdxhrzLayout;
    @BindView(R.id.spot_dfs)
    TextView dfsSpot;
    @BindView(R.id.spot_dsp)
    TextView dspSpot;
    /**
     * Holds whichever progress HUD is currently showing; loadWfzHd, its error path and
     * scheduleDismiss all replace or dismiss the instance stored here, so each of them works on
     * the latest one.
     */
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because every binding is required and
        // would fail against an empty content view.
        setContentView(R.layout.activity_hzz_main);
        ButterKnife.bind(this);
        Toolbar navigation = (Toolbar) findViewById(R.id.tb_navigation);
        navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HzzMainActivity.this.finish();
            }
        });
        // checkIfHz only starts a request; its reply is handled later in a callback, not before
        // this method continues.
        checkIfHz();
        configureBanner();
        initView();
        configureSpotShow();
    }

    private void checkIfHz(){
        // The login id comes from the userInfo preferences; when none is stored, it is sent as an
        // empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid = sharedPreferences.getString("loginid","");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hzloginid",loginid);
        String url = MyApplication.mBaseUrlHzz+"webservice_river.asmx/ifhz";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback(){
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The service wraps its payload in a JSON object whose d member is a
                        // string; only that string is handed on to onResponse.
                        String response2= response.body().string();
                        Map<String, Object> result = new Gson().fromJson(response2, Map.class);
                        Log.i("jcResponse",result.toString());
                        String resData = (String) result.get("d");
                        return resData;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // A d value of "1" shows the two mycharge panels and hides the two empty
                        // placeholders; any other string, such as "0", does the reverse, so
                        // exactly one of the two pairs is visible.
                        if (((String) response).equals("1")){
                            wfzdhdxhLayout.setVisibility(View.VISIBLE);
                            wfzdhdxhrzLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            empty2Layout.setVisibility(View.GONE);
                        }else {
                            wfzdhdxhLayout.setVisibility(View.GONE);
                            wfzdhdxhrzLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            empty2Layout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failures are ignored, so the four panels keep the visibility set in the
                    // layout file.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private void initView(){
        ksxhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Patrol starts only with GPS on. Otherwise the user is told to enable it and
                // openGPS is called, and the panel must be tapped again afterwards, since nothing
                // here resumes loadWfzHd.
                if (GpsUtils.isOPen(HzzMainActivity.this)){
                    loadWfzHd();
                }else {
                    ToastUtil.shortToast(HzzMainActivity.this,"请先打开GPS定位服务");
                    GpsUtils.openGPS(HzzMainActivity.this);
                }
            }
        });
        xzxhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,AddXhRecordActivity.class);
                intent.putExtra("type","add");
                startActivity(intent);
            }
        });
        wfzdhdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,MyHdListActivity.class);
                intent.putExtra("type","mine");
                startActivity(intent);
            }
        });
        // Several panels open the same activity and differ only in the type extra, for example
        // mine versus mycharge for SimpleXhRecordActivity and again for HdXhListActivity.
        wdxhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,SimpleXhRecordActivity.class);
                intent.putExtra("type","mine");
                startActivity(intent);
            }
        });
        wfzdhdxhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,SimpleXhRecordActivity.class);
                intent.putExtra("type","mycharge");
                startActivity(intent);
            }
        });
        hddzdtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,HdMapShowActivity.class);
                startActivity(intent);
            }
        });
        // hz_dfs and ld_dcj are the same keys configureSpotShow checks, so each badge corresponds
        // to the list panel opened with that key.
        dfsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,XhRecordListActivity.class);
                intent.putExtra("type","hz_dfs");
                startActivity(intent);
            }
        });
        dspLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,XhRecordListActivity.class);
                intent.putExtra("type","ld_dcj");
                startActivity(intent);
            }
        });
        ybjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,XhRecordListActivity.class);
                intent.putExtra("type","all");
                startActivity(intent);
            }
        });
        xhrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,HdXhListActivity.class);
                intent.putExtra("type","mine");
                startActivity(intent);
            }
        });
        wfzdhdxhrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzzMainActivity.this,HdXhListActivity.class);
                intent.putExtra("type","mycharge");
                startActivity(intent);
            }
        });
    }

    private void configureBanner(){
        Banner banner = (Banner) findViewById(R.id.banner);
//设置banner样式
        banner.setBannerStyle(1);
//设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
//设置图片集合
        List<Integer> list_path = new ArrayList<>();
        // Only one drawable id is added, so the 3000 ms autoplay below has a single image to cycle
        // through.
        list_path.add(R.drawable.ld_main);
        banner.setImages(list_path);
//设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
//设置自动轮播
        banner.isAutoPlay(true);
//设置轮播时间
        banner.setDelayTime(3000);
//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
//banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Adapts Glide to the banner's loader interface; path here is the drawable resource id added
     * in configureBanner, which Glide loads like any other model. As a non-static inner class,
     * each instance keeps a reference to the activity.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        configureSpotShow();
    }

    private void configureSpotShow(){

        // Two independent checks run, one per badge key; each callback touches only its own
        // TextView, so their replies may arrive in either order.
        new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean res) {
                // true makes the badge visible; false uses GONE rather than INVISIBLE, so the
                // badge also stops taking layout space.
                if (res){
                    dfsSpot.setVisibility(View.VISIBLE);
                }else {
                    dfsSpot.setVisibility(View.GONE);
                }
            }
        }).doSpotCheck("hz_dfs");

        new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean res) {
                if (res){
                    dspSpot.setVisibility(View.VISIBLE);
                }else {
                    dspSpot.setVisibility(View.GONE);
                }
            }
        }).doSpotCheck("ld_dcj");
    }


    private void loadWfzHd(){
        // Any HUD still showing from an earlier tap is dismissed first, so it does not stay on
        // screen under the new one.
        if (hud!=null){
            hud.dismiss();
        }
        // The user cannot cancel the spinner; it stays until onResponse or onError dismisses it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载...")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid = sharedPreferences.getString("loginid","");

        Map<String, Object> params = new HashMap<String, Object>();
        // Only hzloginid carries a value; the other filter fields are sent empty.
        params.put("bh","");
        params.put("loginid","");
        params.put("departid","");
        params.put("hdType","");
        params.put("hdName","");
        params.put("hlbm","");
        params.put("number","100");
        params.put("startIndex","0");
        params.put("hzloginid",loginid);
        String url = MyApplication.mBaseUrlHzz+"webservice_river.asmx/river_hd_List_my";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String response2= response.body().string();
                        Map<String, Object> result = new Gson().fromJson(response2, Map.class);
                        Log.i("jcResponse",result.toString());
                        // d is itself a JSON string and is parsed a second time with org.json. For
                        // example, d = {"list":[{...},{...}]} yields two HdDetailBean objects in
                        // the same order as the array.
                        String resData = (String) result.get("d");
                        Log.i("jclist",resData);
                        JSONObject object = new JSONObject(resData);
                        JSONArray jsonArray = object.getJSONArray("list");
                        List<HdDetailBean> hdDetailList = new ArrayList<HdDetailBean>();
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject object2 = (JSONObject) jsonArray.get(i);
                            // Each element is re-serialised and passed to Gson, so the bean's
                            // field mapping follows Gson rather than org.json.
                            HdDetailBean bean = new Gson().fromJson(object2.toString(),HdDetailBean.class);
                            hdDetailList.add(bean);
                        }
                        return hdDetailList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is replaced by an error-image HUD, stored back in hud so
                        // that scheduleDismiss closes this one after two seconds.
                        ImageView imageView = new ImageView(HzzMainActivity.this);
                        imageView.setImageResource(R.drawable.error);
                        hud.dismiss();
                        hud = KProgressHUD.create(HzzMainActivity.this)
                                .setCustomView(imageView)
                                .setLabel("加载错误,请重试!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        final List<HdDetailBean> hdDetailList = (List<HdDetailBean>) response;
                        hud.dismiss();
                        // An empty list leaves nothing to patrol, so a plain notice is shown and
                        // no screen is opened.
                        if (hdDetailList.size()==0){
                            new AlertDialog.Builder(HzzMainActivity.this)
                                    .setTitle("提示")
                                    .setMessage("没有获取到您负责的河道信息,无法巡河!")
                                    .setPositiveButton("确定", null)
                                    .show();
                        }else {
                            // items is built in list order, so the index which passed to the click
                            // handler also indexes hdDetailList.
                            String[] items = new String[hdDetailList.size()];
                            for (int i = 0; i < hdDetailList.size(); i++){
                                items[i] = hdDetailList.get(i).getHdName();
                            }
                            new AlertDialog.Builder(HzzMainActivity.this)
                                    .setTitle("请选择要巡查的河道")
                                    .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing an entry closes the dialog at once and
                                            // passes the selected bean to HzXhTrailsActivity under
                                            // the hdDetailBean key, the same key
                                            // MyHdDetailActivity uses.
                                            dialog.dismiss();
                                            HdDetailBean bean = hdDetailList.get(which);
                                            Intent intent = new Intent(HzzMainActivity.this,HzXhTrailsActivity.class);
                                            intent.putExtra("hdDetailBean",bean);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    private void scheduleDismiss(){
        // The Handler posts to the thread that calls this method, here the error callback; when
        // the 2000 ms elapse, it dismisses whatever HUD hud holds at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

}
