/*
 * Shows a dashboard whose three item tiles are labelled and routed according to the user's kind,
 * department and role read from the "userInfo" preferences, while four other tiles open fixed
 * statistics screens. onCreate binds the views, wires every click listener, starts a single-image
 * banner and, for '单位用户' outside '党政办', requests pending items; onRestart repeats that request
 * when the screen comes back. The chain loadEnvironmentManageInfo, loadEventListCallback,
 * loadSpEventList, loadSpEventListCallback turns returned list sizes into the visibility of the
 * two count badges, and the second request is made only for '信息科' unit users.
 */
package com.evmerel.zhhq.EnvironmentManage.LDActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageSatisfyRankActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTjActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTjSxclzxtActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentMangeSatisfyBltActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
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

public class EnvironmentManageLdMainNewTwoActivity extends AppCompatActivity {
    /**
     * Tile fields are filled by ButterKnife in onCreate and stay null until then; the three item
     * tiles get their listeners inside the user branch chosen below.
     */
    @BindView(R.id.layout_yclsx)
    RelativeLayout yclsxLayout;
    @BindView(R.id.layout_wclsx)
    RelativeLayout wclsxLayout;
    @BindView(R.id.layout_sysx)
    RelativeLayout sysxLayout;
    @BindView(R.id.layout_dwclpm)
    RelativeLayout dwclpmLayout;
    @BindView(R.id.layout_sxgkbl)
    RelativeLayout sxgkblLayout;
    @BindView(R.id.layout_dxhfblt)
    RelativeLayout dxhfbltLayout;
    @BindView(R.id.layout_dxhffx)
    RelativeLayout dxhffxLayout;
    /**
     * sxOneTV, sxTwoTV and sxAllTV carry labels set per user branch, while sxOneCount and
     * sxTwoCount are badges whose visibility only the network callbacks switch.
     */
    @BindView(R.id.tv_sxone)
    TextView sxOneTV;
    @BindView(R.id.tv_sxtwo)
    TextView sxTwoTV;
    @BindView(R.id.tv_sxall)
    TextView sxAllTV;
    @BindView(R.id.tv_sxone_count)
    TextView sxOneCount;
    @BindView(R.id.tv_sxtwo_count)
    TextView sxTwoCount;
    /**
     * Found with findViewById in onCreate rather than bound; its navigation button closes the
     * screen.
     */
    Toolbar toolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_ld_main);
        // Must follow setContentView, since binding searches the inflated layout, and the bound
        // fields are used immediately afterwards.
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        // The navigation button just finishes this activity, returning to whatever launched it.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Missing preference values read as empty strings, so an absent kind or depart matches
        // none of the named cases and falls through to the last branch.
        SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        final String depart = spf.getString("depart","");
        final String role = spf.getString("role","");
        String kind = spf.getString("kind","");
        // First branch covers individual users with role above 70, or unit users in '党政办'. role is
        // parsed only when kind is '个人用户' because && short-circuits; for example kind '个人用户' with
        // role '80' takes this branch, and with role '70' it does not.
        if ((kind.equals("个人用户") && Integer.parseInt(role)>70) || (kind.equals("单位用户") && depart.equals("党政办"))) {
            sxOneTV.setText("已处结事项");
            sxTwoTV.setText("未处结事项");
            sxAllTV.setText("所有事项");
            yclsxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    // The list screen decides what to show from the scaleType extra; in this
                    // branch the three tiles pass finishAll, unfinishAll and allAll.
                    intent.putExtra("scaleType","finishAll");
                    startActivity(intent);
                }
            });
            wclsxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","unfinishAll");
                    startActivity(intent);
                }
            });
            sysxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","allAll");
                    startActivity(intent);
                }
            });
        }else if(depart.equals("信息科") && kind.equals("单位用户")){
            // Second branch covers unit users in '信息科'; here the first tile passes unsp and the
            // second passes unfinish.
            sxOneTV.setText("待处结审批");
            sxTwoTV.setText("待处结申请");
            sxAllTV.setText("所有事项");
            yclsxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","unsp");
                    startActivity(intent);
                }
            });
            wclsxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","unfinish");
                    startActivity(intent);
                }
            });
            sysxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","allAll");
                    startActivity(intent);
                }
            });
        } else {
            // Any other user, including a unit user of another department or one with no stored
            // kind, gets unfinish and all on the first two tiles; the third tile passes allAll in
            // every branch.
            sxOneTV.setText("本单位未处结事项");
            sxTwoTV.setText("本单位所有事项");
            sxAllTV.setText("所有事项");
            yclsxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","unfinish");
                    startActivity(intent);
                }
            });
            wclsxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","all");
                    startActivity(intent);
                }
            });
            sysxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageListActivity.class);
                    intent.putExtra("scaleType","allAll");
                    startActivity(intent);
                }
            });
        }
        // Counts are fetched only for unit users outside '党政办'; for everyone else both badges keep
        // their layout visibility, since nothing else changes them.
        if(kind.equals("单位用户") && !depart.equals("党政办")){
            loadEnvironmentManageInfo();
        }
        // These four tiles open the same screens for every user; only the last one passes an
        // extra, type dxhffx.
        dwclpmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageTjActivity.class);
                startActivity(intent);
            }
        });
        sxgkblLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageTjSxclzxtActivity.class);
                startActivity(intent);
            }
        });
        dxhfbltLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentMangeSatisfyBltActivity.class);
                startActivity(intent);
            }
        });
        dxhffxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnvironmentManageLdMainNewTwoActivity.this, EnvironmentManageSatisfyRankActivity.class);
                intent.putExtra("type","dxhffx");
                startActivity(intent);
            }
        });
        configureBanner();
    }

    @Override
    protected void onRestart() {
        // Runs when the screen becomes visible again after being stopped, for example on return
        // from a list screen it launched, so the badges are refetched under the same condition as
        // in onCreate.
        super.onRestart();
        SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        final String depart = spf.getString("depart","");
        final String role = spf.getString("role","");
        String kind = spf.getString("kind","");
        if(kind.equals("单位用户") && !depart.equals("党政办")){
            loadEnvironmentManageInfo();
        }
    }

    /**
     * Sets up the banner with one local drawable, a centred circle indicator and a 3000 ms
     * auto-play delay; start must be the last call, after every setting is applied.
     */
    private void configureBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置图片集合
        List<Integer> images = new ArrayList<>();
        // The image list holds drawable resource ids, which reach BannerGlideImageLoader as the
        // path argument.
        images.add(R.drawable.ld_main);
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
    /**
     * Lets the banner load each image through Glide; path here is the Integer resource id added in
     * configureBanner.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }
    /**
     * Hides both badges first, so a failed or empty reply leaves them hidden. It then posts a JSON
     * body with the stored departid as zbdwID, startIndex 1, number 10 and ifcj 0, and with the
     * other fields empty; a missing departid sends an empty zbdwID. The reply goes to
     * loadEventListCallback.
     */
    public void loadEnvironmentManageInfo(){
        sxOneCount.setVisibility(View.GONE);
        sxTwoCount.setVisibility(View.GONE);
        SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String departid = spf.getString("departid","");
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("bh", "");
        mapParams.put("loginid", "");
        mapParams.put("departid", "");
        mapParams.put("startIndex", "1");
        mapParams.put("number", "10");
        mapParams.put("zbdwID", departid);
        mapParams.put("fgldID", "");
        mapParams.put("ifcj", "0");
        String url =MyApplication.mBaseUrl+"hjbgt.asmx/zwjh_info_List";
        // The map is serialised by Gson and sent as a raw string body with the app's JSON media
        // type, tagged with this activity.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(mapParams))
                .tag(this)
                .build()
                .execute(new EnvironmentManageLdMainNewTwoActivity.loadEventListCallback());
    }
    /**
     * Posts an empty JSON object, which Gson writes as {}, to the zwjh_dsp_List endpoint. It is
     * called only from loadEventListCallback for '信息科' unit users, and its reply drives
     * sxOneCount.
     */
    public void loadSpEventList(){
        Map<String, Object> mapParams = new HashMap<String, Object>();
        String url =MyApplication.mBaseUrl+"hjbgt.asmx/zwjh_dsp_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(mapParams))
                .tag(this)
                .build()
                .execute(new EnvironmentManageLdMainNewTwoActivity.loadSpEventListCallback());
    }
    /**
     * Handles the reply to loadEnvironmentManageInfo: the parsed list sets one badge and, for
     * '信息科' unit users, chains the second request.
     */
    public class loadEventListCallback extends Callback<Object> {

        /**
         * The body is JSON whose d field holds another JSON text, so it is decoded twice: Gson
         * reads the body into a map, then d is parsed into a JSONObject whose list array is mapped
         * entry by entry to EnvironmentManageListBean. For example, a body
         * {"d":"{\"list\":[{},{}]}"} yields a list of two beans, which is the object onResponse
         * receives.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            //根据自己实际的业务操作.result用这个字符串接收json数据
            String org = response.body().string();
            //解析字符串（根据需求..只需要那个字段可以只解析那个字段）
            Map<String,String> d = new Gson().fromJson(org,Map.class);
            //解析字符串成JsonObject对象
            JSONObject listJson = new JSONObject(d.get("d"));
            //获取key为list的数组
            JSONArray ja = listJson.getJSONArray("list");
            List<EnvironmentManageListBean> strsArray = new ArrayList<>();
            for(int i =0;i<ja.length();i++){
                JSONObject jaint = (JSONObject) ja.get(i);
                EnvironmentManageListBean eve = new Gson().fromJson(jaint.toString(),EnvironmentManageListBean.class);
                strsArray.add(eve);
            }
            return strsArray;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure, the badge this user's request governs stays hidden; '信息科' unit users
            // still get the second request, so their sxOneCount can still appear.
            SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            final String depart = spf.getString("depart", "");
            final String kind = spf.getString("kind", "");

            if (depart.equals("信息科") && kind.equals("单位用户")) {
                sxTwoCount.setVisibility(View.GONE);
                loadSpEventList();
            } else {
                sxOneCount.setVisibility(View.GONE);
            }
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            // The cast holds because parseNetworkResponse above always returns an ArrayList of
            // beans.
            List<EnvironmentManageListBean> strsArray = (List<EnvironmentManageListBean>) response;

            SharedPreferences spf = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            final String depart = spf.getString("depart", "");
            final String kind = spf.getString("kind", "");
            // Only whether the list is empty matters, not its size: it sets sxTwoCount for '信息科'
            // unit users and sxOneCount for others, so one returned item shows the badge and zero
            // hides it. The second request is sent for '信息科' unit users in both cases.
            if (strsArray.size()>0) {
                if (depart.equals("信息科") && kind.equals("单位用户")) {
                    sxTwoCount.setVisibility(View.VISIBLE);
                    loadSpEventList();
                }else{
                    sxOneCount.setVisibility(View.VISIBLE);
                }
            }else{
                if (depart.equals("信息科") && kind.equals("单位用户")) {
                    sxTwoCount.setVisibility(View.GONE);
                    loadSpEventList();
                }else{
                    sxOneCount.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Handles the reply to loadSpEventList with the same two-stage parsing as
     * loadEventListCallback, and sets only sxOneCount.
     */
    public class loadSpEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            //根据自己实际的业务操作.result用这个字符串接收json数据
            String org = response.body().string();
            //解析字符串（根据需求..只需要那个字段可以只解析那个字段）
            Map<String,String> d = new Gson().fromJson(org,Map.class);
            //解析字符串成JsonObject对象
            JSONObject listJson = new JSONObject(d.get("d"));
            //获取key为list的数组
            JSONArray ja = listJson.getJSONArray("list");
            // The raw d text and, below, the parsed item count are written to the log.
            Log.i("info-----",d.get("d"));
            List<EnvironmentManageListBean> strsArray = new ArrayList<>();
            for(int i =0;i<ja.length();i++){
                JSONObject jaint = (JSONObject) ja.get(i);
                EnvironmentManageListBean tep = new Gson().fromJson(jaint.toString(),EnvironmentManageListBean.class);
                strsArray.add(tep);
            }
            Log.i("count----",String.valueOf(strsArray.size()));
            return strsArray;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed second request hides sxOneCount, matching the state
            // loadEnvironmentManageInfo set before the first request.
            sxOneCount.setVisibility(View.GONE);
            Log.i("error",e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> strsArray = (List<EnvironmentManageListBean>) response;
            // Shows sxOneCount when at least one item came back; for example, 3 items show it and
            // 0 hide it.
            if(strsArray.size()>0){
                sxOneCount.setVisibility(View.VISIBLE);
            }else {
                sxOneCount.setVisibility(View.GONE);
            }

        }
    }
}
