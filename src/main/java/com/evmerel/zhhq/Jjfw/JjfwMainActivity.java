/*
 * Shows the same eight-tile menu as JjfwLdMainActivity, with the same target screens and extras,
 * but inflates activity_jjfw_main. ButterKnife.bind fills the tile fields through
 * JjfwMainActivity$$ViewBinder. onCreate then gives each tile a click listener that starts one
 * screen, and the toolbar's navigation button finishes this one.
 */
package com.evmerel.zhhq.Jjfw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evmerel.zhhq.R;

public class JjfwMainActivity extends AppCompatActivity {

    /**
     * These fields are only assigned by ButterKnife.bind, so they stay null until onCreate has
     * called it.
     */
    RelativeLayout jjzfLayout;
    RelativeLayout qyssLayout;
    RelativeLayout qbzfLayout;
    RelativeLayout wdzfLayout;
    RelativeLayout qyzctjLayout;
    RelativeLayout czzltjLayout;
    RelativeLayout qytjLayout;
    RelativeLayout jjzbTjLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_main);
        // This call needs the layout already set, since the binder searches the inflated content
        // and throws if a tile id is absent.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation_jmain);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jjzfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwMainActivity.this, JifwMapActivity.class);
                startActivity(intent);
            }
        });
        qyssLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwMainActivity.this, JjfwCompanySearchActivity.class);
                startActivity(intent);
            }
        });
        qbzfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" sends no filter to the list screen, while "mine" below filters by the
                // user's real name.
                Intent intent = new Intent(JjfwMainActivity.this, JjfwJcListActivity.class);
                intent.putExtra("checkType", "all");
                startActivity(intent);
            }
        });
        wdzfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No companyLoginid extra is added, so the list screen receives null for it; the
                // mine filter ignores that value.
                Intent intent = new Intent(JjfwMainActivity.this, JjfwJcListActivity.class);
                intent.putExtra("checkType", "mine");
                startActivity(intent);
            }
        });
        qyzctjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statistics tiles pass companyName as the fixed value 所有 instead of naming a
                // company.
                Intent intent = new Intent(JjfwMainActivity.this, JjfwQyzctjActivity.class);
                intent.putExtra("companyName","所有");
                startActivity(intent);
            }
        });
        czzltjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwMainActivity.this, JjfwCzzltjActivity.class);
                intent.putExtra("companyName","所有");
                startActivity(intent);
            }
        });
        qytjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining two tiles start their screens with no extras.
                Intent intent = new Intent(JjfwMainActivity.this, JjfwTongJiActivity.class);
                startActivity(intent);
            }
        });
        jjzbTjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwMainActivity.this, JjfwTjJjzbActivity.class);
                startActivity(intent);
            }
        });
    }
}
