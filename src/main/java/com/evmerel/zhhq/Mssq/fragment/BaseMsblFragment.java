/*
 * Template for the list fragments. onCreateView inflates the layout from getLyoutId once and
 * caches it. Each call then runs initView, initData and initListener in that order, so later steps
 * can use the views found in initView.
 */
package com.evmerel.zhhq.Mssq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMsblFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLyoutId(), null);
        }
        initView(view);
        initData(view);
        initListener(view);
        return view;

    }
    //资源id
    protected abstract int getLyoutId();

    //初始化控件
    protected abstract void initView(View view);

    //初始化数据
    protected abstract void initData(View view);

    //初始化监听事件
    protected abstract void initListener(View view);


}
