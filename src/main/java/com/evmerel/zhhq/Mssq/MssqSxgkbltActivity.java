/*
 * Presents four statistics chart pages as swipeable tabs. initViewPager builds one
 * MssqSxgkbltFragment per tab, each given a "fragmentIndex" and "type" equal to its position, and
 * hands them to a FragmentPagerAdapter. The TabLayout is bound to the pager, and each later page
 * selection broadcasts a "loadEventList" intent carrying the new index. Any exception during setup
 * is logged and leaves the screen as far as it was built.
 */
package com.evmerel.zhhq.Mssq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.evmerel.zhhq.Mssq.fragment.MssqSxgkbltFragment;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class MssqSxgkbltActivity extends AppCompatActivity {
    private ViewPager mVpBody;
    List<String> titles;
    Toolbar toolBar;
    ArrayList<Fragment> fragmentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_sxgkblt);
        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();
    }
    private void initViewPager(){
        try{
            TabLayout mTabLayout = (TabLayout)findViewById(R.id.tabs);

            titles = new ArrayList<String>();
            //登录用户
            SharedPreferences mshare = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String role = mshare.getString("role", "");
            String depart = mshare.getString("depart", "");
            String departid = mshare.getString("departid", "");
            String loginid = mshare.getString("loginid", "");
            String ssdepartdlTxt = mshare.getString("ssdepartdlTxt", "");

            // Tab titles in page order; index i here must describe fragment i in fragmentsList,
            // since getPageTitle reads this list.
            titles.add("填报事由比例图");
            titles.add("委办局事项占比图");
            titles.add("标题类型比例图");
            titles.add("月处理比例图");


            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)));
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)));
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(2)));
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(3)));


            mVpBody = (ViewPager)findViewById(R.id.vp_body);
            fragmentsList = new ArrayList<>();

            // Each fragment gets its position twice, as both the index and the type string.
            Bundle mBundle0 = new Bundle();
            mBundle0.putString("fragmentIndex", "0");
            mBundle0.putString("type", "0");
            MssqSxgkbltFragment mAllSxgkFragment = MssqSxgkbltFragment.newInstance(this, mBundle0);

            Bundle mBundle1 = new Bundle();
            mBundle1.putString("fragmentIndex", "1");
            mBundle1.putString("type", "1");
            MssqSxgkbltFragment mAllSxgkF = MssqSxgkbltFragment.newInstance(this, mBundle1);

            Bundle mBundle2 = new Bundle();
            mBundle2.putString("fragmentIndex", "2");
            mBundle2.putString("type", "2");
            MssqSxgkbltFragment mAllSxgkF_2 = MssqSxgkbltFragment.newInstance(this, mBundle2);

            Bundle mBundle3 = new Bundle();
            mBundle3.putString("fragmentIndex", "3");
            mBundle3.putString("type", "3");
            MssqSxgkbltFragment mAllSxgkF_3 = MssqSxgkbltFragment.newInstance(this, mBundle3);

            fragmentsList.add(mAllSxgkFragment);
            fragmentsList.add(mAllSxgkF);
            fragmentsList.add(mAllSxgkF_2);
            fragmentsList.add(mAllSxgkF_3);

            // The adapter keeps this same list, so page count and order come straight from it.
            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),fragmentsList);
            mVpBody.setAdapter(adapter);
            //页面切换时发广播通知加载列表
            mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());
            //设置指定位置的Fragment
            mVpBody.setCurrentItem(0);
            // Binding to the pager rebuilds the tabs from the adapter's page titles, replacing the
            // tabs added above with ones named from titles.
            mTabLayout.setupWithViewPager(mVpBody);
            mTabLayout.setTabsFromPagerAdapter(adapter);
        }catch (Exception ex){
            Log.e("initViewPager","initViewPager",ex);
        }
    }
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        // Fragment列表
        ArrayList<Fragment> mFragmentsList;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.mFragmentsList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // ViewPager only asks for positions from 0 to getCount() - 1.
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the activity's titles list, so it must have at least as many entries as
            // mFragmentsList.
            return titles.get(position);
        }
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // The index goes out as an int extra under "fragmentIndex", while the fragments'
            // bundles hold it as a string.
            Intent intent = new Intent();
            intent.putExtra("fragmentIndex",i);
            intent.setAction("loadEventList");
            // Any receiver registered for the "loadEventList" action gets this, with i as the
            // newly selected page.
            sendBroadcast(intent);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
