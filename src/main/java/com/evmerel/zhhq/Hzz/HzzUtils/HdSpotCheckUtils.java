/*
 * Asks the server whether a list for the logged-in user and a given role type has at least one
 * entry, and reports the answer as a Boolean through the callback given to the constructor.
 * doSpotCheck picks the endpoint and the parameters by type, reads the user id from the "userInfo"
 * preferences under "loginid", and posts the parameters as JSON. The reply's "d" string is parsed
 * for a "list" array, whose length decides the answer. Any request error reports false.
 */
package com.evmerel.zhhq.Hzz.HzzUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HdSpotCheckUtils {

    private SharedPreferences sharedPreferences;

    /**
     * This map belongs to the instance. It is emptied at the start of each doSpotCheck call, so
     * only the keys for the current type are sent.
     */
    Map<String, String> params = new HashMap<>();
    private OnCheckReusltCallBack callback;

    /**
     * Kept between calls. A type that matches no branch leaves the endpoint of the previous call,
     * or the empty string on the first call, and posts the cleared, empty parameters.
     */
    String url = "";

    public HdSpotCheckUtils (OnCheckReusltCallBack callBack) {
        // The preferences are opened once here. The login id is read again on every doSpotCheck,
        // so the current value is always used.
        sharedPreferences = MyApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        callback = callBack;
    }
    public interface OnCheckReusltCallBack {
        void onCheckReuslt (Boolean isHavespotCheck);
    }

    public void doSpotCheck (final String currentType) {

        params.clear();
        // Types with the hz_ and ld_ prefixes send the same request for each of the two groups.
        if (currentType.equals("hz_dfs") || currentType.equals("ld_dfs")){

            String zbdwIdStr = sharedPreferences.getString("loginid","");
            params.put("number", "1");
            params.put("startIndex", "0");
            params.put("iffs","1");
            params.put("ifpd","1");
            params.put("ifcj","0");
            params.put("hzLoginid",zbdwIdStr);

            url = MyApplication.mBaseUrl + "river_pd.asmx/river_patrol_dsend";

        } else if (currentType.equals("hz_dcj") || currentType.equals("ld_dcj")) {

            String zbdwIdStr = sharedPreferences.getString("loginid","");
            params.put("number", "1");
            params.put("startIndex", "0");
            params.put("fgldid",zbdwIdStr);
            params.put("ifcj","0,1");

            url = MyApplication.mBaseUrl + "river_pd.asmx/fgldsp_list";

        } else if (currentType.equals("zbdwcl")) {

            String zbdwIdStr = sharedPreferences.getString("loginid","");
            params.put("number", "1");
            params.put("startIndex", "0");
            params.put("zbdwID",zbdwIdStr);
            params.put("xbdwID","");
            params.put("ifcj","0,1");

            Log.i("zbdwIdStr", zbdwIdStr);
            url = MyApplication.mBaseUrl + "river_pd.asmx/zbdwcl";


        } else if (currentType.equals("xbdwck")){

            String zbdwIdStr = sharedPreferences.getString("loginid","");
            params.put("number", "1");
            params.put("startIndex", "0");
            params.put("zbdwID","");
            params.put("xbdwID",zbdwIdStr);
            params.put("ifcj","0,1");

            Log.i("zbdwIdStr", zbdwIdStr);
            url = MyApplication.mBaseUrl + "river_pd.asmx/zbdwcl";

        }

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new Callback<Boolean> (){

                    @Override
                    public Boolean parseNetworkResponse(Response response, int id) throws Exception {
                        String jcStr = response.body().string();
                        Map<String, Object> jcMap = new Gson().fromJson(jcStr, Map.class);
                        Log.i("jcResponse", jcMap.toString());
                        String jcD = (String) jcMap.get("d");
                        Log.i("jclist", jcD);
                        JSONObject listObj = new JSONObject(jcD);

                        int lists = listObj.getJSONArray("list").length();
                        if ( lists > 0){
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error is reported as false, so the caller cannot tell a failure apart
                        // from an empty list.
                        callback.onCheckReuslt(false);
                    }

                    @Override
                    public void onResponse(Boolean response, int id) {
                        callback.onCheckReuslt(response);
                    }
                });
    }
}
