/*
 * An empty activity with only AppCompatActivity's default behaviour and no layout.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.support.v7.app.AppCompatActivity;

public class XXKEnvironmentManageListActivity extends AppCompatActivity {
}
