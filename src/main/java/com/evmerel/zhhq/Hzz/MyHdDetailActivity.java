/*
 * Shows the details of one river course from an HdDetailBean and offers two actions on it.
 * onCreate binds the views and takes the bean from the launching Intent on a fresh start, or from
 * the saved state after recreation. Only then does it call initView, which fills the text fields
 * and wires the buttons. onSaveInstanceState stores the same bean under the same hdDetailBean key
 * so that it survives recreation.
 */
package com.evmerel.zhhq.Hzz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.HzXhDiary.HzXhTrailsActivity;
import com.evmerel.zhhq.Hzz.HzzUtils.RmoveLastChar;
import com.evmerel.zhhq.R;

public class MyHdDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_hdmc)
    TextView hdmcTV;
    @BindView(R.id.tv_hlbm)
    TextView hlbmTV;
    @BindView(R.id.tv_hdlx)
    TextView hdlxTV;
    @BindView(R.id.tv_szlw)
    TextView szlwTV;
    @BindView(R.id.tv_qd)
    TextView qdTV;
    @BindView(R.id.tv_zd)
    TextView zdTV;
    @BindView(R.id.tv_cd)
    TextView cdTV;
    @BindView(R.id.tv_pjkk)
    TextView pjkkTV;
    @BindView(R.id.tv_pjdk)
    TextView pjdkTV;
    @BindView(R.id.tv_smj)
    TextView smjTV;
    @BindView(R.id.tv_skxzc)
    TextView skxzcTV;
    @BindView(R.id.tv_hz)
    TextView hzTV;
    @BindView(R.id.tv_hzzl)
    TextView hzzlTV;
    @BindView(R.id.btn_add_xc)
    Button xhBtn;
    @BindView(R.id.btn_add_rz)
    Button rzBtn;
    /**
     * Must be set before initView runs, since every text field and both button handlers read it.
     */
    HdDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_detail);
        ButterKnife.bind(this);
        Toolbar navigation = (Toolbar) findViewById(R.id.tb_navigation);
        navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHdDetailActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        // A non-null savedInstanceState means the activity is being recreated, so the bean saved
        // in onSaveInstanceState is used instead of the launch extra.
        if (savedInstanceState==null){
            bean = (HdDetailBean) intent.getSerializableExtra("hdDetailBean");
        }else {
            bean = (HdDetailBean) savedInstanceState.getSerializable("hdDetailBean");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("hdDetailBean", bean);
    }

    private void initView(){
        hdmcTV.setText(bean.getHdName());
        hlbmTV.setText(bean.getHlbm());
        hdlxTV.setText(bean.getHdType());
        szlwTV.setText(bean.getSzlw());
        qdTV.setText(bean.getQd());
        zdTV.setText(bean.getZd());
        cdTV.setText(bean.getCd());
        pjkkTV.setText(bean.getPjkk());
        pjdkTV.setText(bean.getPjdk());
        smjTV.setText(bean.getMj());
        // These three values pass through RmoveLastChar.removeLastComma before display; the other
        // fields are shown exactly as the bean returns them.
        skxzcTV.setText(RmoveLastChar.removeLastComma(bean.getSkxzc()));
        hzTV.setText(RmoveLastChar.removeLastComma(bean.getHz()));
        hzzlTV.setText(RmoveLastChar.removeLastComma(bean.getHzzl()));
        xhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHdDetailActivity.this,AddXhRecordActivity.class);
                // This is the same type value that HzzMainActivity's new-record panel sends, but
                // with this bean attached as well.
                intent.putExtra("type","add");
                intent.putExtra("hdDetailBean",bean);
                startActivity(intent);
            }
        });
        rzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the trail screen with this bean, the same way HzzMainActivity does after a
                // course is picked from its dialog.
                Intent intent = new Intent(MyHdDetailActivity.this,HzXhTrailsActivity.class);
                intent.putExtra("hdDetailBean",bean);
                startActivity(intent);
            }
        });
    }

}
