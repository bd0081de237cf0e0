/*
 * Shows the pending change items handed over by the previous screen and opens
 * HzzLdChangeCheckActivity for the tapped item. The list and seven strings come from the Intent on
 * first launch or from saved state otherwise; onSaveInstanceState writes the same keys. The
 * strings are not displayed; they are only forwarded to the next screen. A receiver registered in
 * onCreate and unregistered in onDestroy closes this screen when a "finishActivity" broadcast
 * arrives, such as the one HzzLdFininshCheckActivity sends after a successful upload.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Hzz.Bean.HdXcProcessDetailBean;
import com.evmerel.zhhq.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XhUnHandleChangeListActivity extends AppCompatActivity {

    /**
     * Static handle set in onCreate to the most recently created instance.
     */
    public static Activity unhandleListActivity;

    List<HdXcProcessDetailBean> unhandleChangeApplyList=new ArrayList<>();
    ListViewForScrollView listView;
    Toolbar toolbar;
    BroadcastReceiver receiver;
    private String bh;
    private String qfsj;
    private String zbdw;
    private String xbdw;
    private String zbdwId;
    private String xbdwId;
    private String clsxjy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xh_unhandle_change_list);
        unhandleListActivity=this;
        ((Toolbar) findViewById(R.id.tb_navigation)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent=getIntent();
        if (savedInstanceState==null){
            // Unchecked cast of the serialized list; the keys must match those in
            // onSaveInstanceState.
            unhandleChangeApplyList= (List<HdXcProcessDetailBean>) intent.getSerializableExtra("unHandleChangeList");
            bh=intent.getStringExtra("bh");
            qfsj=intent.getStringExtra("qfsj");
            zbdw=intent.getStringExtra("zbdw");
            xbdw=intent.getStringExtra("xbdw");
            zbdwId=intent.getStringExtra("zbdwId");
            xbdwId=intent.getStringExtra("xbdwId");
            clsxjy=intent.getStringExtra("clsxjy");
        }else {
            unhandleChangeApplyList= (List<HdXcProcessDetailBean>) savedInstanceState.getSerializable("unHandleChangeList");
            bh=savedInstanceState.getString("bh");
            qfsj=savedInstanceState.getString("qfsj");
            zbdw=savedInstanceState.getString("zbdw");
            xbdw=savedInstanceState.getString("xbdw");
            zbdwId=savedInstanceState.getString("zbdwId");
            xbdwId=savedInstanceState.getString("xbdwId");
            clsxjy=savedInstanceState.getString("clsxjy");
        }


        toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView=(ListViewForScrollView)findViewById(R.id.lv_change_list);
        // The adapter reads unhandleChangeApplyList on demand, so the list must be assigned before
        // this call, as it is above.
        listView.setAdapter(changeListAdapter);
        listView.setOnItemClickListener(listViewItemClickListener);
        updataBoradcastReceiver();

    }

    //注册广播接收器
    public void updataBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivity");
        // The filter admits only "finishActivity", so this receiver sees no other action.
        receiver = new Receiver();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 内部类，收到finishActivity广播时关闭页面
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11","--------");
            // Finishing here closes the list once the check screen reports success, so the back
            // stack does not return to stale pending items.
            if(intent.getAction().equals("finishActivity")){
                finish();
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because the list was itself obtained via getSerializable or
        // getSerializableExtra.
        outState.putSerializable("unHandleChangeList",(Serializable) unhandleChangeApplyList);
        outState.putString("bh",bh);
        outState.putString("qfsj",qfsj);
        outState.putString("zbdw",zbdw);
        outState.putString("xbdw",xbdw);
        outState.putString("zbdwId",zbdwId);
        outState.putString("xbdwId",xbdwId);
        outState.putString("clsxjy",clsxjy);
    }


    BaseAdapter changeListAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return unhandleChangeApplyList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; the click listener reads the list
            // directly instead of calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderTypeThree viewHolder;
            // Inflates a row and caches its views in a holder only for new rows; recycled rows
            // reuse the holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolderTypeThree();
                convertView = LayoutInflater.from(XhUnHandleChangeListActivity.this).inflate(R.layout.item_hd_event_detail_type_three, null);
                viewHolder.changeTypeTextView = (TextView)convertView.findViewById(R.id.tv_change_type);
                viewHolder.changeContentTextView = (TextView)convertView.findViewById(R.id.tv_change_content);
                viewHolder.changeDepartTextView =(TextView)convertView.findViewById(R.id.tv_change_depart);
                viewHolder.changeTimeTextView =(TextView)convertView.findViewById(R.id.tv_change_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderTypeThree) convertView.getTag();
            }
            HdXcProcessDetailBean bean=unhandleChangeApplyList.get(position);
            Log.i("beantest",bean.getoType2());
            viewHolder.changeTypeTextView.setText(bean.getoType2());
            viewHolder.changeContentTextView.setText(bean.getContent());
            viewHolder.changeDepartTextView.setText(bean.getSendPeople());
            // Turns every slash in the post time into a hyphen, so "a/b/c" is shown as "a-b-c".
            String date=bean.getPosttime().replaceAll("/","-");
            viewHolder.changeTimeTextView.setText(date);
            return convertView;
        }


        class ViewHolderTypeThree {
            public TextView changeTypeTextView;
            public TextView changeContentTextView;
            public TextView changeDepartTextView;
            public TextView changeTimeTextView;
            public ImageView arrowImageView;
        }
    };

    AdapterView.OnItemClickListener listViewItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position indexes straight into the list, which matches rows one to one because
            // the adapter builds one row per list element.
            HdXcProcessDetailBean bean=unhandleChangeApplyList.get(position);

            //创建Intent对象
            Intent intent = new Intent(XhUnHandleChangeListActivity.this,HzzLdChangeCheckActivity.class);
            // The bean is passed as a serializable extra, and the seven strings are forwarded
            // under the same keys this screen read them from.
            intent.putExtra("EventDetailBean",bean);
            intent.putExtra("bh",bh);
            intent.putExtra("qfsj",qfsj);
            intent.putExtra("zbdw",zbdw);
            intent.putExtra("xbdw",xbdw);
            intent.putExtra("zbdwId",zbdwId);
            intent.putExtra("xbdwId",xbdwId);
            intent.putExtra("clsxjy",clsxjy);

            //启动
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in updataBoradcastReceiver so the receiver does not outlive
        // the activity.
        unregisterReceiver(receiver);
    }

}
