/*
 * Shows one HdXhRzDetailBean record. onCreate binds the views through Butter Knife and reads the
 * record from the intent, or from the saved state after recreation. initView then fills the text
 * views and the photo grid. The trail button passes the same record to HdXhTrailShowActivity, but
 * only when its trail value is non-empty.
 */
package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Hzz.Bean.HdXhRzDetailBean;
import com.evmerel.zhhq.Hzz.HzzUtils.PhotoChooseGridViewAdapter;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class HdXhRzDetailActivity extends AppCompatActivity
{
    // Views are assigned by HdXhRzDetailActivity$$ViewBinder
    TextView hdmcTV;
    TextView startTimeTV;
    TextView endTimeTV;
    TextView xhnrTV;
    Button xhgjBtn;
    MyGridView photoGridView;

    /**
     * Read in onCreate before initView, which needs it non-null, and saved under the same
     * "hdDetailBean" key that the intent uses.
     */
    HdXhRzDetailBean bean;
    private PhotoChooseGridViewAdapter photoChooseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hdxhrz_detail);
        // Must run after setContentView, because the binder looks views up in the inflated layout;
        // initView relies on the fields it assigns.
        ButterKnife.bind(this);

        //初始化Toolbar
        Toolbar tbNavigation = (Toolbar) findViewById(R.id.tb_navigation);
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Intent intent=getIntent();
        if(savedInstanceState==null)
        {
            bean= (HdXhRzDetailBean) intent.getSerializableExtra("hdDetailBean");
        }else
        {
            bean= (HdXhRzDetailBean) savedInstanceState.getSerializable("hdDetailBean");
        }

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("hdDetailBean",bean);
    }

    private void initView()
    {
        hdmcTV.setText(bean.getHdName());
        startTimeTV.setText(bean.getStrattime());
        endTimeTV.setText(bean.getEndtime());
        xhnrTV.setText(bean.getContent());

        //展示附件
        if(!bean.getFileName().equals(""))
        {
            // Names and paths are pipe-separated lists paired by position. For example, names
            // "a|b" and paths "p1|p2" give the grid names [a,b], paths [p1,p2] and URLs
            // mBaseUrlShort+"p1" and mBaseUrlShort+"p2".
            String fileNames=bean.getFileName();
            String filePaths=bean.getFilePath();
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // split between every character.
            String[] fileNamesArr=fileNames.split("\\|");
            String[] filePathsArr=filePaths.split("\\|");
            List<String> tempNameList=new ArrayList<>();
            List<String> tempPathList=new ArrayList<>();
            List<String> tempUrlList=new ArrayList<>();
            for(int i=0;i<fileNamesArr.length;i++)
            {
                tempNameList.add(fileNamesArr[i]);
                tempPathList.add(filePathsArr[i]);
                tempUrlList.add(MyApplication.mBaseUrlShort+filePathsArr[i]);
            }
            photoGridView.setFocusable(false);
            photoChooseAdapter = new PhotoChooseGridViewAdapter(tempUrlList, tempNameList, tempPathList, "show", HdXhRzDetailActivity.this, null);
            photoGridView.setAdapter(photoChooseAdapter);
        }else
        {
            photoGridView.setFocusable(false);
            // With no attachments the grid still gets an adapter, built over three empty lists in
            // the same "show" mode.
            photoChooseAdapter = new PhotoChooseGridViewAdapter(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), "show", HdXhRzDetailActivity.this, null);
            photoGridView.setAdapter(photoChooseAdapter);
        }

        xhgjBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty trail value stops here with a toast; otherwise the whole record goes to
                // the trail screen under the "hdDetailBean" key.
                if(bean.getXhgj().equals(""))
                {
                    Toast.makeText(HdXhRzDetailActivity.this,"没有获取到巡河轨迹,无法查看.",Toast.LENGTH_SHORT).show();
                }else
                {
                    Intent intent=new Intent(HdXhRzDetailActivity.this, HdXhTrailShowActivity.class);
                    intent.putExtra("hdDetailBean",bean);
                    startActivity(intent);
                }
            }
        });
    }
}
