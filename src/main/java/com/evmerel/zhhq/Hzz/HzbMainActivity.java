/*
 * Hosts a menu screen: each tile opens another screen, and four badge views show whether some
 * record list has pending items. onCreate binds views, makes the toolbar's back arrow finish the
 * activity, starts a one-image banner, wires the tile listeners in initView and runs the badge
 * checks. onRestart runs the badge checks again when the user comes back. The start-patrol tile
 * first requires GPS, then posts a JSON query for the user's rivers. It parses the reply into
 * HdDetailBean objects and lets the user pick one to open the trail screen. The hud field is the
 * one progress or error dialog shared by loadWfzHd, its callbacks and scheduleDismiss.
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
import com.evmerel.zhhq.WebViewTJActivity;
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

public class HzbMainActivity extends AppCompatActivity {
    /**
     * The fields below are null until ButterKnife.bind runs in onCreate, and are assigned by the
     * generated binder from these ids.
     */
    @BindView(R.id.layout_xhrz)
    RelativeLayout xhrzLayout;
    @BindView(R.id.layout_syxh)
    RelativeLayout syxhLayout;
    @BindView(R.id.layout_hddzdt)
    RelativeLayout hddzdtLayout;
    @BindView(R.id.layout_dfs)
    RelativeLayout dfsLayout;
    @BindView(R.id.layout_dsp)
    RelativeLayout dspLayout;
    @BindView(R.id.layout_ybj)
    RelativeLayout ybjLayout;
    @BindView(R.id.layout_zbdwcl)
    RelativeLayout zbdwclLayout;
    @BindView(R.id.layout_xbdwck)
    RelativeLayout xbdwckLayout;
    @BindView(R.id.layout_zbdwclall)
    RelativeLayout zbdwclallLayout;
    @BindView(R.id.layout_xbdwckall)
    RelativeLayout xbdwckallLayout;
    @BindView(R.id.layout_ksxh_mj)
    RelativeLayout layoutKSXH;
    @BindView(R.id.layout_xzxh_mj)
    RelativeLayout layoutWTSB;
    @BindView(R.id.spot_dfs)
    TextView dfsSpot;
    @BindView(R.id.spot_dsp)
    TextView dspSpot;
    @BindView(R.id.spot_zbdwcl)
    TextView zbdwclSpot;
    @BindView(R.id.spot_xbdwck)
    TextView xbdwckSpot;
    @BindView(R.id.layout_hzxcjltj)
    RelativeLayout relayoutHZXCJLTJ;
    @BindView(R.id.layout_hdxcjltj)
    RelativeLayout relayoutHDXCJLTJ;
    @BindView(R.id.layout_hzclph_year)
    RelativeLayout relayoutHZCLPH_YEAR;
    @BindView(R.id.layout_hzclph_month)
    RelativeLayout relayoutHZCLPH_MONTH;
    @BindView(R.id.layout_zbdwclph_year)
    RelativeLayout relayoutZBDWCLPH_YEAR;
    @BindView(R.id.layout_zbdwclph_month)
    RelativeLayout relayoutZBDWCLPH_MONTH;
    @BindView(R.id.layout_dwpjys)
    RelativeLayout relayoutDWPJYS;

    /**
     * Holds at most the latest dialog: loadWfzHd and onError replace it, and onResponse or
     * scheduleDismiss close it.
     */
    KProgressHUD hud; //加载提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because bind looks up every annotated id in this
        // content view and throws if one is missing.
        setContentView(R.layout.activity_hzb_main);
        ButterKnife.bind(this);
        // The toolbar is looked up directly rather than through a bound field, so it must exist in
        // activity_hzb_main or the next line fails.
        Toolbar actionBar = (Toolbar) findViewById(R.id.tb_navigation);
        //返回按钮点击事件
        actionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HzbMainActivity.this.finish();
            }
        });
        // initView and configureSpotShow use the bound fields, so they must stay after
        // ButterKnife.bind.
        configureBanner();
        initView();
        configureSpotShow();

    }

    /**
     * 监听事件
     */
    private void initView() {
        // The seven statistics tiles all open WebViewTJActivity and differ only in the "flag"
        // extra, "0" through "6", which is the only value that tells the target which page to
        // show.
        relayoutHZXCJLTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","0");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        relayoutHDXCJLTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","1");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        relayoutHZCLPH_YEAR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","2");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        relayoutHZCLPH_MONTH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","3");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        relayoutZBDWCLPH_YEAR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","4");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        relayoutZBDWCLPH_MONTH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","5");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        relayoutDWPJYS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, WebViewTJActivity.class);
                intent.putExtra("flag","6");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        layoutKSXH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始巡河
                if (GpsUtils.isOPen(HzbMainActivity.this)) {
                    loadWfzHd();
                } else {
                    ToastUtil.shortToast(HzbMainActivity.this, "请先打开GPS定位服务");
                    GpsUtils.openGPS(HzbMainActivity.this);
                }
            }
        });
        layoutWTSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增巡河记录
                Intent toAddXH = new Intent(HzbMainActivity.this, AddXhRecordActivity.class);
                // The "add" type marks this launch as creating a new record.
                toAddXH.putExtra("type", "add");
                HzbMainActivity.this.startActivity(toAddXH);
            }
        });
        xhrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both this tile and the next pass type "all" but to different activities, so the
                // extra alone does not pick the screen.
                Intent toRecord = new Intent(HzbMainActivity.this, HdXhListActivity.class);
                toRecord.putExtra("type", "all");
                HzbMainActivity.this.startActivity(toRecord);

            }
        });
        syxhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toRecord = new Intent(HzbMainActivity.this, SimpleXhRecordActivity.class);
                toRecord.putExtra("type", "all");
                HzbMainActivity.this.startActivity(toRecord);
            }
        });
        hddzdtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //河道地图
                Intent intent = new Intent(HzbMainActivity.this, HdMapShowActivity.class);
                HzbMainActivity.this.startActivity(intent);

            }
        });
        // The type strings used for these list tiles ("hz_dfs", "hz_dcj", "zbdwcl", "xbdwck")
        // match the keys passed to doSpotCheck in configureSpotShow, so a badge and the list it
        // sits on share one key.
        dfsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                intent.putExtra("type", "hz_dfs");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        dspLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                intent.putExtra("type", "hz_dcj");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        ybjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                // This tile passes "all", which has no matching badge check.
                intent.putExtra("type", "all");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        zbdwclLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                intent.putExtra("type", "zbdwcl");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        xbdwckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                intent.putExtra("type", "xbdwck");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        zbdwclallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                intent.putExtra("type", "zbdwclall");
                HzbMainActivity.this.startActivity(intent);
            }
        });
        xbdwckallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HzbMainActivity.this, XhRecordListActivity.class);
                intent.putExtra("type", "xbdwckall");
                HzbMainActivity.this.startActivity(intent);
            }
        });
    }

    private void configureBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置图片集合
        List<Integer> images = new ArrayList<>();
        // Only one image is supplied, so auto-play with a 3000 ms delay has nothing to rotate
        // between.
        images.add(R.drawable.ld_main);
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();


    }

    /**
     * Inner (non-static) class of the activity; Glide accepts the Integer resource id passed as
     * path and loads it into the banner's ImageView.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity comes back after being stopped, for example on return
        // from a list screen, so the badges are checked again there, not only at creation.
        super.onRestart();
        configureSpotShow();
    }

    /**
     * Builds four independent HdSpotCheckUtils, each with its own callback tied to one badge, and
     * starts each with the key for that badge.
     */
    private void configureSpotShow() {
        HdSpotCheckUtils dfsUtils = new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean hasSpot) {
                // hasSpot true shows the badge; false uses GONE, so the badge also takes no layout
                // space.
                if (hasSpot) {
                    dfsSpot.setVisibility(View.VISIBLE);
                } else {
                    dfsSpot.setVisibility(View.GONE);
                }
            }
        });
        dfsUtils.doSpotCheck("hz_dfs");
        HdSpotCheckUtils dspUtils=new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean hasSpot) {
                if (hasSpot) {
                    dspSpot.setVisibility(View.VISIBLE);
                } else {
                    dspSpot.setVisibility(View.GONE);
                }
            }
        });
        dspUtils.doSpotCheck("hz_dcj");
        HdSpotCheckUtils zbdwclUtils = new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean hasSpot) {
                if (hasSpot) {
                    zbdwclSpot.setVisibility(View.VISIBLE);
                } else {
                    zbdwclSpot.setVisibility(View.GONE);
                }
            }
        });
        zbdwclUtils.doSpotCheck("zbdwcl");
        HdSpotCheckUtils xbdwckUtils = new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean hasSpot) {
                if (hasSpot) {
                    xbdwckSpot.setVisibility(View.VISIBLE);
                } else {
                    xbdwckSpot.setVisibility(View.GONE);
                }
            }
        });
        xbdwckUtils.doSpotCheck("xbdwck");
    }

    /**
     * 加载当前河长负责的河道
     */
    private void loadWfzHd() {
        //显示加载图
        if (hud != null) {
            hud.dismiss();
        }
        // The dialog cannot be cancelled by the user, so it stays until onResponse or onError
        // closes it.
        hud = KProgressHUD.create(HzbMainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载...")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        //获取河长id参数
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // If no "loginid" was stored in userInfo, the empty string is sent as hzloginid.
        final String loginId = sharedPreferences.getString("loginid", "");
        Map<String, String> map = new HashMap<>();
        // Every other filter is sent empty; startIndex "0" with number "100" asks for the list
        // starting at the first item with number set to 100.
        map.put("bh", "");
        map.put("loginid", "");
        map.put("departid", "");
        map.put("hdType", "");
        map.put("hdName", "");
        map.put("hlbm", "");
        map.put("number", "100");
        map.put("startIndex", "0");
        map.put("hzloginid", loginId);
        Gson gson = new Gson();
        // The request body is this map serialized as one flat JSON object of string fields.
        final String jsonStr = gson.toJson(map);
        String requestUrl = MyApplication.mBaseUrlHzz + "webservice_river.asmx/river_hd_List_my";
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonStr)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonResult = response.body().string();
                        //解析返回的河道信息
                        Map<String, String> map = new Gson().fromJson(jsonResult, Map.class);
                        Log.i("jcResponse", map.toString());
                        String list = map.get("d");
                        Log.i("jclist", list);
                        //取返回数据中的list集合中是jsonArray处理
                        JSONObject jsonObject = new JSONObject(list);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<HdDetailBean> result = new ArrayList<>();
                        // Each array element is turned back into text and fed to Gson, so
                        // HdDetailBean's field names must match the keys in each item.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //这里是获取的具体对象
                            Object obj = jsonArray.get(i);
                            JSONObject jsonO = (JSONObject) obj;
                            //先将json数据转化成String类型数据
                            String json = jsonO.toString();
                            //再将json数据转化为与之对应的bean类的对象
                            HdDetailBean hdDetailBean = new Gson().fromJson(json, HdDetailBean.class);
                            result.add(hdDetailBean);
                        }
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //异常报错
                        ImageView loadErrorIV = new ImageView(HzbMainActivity.this);
                        loadErrorIV.setImageResource(R.drawable.error);
                        //关闭上一个dialog
                        hud.dismiss();
                        hud = KProgressHUD.create(HzbMainActivity.this)
                                .setCustomView(loadErrorIV)
                                .setLabel("加载错误,请重试!")
                                .setDimAmount(0.5f)
                                .setCancellable(false)
                                .show();
                        //定时消失
                        scheduleDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast holds because parseNetworkResponse above always returns an
                        // ArrayList of HdDetailBean.
                        final List<HdDetailBean> hdDetailList = (List<HdDetailBean>) response;
                        hud.dismiss(); //关闭原先的hud
                        // With an empty list only an information dialog is shown, and no patrol
                        // screen is opened.
                        if (hdDetailList.size() == 0) {
                            //当前没有被分配河段信息
                            new AlertDialog.Builder(HzbMainActivity.this)
                                    .setTitle("提示")
                                    .setMessage("没有获取到您负责的河道信息,无法巡河!")
                                    .setPositiveButton("确定", null)
                                    .show();
                        } else {
                            // Names are copied in list order, so a choice's index points at the
                            // same bean; tapping the second name gives which = 1 and
                            // hdDetailList.get(1).
                            String[] hdNameArray = new String[hdDetailList.size()];
                            for (int i = 0; i < hdDetailList.size(); i++) {
                                hdNameArray[i] = hdDetailList.get(i).getHdName();
                            }
                            //显示供用户选择的dialog
                            new AlertDialog.Builder(HzbMainActivity.this)
                                    .setTitle("请选择要巡查的河道")
                                    .setSingleChoiceItems(hdNameArray, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            HdDetailBean curHd = hdDetailList.get(which);
                                            Intent intent = new Intent(HzbMainActivity.this, HzXhTrailsActivity.class);
                                            // The bean goes into the intent as an extra, which
                                            // compiles only because HdDetailBean is Serializable
                                            // or Parcelable.
                                            intent.putExtra("hdDetailBean", curHd);
                                            HzbMainActivity.this.startActivity(intent);
                                        }
                                    })
                                    .show();


                        }
                    }
                });
    }

    /**
     * 定时消失dialog
     */
    private void scheduleDismiss() {
        // The Handler is created in onError and posts to that thread's looper; the delay is 2000
        // ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The hud field is read when the runnable fires, not when it is posted, so it
                // closes whichever dialog is current at that moment.
                hud.dismiss();
            }
        }, 2000);

    }
}
