/*
 * Main 民生 screen: it reads the logged-in user's kind, role and depart from the userInfo
 * preferences and wires the three category tiles by permission tier, then wires the statistics
 * tiles and a one-image banner. The layout must be set before ButterKnife.bind fills the fields
 * through the ViewBinder, and every listener is attached after that. The three tiers send full or
 * department-scoped scaleType values to MssqListActivity, or show a no-permission dialog. The
 * statistics tiles and the 事项办理 link open their screens for every user.
 */
package com.evmerel.zhhq.Mssq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.zhhq.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//民生速请主页面
public class MssqMainActivity extends AppCompatActivity {
    /**
     * These package-private fields stay null until ButterKnife.bind runs, because the generated
     * ViewBinder assigns them directly.
     */
    RelativeLayout lhbLayout;                   //民生110
    RelativeLayout jsbLayout;                //苏州寒山闻钟
    RelativeLayout tsbLayout;                 //网络舆情
    RelativeLayout dwclpmLayout;           //单位处理排名
    RelativeLayout sxgkblLayout;           //事项公开比例
    RelativeLayout dysxclLayout;            //调研事项处理
    RelativeLayout wbjclpmLayout;            //网办及处理排名
    RelativeLayout sxclzlLayout;            //事项处理周例
    RelativeLayout tbsythbfxLayout;            //同比上一年环比分析
    TextView eventTitleTV;        //事项分类查看标题

    /**
     * Not bound by the ViewBinder; onCreate looks it up itself.
     */
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which searches the inflated layout for each required
        // id.
        setContentView(R.layout.activity_mssq_main);
        // Without this, the setOnClickListener calls below would hit null fields.
        ButterKnife.bind(this);

