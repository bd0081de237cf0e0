/*
 * Application entry point that runs once per process before any activity and sets up the shared
 * services the rest of the app reads: a static application context, a location service, the Baidu
 * map SDK, the GalleryFinal photo picker and the OkHttpUtils client. Activities build request URLs
 * from the static base-URL fields and send JSON bodies typed with JSONMdeiaType. Setup order
 * inside onCreate matters only for the picker, whose function config must exist before the core
 * config that wraps it.
 */
package com.evmerel.zhhq.MyApplication;

import android.app.Application;
import android.content.Context;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.evmerel.zhhq.Glide.GlideImageLoader;
import com.evmerel.zhhq.Glide.GlidePauseOnScrollListener;
import com.evmerel.zhhq.Hzz.HzzUtils.LocationService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    //定位任务
    public LocationService locationService;
    // Url常量
    public static String mBaseUrl = "https://platform.example/webservice/";
    public static String mBaseUrlShort = "https://platform.example/";
    public static String mBaseUrlYjgl = "https://platform.example/yjgl/";
    public static String mBaseUrlHzz = "https://platform.example/hjbgt/river/webservice/";
    // Receivers that take objects from a broadcast accept it only from senders holding this
    // signature permission, that is from this app.
    public static final String BROADCAST_PERMISSION = "com.evmerel.zhhq.permission.BROADCAST";
    // JSON post请求mediatype
    public static final MediaType JSONMdeiaType = MediaType.parse("application/json; charset=utf-8");
    //获取application的上下文
    private static Context context;
    //图片选择配置
    public FunctionConfig functionConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        // 获取application上下文
        context = getApplicationContext();

        // 初始化定位任务，设置定位频率
        locationService = new LocationService(getApplicationContext());
        // The scan span is in milliseconds, so the default location client reports roughly every
        // 10 seconds.
        locationService.getDefaultLocationClientOption().setScanSpan(10000);

        // 初始化百度地图
        SDKInitializer.initialize(getApplicationContext());
        // Map coordinates are read and drawn as BD09LL latitude/longitude, so positions from other
        // sources must be in that system to line up on the map.
        SDKInitializer.setCoordType(CoordType.BD09LL);//经纬度类型设为BD09LL

        // 代码创建对象
        ThemeConfig theme = ThemeConfig.DEFAULT;
        // Kept as a public field so other code can reuse the same picker limits: up to 3 photos,
        // camera and rotation on, square crop, preview on, editing off.
        functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(3)
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .build();

        // Images in the picker are loaded through Glide; the scroll listener's two flags control
        // whether loading pauses during normal scrolling and flinging.
        CoreConfig coreConfig = new CoreConfig.Builder(this, new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .build();

        //初始化Gallery
        GalleryFinal.init(coreConfig);

        // 初始化okhttp连接相关配置（设置超时时间）
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build());
    }

    /**
     * Returns null until onCreate has run, because the static field is only assigned there.
     */
    public static Context getContext() {
        return context;
    }

}
