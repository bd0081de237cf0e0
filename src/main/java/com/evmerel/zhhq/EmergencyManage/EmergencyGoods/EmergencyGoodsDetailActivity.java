/*
 * Shows one EmergencyGoodsBean, taken from the launching Intent under the key "emergencyGoodsBean"
 * or from the saved state after recreation, and fills a fixed set of text views from its getters.
 * onCreate has to set the bean field before initView runs, because every setText call and both
 * click handlers read that field. The call button asks for confirmation in a dialog and then
 * starts a call Intent with the stored number. The map button passes the bean's x and y to
 * FastPathMapActivity.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyGoods;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean.EmergencyGoodsBean;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.R;

public class EmergencyGoodsDetailActivity extends AppCompatActivity {
    Toolbar toolBar;

    TextView wzlbTV;
    TextView ckTV;
    TextView gnTV;
    TextView kcTV;
    TextView ggTV;
    TextView wzmcTV;
    TextView ssdwTV;
    TextView lxrTV;
    TextView lxdhTV;
    TextView dzTV;
    TextView dlwzTV;
    TextView bzTV;

    Button dhBtn;
    Button showMapBtn;

    EmergencyGoodsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_goods_detail);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A null saved state means a first launch, so the bean comes from the Intent. After
        // recreation it is read back from the copy that onSaveInstanceState stored under the same
        // key.
        if(savedInstanceState == null){
            bean = (EmergencyGoodsBean) intent.getSerializableExtra("emergencyGoodsBean");
        }else {
            bean = (EmergencyGoodsBean) savedInstanceState.getSerializable("emergencyGoodsBean");
        }

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bean under the key onCreate reads, so a recreated activity restores the same
        // record from the Bundle.
        outState.putSerializable("emergencyGoodsBean", bean);
    }

    private void initView(){
        wzlbTV = (TextView)findViewById(R.id.tv_wzlb);
        wzlbTV.setText(bean.getWztype());

        ckTV = (TextView)findViewById(R.id.tv_ck);
        ckTV.setText(bean.getCk());

        gnTV = (TextView)findViewById(R.id.tv_gn);
        gnTV.setText(bean.getGn());

        kcTV = (TextView)findViewById(R.id.tv_num);
        kcTV.setText(bean.getNum());

        ggTV = (TextView)findViewById(R.id.tv_gg);
        ggTV.setText(bean.getGg());

        wzmcTV = (TextView)findViewById(R.id.tv_wzmc);
        wzmcTV.setText(bean.getWzName());

        ssdwTV = (TextView)findViewById(R.id.tv_ssdw);
        ssdwTV.setText(bean.getUnit());

        lxrTV = (TextView)findViewById(R.id.tv_lxr);
        lxrTV.setText(bean.getLxName());

        lxdhTV = (TextView)findViewById(R.id.tv_lxdh);
        lxdhTV.setText(bean.getLxTel());

        dzTV = (TextView)findViewById(R.id.tv_address);
        dzTV.setText(bean.getAddress());

        dlwzTV = (TextView)findViewById(R.id.tv_dlwz);
        // The coordinates are shown joined by a comma: for example, x 120.1 and y 30.2 are shown
        // as "120.1,30.2".
        dlwzTV.setText(bean.getX() + "," + bean.getY());

        bzTV = (TextView)findViewById(R.id.tv_bz);
        bzTV.setText(bean.getRemark());

        dhBtn = (Button)findViewById(R.id.btn_lxdh);
        dhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is offered only when the number is not the empty string. The getter's
                // result is dereferenced here, so it has to be non-null.
                if(!bean.getLxTel().equals("")){
                    new AlertDialog.Builder(EmergencyGoodsDetailActivity.this).setTitle("拨打电话")
                            .setMessage("即将拨打电话给" + bean.getLxName() + "(" + bean.getLxTel() + ")")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The CALL action places the call directly instead of opening
                                    // the dialer, so the confirmation dialog is the only step
                                    // before the call. Starting it relies on the app holding the
                                    // phone-call permission.
                                    Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + bean.getLxTel()));
                                    startActivity(myIntentDial);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });

        showMapBtn = (Button)findViewById(R.id.btn_map_show);
        showMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyGoodsDetailActivity.this, FastPathMapActivity.class);
                // The raw coordinates travel under the keys "x" and "y", and the map screen has to
                // read those same keys.
                intent.putExtra("x", bean.getX());
                intent.putExtra("y", bean.getY());
                startActivity(intent);
            }
        });
    }
}