        //添加ToolBar
        toolBar=(Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //查询用户权限，若为党政办或权限较高的个人用户，则可查看所有事项；
        //若为单位用户，则查看本单位所有事项；
        //其余用户只显示查看权限不足的信息。
        SharedPreferences sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        // A missing key yields an empty string, which matches neither 个人用户 nor 单位用户, so a user
        // with nothing stored ends up in the last branch.
        final String depart=sp.getString("depart","");
        final String role=sp.getString("role","");
        final String kind=sp.getString("kind","");


        // Short-circuit order matters here. role is parsed only when kind is 个人用户, and an empty or
        // non-numeric role then counts as no permission. The 党政办 check applies only to 单位用户.
        if((kind.equals("个人用户")&&parseRole(role)>70)||(kind.equals("单位用户")&& depart.equals("党政办"))){
            // Full tier example: kind 个人用户 with role "80" passes because 80 > 70, and so does a
            // 单位用户 whose depart is 党政办. A role of "70" fails the strict comparison and, since that
            // user is not a 单位用户, falls to the final branch.
            eventTitleTV.setText("所有已处理事项查看");
            //民生110监听器
            lhbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent dhIntent=new Intent(MssqMainActivity.this,MssqListActivity.class);
                    // The bare category name marks the unrestricted list; the department branch
                    // sends the same names prefixed with depart.
                    dhIntent.putExtra("scaleType","民生110");
                    startActivity(dhIntent);
                }
            });
            //苏州寒山闻钟监听
            jsbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bdIntent=new Intent(MssqMainActivity.this,MssqListActivity.class);
                    bdIntent.putExtra("scaleType","苏州寒山闻钟");
                    startActivity(bdIntent);
                }
            });
            //网络舆情监听
            tsbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bdIntent=new Intent(MssqMainActivity.this,MssqListActivity.class);
                    bdIntent.putExtra("scaleType","网络舆情");
                    startActivity(bdIntent);
                }
            });


        }else if(kind.equals("单位用户")){
            // Reached by any 单位用户 whose depart is not 党政办, including an empty depart.
            eventTitleTV.setText("本单位所有事项查看");
            //民生110监听器
            lhbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent dhIntent=new Intent(MssqMainActivity.this,MssqListActivity.class);
                    // The depart prefix gives the receiving screen a different scaleType than the
                    // full tier sends for the same category.
                    dhIntent.putExtra("scaleType","depart民生110");
                    startActivity(dhIntent);
                }
            });
            //苏州寒山闻钟监听
            jsbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bdIntent=new Intent(MssqMainActivity.this,MssqListActivity.class);
                    bdIntent.putExtra("scaleType","depart苏州寒山闻钟");
                    startActivity(bdIntent);
                }
            });
            //网络舆情监听
            tsbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bdIntent=new Intent(MssqMainActivity.this,MssqListActivity.class);
                    bdIntent.putExtra("scaleType","depart网络舆情");
                    startActivity(bdIntent);
                }
            });

        }else{
            // Reached by a 个人用户 whose role is 70 or less or not a number, by any other kind, and
            // when no kind is stored. The tiles stay clickable but only show a dialog.
            eventTitleTV.setText("事项查看");
            //民生110监听器
            lhbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The positive button has no listener, so pressing 了解 only closes the dialog.
                    new AlertDialog.Builder(MssqMainActivity.this)
                            .setTitle("提示")
                            .setMessage("您没有权限，请用单位账号登录查看!")
                            .setPositiveButton("了解",null)
                            .show();
                }
            });
            //苏州寒山闻钟监听
            jsbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(MssqMainActivity.this)
                            .setTitle("提示")
                            .setMessage("您没有权限，请用单位账号登录查看!")
                            .setPositiveButton("了解",null)
                            .show();
                }
            });
            //网络舆情监听
            tsbLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(MssqMainActivity.this)
                            .setTitle("提示")
                            .setMessage("您没有权限，请用单位账号登录查看!")
                            .setPositiveButton("了解",null)
                            .show();
                }
            });

        }




        //事项办理: the newer hub, the way into the 未签收 / 待答复 / 待退回 handling lists
        findViewById(R.id.tv_msbl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set in every tier, unlike the three category tiles above.
                startActivity(new Intent(MssqMainActivity.this, MssqMainActivity_new.class));
            }
        });

        //单位处理排名监听
        dwclpmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tile and the statistics tiles below open their screens without any
                // permission check and pass no extras.
                Intent rankIntent=new Intent(MssqMainActivity.this,MssqOldMainTjActivity.class);
                startActivity(rankIntent);
            }
        });
        //事项公开比例监听
        sxgkblLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent perIntent=new Intent(MssqMainActivity.this,MssqSxgkbltActivity.class);
                startActivity(perIntent);
            }
        });

        //调研事项处理
        dysxclLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dyIntent=new Intent(MssqMainActivity.this,MssqDysxslActivity.class);
                startActivity(dyIntent);
            }
        });

        //网办及处理排名
        wbjclpmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wbIntent=new Intent(MssqMainActivity.this,MssqTjWbjclpmActivity.class);
                startActivity(wbIntent);
            }
        });
        //事项处理周例
        sxclzlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wbIntent=new Intent(MssqMainActivity.this,MssqSxclzlActivity.class);
                startActivity(wbIntent);
            }
        });
        //同比上一年环比分析
        tbsythbfxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wbIntent=new Intent(MssqMainActivity.this,MssqTjTbsythbfxActivity.class);
                startActivity(wbIntent);
            }
        });


        // Called after all tile listeners are set; it touches only the banner view.
        configureBanner();
    }

    /**
     * Turns the stored role into a number for the > 70 test. Anything Integer.parseInt rejects
     * counts as 0, so "" and " 80" (with a leading space) both give 0 and never grant the full
     * tier, while "-5" parses to -5.
     */
    private static int parseRole(String role){
        try{
            return Integer.parseInt(role);
        }catch(NumberFormatException e){
            return 0;
        }
    }

    /**
     * Sets up the carousel with one local drawable, centred circle indicators, the default
     * transition and a 3000 ms autoplay delay; start() is called last, after every setting.
     */
    private void configureBanner(){
        Banner banner = (Banner)findViewById(R.id.banner);

//设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

//设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());

//设置图片集合
        List images = new ArrayList();
        // The list holds a drawable resource id rather than a URL, and BannerGlideImageLoader
        // passes it to Glide's load unchanged.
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
     * This is an inner class, so each instance holds a reference to the activity. It loads
     * whatever object the images list holds into the banner's ImageView through Glide.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context,Object path,ImageView imageView){
            Glide.with(context).load(path).into(imageView);
        }
    }

}
