/*
 * Shows a two-tab screen whose pages are list fragments, each given a scope string and an index in
 * its argument Bundle. The second tab's title and scope depend on the department stored in the
 * userInfo shared preferences. onCreate wires the toolbar back button and hides a title view, then
 * initViewPager builds the titles, both fragments and the adapter, and binds the TabLayout to the
 * pager. On each page switch, MyOnPageChangeListener broadcasts a loadEventList intent carrying
 * the selected position.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.app.Activity;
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
import android.widget.TextView;

import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentManageMainActivity extends AppCompatActivity{

    private ViewPager mVpBody;
    Toolbar toolBar;
    ArrayList<Fragment> fragmentsList;
    /**
     * Shared with the inner adapter: getPageTitle reads titles by position, so titles and
     * fragmentsList must stay index-aligned.
     */
    List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_main);

        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv = (TextView)findViewById(R.id.tv_tj_title);
        tv.setVisibility(View.GONE);

        initViewPager();
    }


    private void initViewPager() {
        try {
            TabLayout tabLayout = (TabLayout)findViewById(R.id.tabs);
            titles = new ArrayList<>();
            titles.add("本单位未处结事项");

            // A missing department entry defaults to an empty string, which takes the else branch
            // below.
            SharedPreferences sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
            String depart = sp.getString("depart","");

            // The scope chosen further down repeats this same department comparison, so the two
            // checks must be changed together.
            if(depart.equals("党政办"))
            {
                titles.add("所有事项");
            }
            else
            {
                titles.add("本单位所有事项");
            }

            // 初始化tabLayout 标题
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));


            // 取得ViewPager对象
            mVpBody = (ViewPager) findViewById(R.id.vp_body);
            fragmentsList = new ArrayList<Fragment>();

            String scaleTypeUnfinish = "unfinish";
            Bundle arg1  = new Bundle();
            arg1.putString("scaleType", scaleTypeUnfinish);
            // The index goes into the Bundle as a String, while the page-change broadcast puts it
            // as an int extra under the same key.
            arg1.putString("fragmentIndex", "0");
            EnvironmentManageListFragement fragement1 = EnvironmentManageListFragement.newInstance(this, arg1);

            String scaleTypeAll = "all";
            Bundle arg2  = new Bundle();
            if(depart.equals("党政办"))
            {
                // That one department gets the allall scope and any other gets all; the first tab
                // is always unfinish.
                scaleTypeAll = "allall";
            }
            arg2.putString("scaleType", scaleTypeAll);
            arg2.putString("fragmentIndex", "1");
            EnvironmentManageListFragement fragement2 = EnvironmentManageListFragement.newInstance(this, arg2);

            fragmentsList.add(fragement1);
            fragmentsList.add(fragement2);


            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
            mVpBody.setAdapter(adapter);
            mVpBody.setOnPageChangeListener(new EnvironmentManageMainActivity.MyOnPageChangeListener());
            mVpBody.setCurrentItem(0);

            // setupWithViewPager refills the tabs from the adapter's getPageTitle, so the labels
            // shown come from titles.
            tabLayout.setupWithViewPager(mVpBody);
            tabLayout.setTabsFromPagerAdapter(adapter);


        }catch (Exception ex)
        {
            // Any failure during setup is only logged, so the screen keeps whatever had been built
            // before the exception.
            Log.e("initViewPager", "initViewPager" , ex);
        }

    }


    /**
     * Pages come from the list given to the two-argument constructor; the one-argument constructor
     * leaves mFragmentsList unset, so getItem and getCount need the other constructor.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> mFragmentsList;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabFragmentPagerAdapter(FragmentManager fm,
                                       ArrayList<Fragment> fragmentsList) {
            super(fm);
            mFragmentsList = fragmentsList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            Intent intent = new Intent();
            intent.putExtra("fragmentIndex", arg0);
            intent.setAction("loadEventList");
            sendBroadcast(intent);
        }

    }

}
