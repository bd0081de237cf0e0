package com.evmerel.zhhq;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evmerel.zhhq.MyApplication.MyApplication;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Login: checks the user name and password with the server, stores the user's record in
 * "userInfo" and the account in "account", and opens the home screen for that user: unit
 * accounts get the unit screen, personal users with role 70 or more the leader screen, everyone
 * else the staff screen. A stored account logs in again at once.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText usernameET;
    private EditText passwordET;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameET = (EditText) findViewById(R.id.et_username);
        passwordET = (EditText) findViewById(R.id.et_password);
        Button loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // Calls, maps and photos need these at run time; only the emergency response screens ask again (camera, pictures).
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        SharedPreferences account = getSharedPreferences("account", MODE_PRIVATE);
        String username = account.getString("username", "");
        String password = account.getString("password", "");
        usernameET.setText(username);
        if (!username.equals("") && !password.equals("")) {
            passwordET.setText(password);
            login();
        }
    }

    private void login() {
        final String username = usernameET.getText().toString().trim();
        final String password = passwordET.getText().toString();
        if (username.equals("")) {
            Toast.makeText(this, "请输入用户名!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.equals("")) {
            Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在登录...")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("source", "android");
        OkHttpUtils.postString()
                .url(MyApplication.mBaseUrl + "hqappService.asmx/login_new")
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new Callback<Map<String, Object>>() {
                    @Override
                    public Map<String, Object> parseNetworkResponse(Response response, int id) throws Exception {
                        Map map = new Gson().fromJson(response.body().string(), Map.class);
                        Object d = map.get("d");
                        // d is the user record as JSON text; anything else is a refusal.
                        if (d instanceof String && ((String) d).trim().startsWith("{")) {
                            return new Gson().fromJson((String) d, Map.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", e.toString());
                        hud.dismiss();
                        Toast.makeText(LoginActivity.this, "登录失败,请检查网络设置!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Map<String, Object> user, int id) {
                        hud.dismiss();
                        if (user == null || text(user, "loginid").equals("")) {
                            Toast.makeText(LoginActivity.this, "用户名或密码错误!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        onLoggedIn(user, username, password);
                    }
                });
    }

    private void onLoggedIn(Map<String, Object> user, String username, String password) {
        SharedPreferences.Editor userInfo = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
        for (String key : new String[]{"loginid", "departid", "depart", "realName", "role", "kind", "loginName", "ssdepartdlTxt"}) {
            userInfo.putString(key, text(user, key));
        }
        // the instruction screen logs in again under this name to read the user's unit afresh
        userInfo.putString("sendRealName", username);
        userInfo.apply();
        getSharedPreferences("account", MODE_PRIVATE).edit()
                .putString("username", username)
                .putString("password", password)
                .putString("loginid", text(user, "loginid"))
                .apply();

        int role;
        try {
            role = Integer.parseInt(text(user, "role"));
        } catch (NumberFormatException e) {
            role = 0;
        }
        Class<?> home;
        if (text(user, "kind").equals("单位用户")) {
            home = MainActivityDepartNew.class;
        } else if (role >= 70) {
            home = MainActivityLdNew.class;
        } else {
            home = MainActivityGzry.class;
        }
        startActivity(new Intent(LoginActivity.this, home));
        finish();
    }

    /**
     * A field of the user record as text ("" when absent); whole numbers lose Gson's ".0".
     */
    private static String text(Map<String, Object> user, String key) {
        Object value = user.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
