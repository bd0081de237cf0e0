/*
 * Base for the app's screens. onCreate sets the layout that the subclass returns from getLyaoutId,
 * then calls initView, initData and initListener in that order. Last, it makes the toolbar's
 * navigation button finish the screen.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evmerel.zhhq.R;

public abstract class BaseActivity extends FragmentActivity {
 // 子类必须初始化的函数

    protected abstract void initView();

    protected abstract void initData();

    protected abstract  void initListener();

    protected abstract int getLyaoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(getLyaoutId());
        initView();
        initData();
        initListener();
        back();
    }

    /**
     * Each subclass layout needs a Toolbar with id tb_navigation. Without one, findViewById
     * returns null and setting the listener throws during onCreate.
     */
    public void back() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
