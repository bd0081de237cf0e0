/*
 * Shows one EnergencyJzcsBean, taken from the launching Intent under "emergencyJzcsBean" or from
 * the saved state after recreation, in six text views. onCreate resolves the bean before initView
 * runs, because initView reads it for every view and handler. The map button sends the bean's x
 * and y to FastPathMapActivity. The call button starts a phone call to the stored number after a
 * confirmation dialog.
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

import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean.EnergencyJzcsBean;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.R;

public class EmergencyJzcsDetailActivity extends AppCompatActivity {
    Toolbar toolBar;

    TextView bncsTV;
    TextView mjTV;
    TextView rsTV;
    TextView dzTV;
    TextView dlwzTV;
    TextView bzTV;

    Button telBtn;
    Button showMapBtn;

    EnergencyJzcsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_jzcs_detail);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // On a first launch the bean comes from the Intent. After recreation it comes from the
        // Bundle that onSaveInstanceState wrote under the same key.
        if(savedInstanceState == null){
            bean = (EnergencyJzcsBean) intent.getSerializableExtra("emergencyJzcsBean");
        }else {
            bean = (EnergencyJzcsBean) savedInstanceState.getSerializable("emergencyJzcsBean");
        }

        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("emergencyJzcsBean", bean);
    }

    private void initView(){
        bncsTV = (TextView)findViewById(R.id.tv_bncs);
        mjTV = (TextView)findViewById(R.id.tv_mj);
        rsTV = (TextView)findViewById(R.id.tv_rs);
        dzTV = (TextView)findViewById(R.id.tv_dz);
        dlwzTV = (TextView)findViewById(R.id.tv_dlwz);
        bzTV = (TextView)findViewById(R.id.tv_bz);

        // The views are filled by their layout ids, not by their field names: mjTV shows the
        // getFzName value, and rsTV shows the getLxTel value, the same number the call button
        // dials.
        bncsTV.setText(bean.getCsName());
        mjTV.setText(bean.getFzName());
        rsTV.setText(bean.getLxTel());
        dzTV.setText(bean.getAddress());
        // The coordinates are joined with a comma, in the same format as on the goods detail
        // screen.
        dlwzTV.setText(bean.getX() + "," + bean.getY());
        bzTV.setText(bean.getRemark());

        showMapBtn = (Button)findViewById(R.id.btn_map_show);
        showMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyJzcsDetailActivity.this, FastPathMapActivity.class);
                intent.putExtra("x", bean.getX());
                intent.putExtra("y", bean.getY());
                startActivity(intent);
            }
        });

        telBtn = (Button)findViewById(R.id.btn_tel);
        telBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dialog appears for an empty number, and the getter's result has to be
                // non-null here. The name in the message is the getFzName value.
                if(!bean.getLxTel().equals("")){
                    new AlertDialog.Builder(EmergencyJzcsDetailActivity.this).setTitle("拨打电话")
                            .setMessage("即将拨打电话给" + bean.getFzName() + "(" + bean.getLxTel() + ")")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Once confirmed, the CALL action places the call directly,
                                    // which needs the phone-call permission.
                                    Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + bean.getLxTel()));
                                    startActivity(myIntentDial);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
    }
}
