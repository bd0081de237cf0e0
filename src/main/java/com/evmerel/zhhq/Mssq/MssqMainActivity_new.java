/*
 * Newer 民生 handling hub: after binding its tiles, it sends the three category tiles to
 * Ms110BlActivity with a type name stored in shared preferences, and the three statistics tiles to
 * their own screens. initListener first registers this activity as the click listener on twelve
 * views. The specific listeners set afterwards replace it on the six bound tiles, leaving the six
 * lin_ views routed to onClick. The banner is set up the same way as on the older screen.
 */
package com.evmerel.zhhq.Mssq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//民生速请主页面
public class MssqMainActivity_new extends AppCompatActivity implements View.OnClickListener{
    LinearLayout lhbLayout;                   //民声110
    LinearLayout jsbLayout;                //苏州寒山闻钟
    LinearLayout tsbLayout;                 //网络舆情
    LinearLayout dwclpmLayout;           //单位处理排名
    LinearLayout sxgkblLayout;           //事项公开比例
    LinearLayout dysxclLayout;            //调研事项处理
    TextView eventTitleTV;        //事项分类查看标题

    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a different layout from the older screen, but it must still be set before
        // ButterKnife.bind looks up the seven required ids.
        setContentView(R.layout.new_activity_mssq_main);
        ButterKnife.bind(this);

        //添加ToolBar
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        final String depart = sp.getString("depart", "");
        final String role = sp.getString("role", "");
        final String kind = sp.getString("kind", "");

        // Set the shared listener first so the specific listeners below are not overwritten
        initListener();

        //民声110监听器
        lhbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three category tiles differ only in the type name they hand to jumpActivity.
                jumpActivity("民声110服务科");

            }
        });
        //苏州寒山闻钟监听
        jsbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity("纪工委办公室");
            }
        });
        //网络舆情监听
        tsbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity("信息科");
            }
        });
        //单位处理排名监听
        dwclpmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same ranking screen as the older hub.
                Intent rankIntent = new Intent(MssqMainActivity_new.this, MssqOldMainTjActivity.class);
                startActivity(rankIntent);
            }
        });
        //事项公开比例监听
        sxgkblLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent perIntent = new Intent(MssqMainActivity_new.this, MssqSxgkblActivity.class);
                // Unlike the older hub, which opens MssqSxgkbltActivity with no extras, this opens
                // MssqSxgkblActivity and tags the request with type sxgkbl.
                perIntent.putExtra("type", "sxgkbl");
                startActivity(perIntent);
            }
        });

        //调研事项处理
        dysxclLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dyIntent = new Intent(MssqMainActivity_new.this, MssqDysxslActivity.class);
                startActivity(dyIntent);
            }
        });

        configureBanner();
    }

    /**
     * Registers this activity on twelve views: the three category tiles, three lin_szhs_ views,
     * three lin_wlyq_ views and the three statistics tiles. The six layout_ ids are the same views
     * held in the bound fields, so the later setOnClickListener calls in onCreate replace this
     * listener on them. Calling this after those calls would undo them.
     */
    private void initListener() {
        this.findViewById(R.id.layout_lhb).setOnClickListener(this);
        this.findViewById(R.id.layout_jsb).setOnClickListener(this);
        this.findViewById(R.id.layout_tsb).setOnClickListener(this);

        this.findViewById(R.id.lin_szhs_wqs).setOnClickListener(this);
        this.findViewById(R.id.lin_szhs_ddf).setOnClickListener(this);
        this.findViewById(R.id.lin_szhs_dth).setOnClickListener(this);

        this.findViewById(R.id.lin_wlyq_wqs).setOnClickListener(this);
        this.findViewById(R.id.lin_wlyq_ddf).setOnClickListener(this);
        this.findViewById(R.id.lin_wlyq_dth).setOnClickListener(this);

        this.findViewById(R.id.layout_dwclpm).setOnClickListener(this);
        this.findViewById(R.id.layout_sxgkbl).setOnClickListener(this);
        this.findViewById(R.id.layout_dysxcl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Writes typeName under typeId before starting Ms110BlActivity, so the type travels only
     * through preferences, not as an intent extra. For example, the 网络舆情 tile stores 信息科.
     */
    private void jumpActivity(String typeName) {
        SharedPreferencesHelper.putString(this, "typeId", typeName);
        startActivity(new Intent(this, Ms110BlActivity.class));
    }

    /**
     * Uses the same banner settings as the older screen: one drawable, centred circle indicators,
     * a 3000 ms autoplay delay and start() called last.
     */
    private void configureBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);

//设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

//设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());

//设置图片集合
        List images = new ArrayList();
        images.add(R.drawable.ld_main);
        banner.setImages(images);

//设置轮播动画
        banner.setBannerAnimation(Transformer.Default);

//设置轮播时间
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);

//指示器的位置
        banner.setIndicatorGravity(BannerConfig.CENTER);

//启动轮播
        banner.start();
    }

    /**
     * Hands each banner item to Glide, which loads the drawable id from the images list into the
     * ImageView.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

}
