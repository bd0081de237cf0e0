package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.adapter.LookFuJianAdapter;
import com.evmerel.zhhq.Gwnz.bean.FuJianListBean;
import com.evmerel.zhhq.Gwnz.bean.GwnzDaiQianShouBean;
import com.evmerel.zhhq.Gwnz.bean.KunZhengBanXinBean;
import com.evmerel.zhhq.Gwnz.bean.LingDaoShenpBean;
import com.evmerel.zhhq.Gwnz.bean.SetYiDuBean;
import com.evmerel.zhhq.Gwnz.bean.ShenPiLiShiBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What every document detail screen shares: its fields, the action buttons that suit the user and
 * the state of their process step, its file list, the leaders' instructions, mark as read and
 * defer; and the document badge of the home screens.
 */
public class SetDetialUtils {

    public interface OnGetData {
        void getDat(KunZhengBanXinBean.ListBean bean);
    }

    /**
     * Answers the parsed "d" of a reply, or null when the call failed.
     */
    private interface OnBack<T> {
        void back(T bean);
    }

    /**
     * Posts the map as JSON and parses the text in "d" into cls, as every call of this module does.
     */
    private static <T> void post(Activity act, String url, Map<String, String> map, final Class<T> cls, final OnBack<T> onBack) {
        Log.e("string", "map=" + map);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .tag(act)
                .build()
                .execute(new Callback<T>() {
                    @Override
                    public T parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Log.e("string", "string=" + string);
                        Gson gson = new Gson();
                        String d = (String) gson.fromJson(string, Map.class).get("d");
                        return gson.fromJson(d, cls);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("string", "e=" + e.toString());
                        onBack.back(null);
                    }

                    @Override
                    public void onResponse(T response, int id) {
                        onBack.back(response);
                    }
                });
    }

    /**
     * 单位、个人首页公文图标：有待处理公文时显示
     */
    public static void showAndHindIcon_Dw(Activity act, TextView tvIcon) {
        showIcon(act, tvIcon, "0,1,3");
    }

    /**
     * 领导首页公文图标：领导的待处理公文不含已阅毕的
     */
    public static void showAndHindIcon_Ld(Activity act, TextView tvIcon) {
        showIcon(act, tvIcon, "0,3");
    }

    private static void showIcon(Activity act, final TextView tvIcon, String recState) {
        Map<String, String> map = new HashMap<>();
        map.put("number", "1");
        map.put("startIndex", "1");
        map.put("title", "");
        map.put("recLoginid", SharedPreferencesHelper.getString(act, "loginid", ""));
        map.put("slipDesc", "");
        map.put("slipNo", "");
        map.put("startTime", "");
        map.put("endTime", "");
        map.put("recState", recState);
        map.put("ifzh", "0");
        map.put("lwdw", "");
        post(act, UrlUtils.GET_DAIQIANFA_LIST, map, GwnzDaiQianShouBean.class, new OnBack<GwnzDaiQianShouBean>() {
            @Override
            public void back(GwnzDaiQianShouBean bean) {
                if (bean == null || TextUtils.isEmpty(bean.getCount())) {
                    return;
                }
                int count = Integer.parseInt(bean.getCount().trim());
                if (count > 0) {
                    tvIcon.setVisibility(View.VISIBLE);
                    tvIcon.setText(count > 10 ? "10+" : String.valueOf(count));
                } else {
                    tvIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 公文详情字段；失败时回调 null
     */
    public static void getData(final Activity act, String bh, final OnGetData onGetData) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh == null ? "" : bh);
        post(act, UrlUtils.GET_INFOR_LIST, map, KunZhengBanXinBean.class, new OnBack<KunZhengBanXinBean>() {
            @Override
            public void back(KunZhengBanXinBean bean) {
                if (bean == null) {
                    Toast.makeText(act, "网络错误！", Toast.LENGTH_SHORT).show();
                }
                List<KunZhengBanXinBean.ListBean> list = bean == null ? null : bean.getList();
                onGetData.getDat(list != null && list.size() > 0 ? list.get(0) : null);
            }
        });
    }

    /**
     * Shows the actions that suit this process step. Only the receiver of the step acts on it, and
     * only from the lists opened with isshow "show"; "sho" (my started documents and drafts) only
     * forwards. A leader (个人用户, role 70 or more) instructs (lin_pishi), everyone else replies
     * (lin_dan_wei_da); a step marked read (1) keeps only the instruct or reply button, a handled
     * one (2) offers editing the instruction or reply and forwarding on.
     */
    public static void getStaues(final Activity act, String processID, String bh, String isshow, final Button btnPishi, final Button btnBjPishi,
                                 final LinearLayout linPishi, final Button btnBjDafu, final Button btnDafu, final LinearLayout linDafu,
                                 final Button btnGwnzD, final Button btnLdZh, final Button btnDwZh) {
        if (TextUtils.equals(isshow, "sho")) {
            btnGwnzD.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.equals(isshow, "show") || TextUtils.isEmpty(processID)) {
            return;
        }
        final String loginid = SharedPreferencesHelper.getString(act, "loginid", "");
        String kind = SharedPreferencesHelper.getString(act, "kind", "");
        final boolean ld = TextUtils.equals(kind, "个人用户") && Integer.parseInt(SharedPreferencesHelper.getString(act, "role", "")) >= 70;
        Map<String, String> map = new HashMap<>();
        map.put("id", processID);
        map.put("bh", "");
        map.put("startIndex", "");
        map.put("number", "");
        map.put("recLoginid", "");
        map.put("sendLoginid", "");
        map.put("recRole", "");
        post(act, UrlUtils.GET_INFOR_CHULI_LIST, map, ShenPiLiShiBean.class, new OnBack<ShenPiLiShiBean>() {
            @Override
            public void back(ShenPiLiShiBean bean) {
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                    return;
                }
                ShenPiLiShiBean.ListBean step = bean.getList().get(0);
                if (!TextUtils.equals(step.getRecLoginid(), loginid)) {
                    return;
                }
                String state = step.getRecState();
                boolean zh = TextUtils.equals(step.getIfzh(), "1");
                if (TextUtils.equals(state, "2")) {
                    (ld ? btnBjPishi : btnBjDafu).setVisibility(View.VISIBLE);
                    btnGwnzD.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(state, "1")) {
                    (ld ? btnPishi : btnDafu).setVisibility(View.VISIBLE);
                } else {
                    (ld ? linPishi : linDafu).setVisibility(View.VISIBLE);
                    (ld ? btnLdZh : btnDwZh).setVisibility(zh ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * 公文清单：点击打开文件，并告知服务端本步骤的文件已查看
     */
    public static void getGwfjList(final Activity act, String bh, final ListViewForScrollView lv, final String processID) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh == null ? "" : bh);
        map.put("processID", processID == null ? "" : processID);
        post(act, UrlUtils.FUJIAN_LIST_NEW, map, FuJianListBean.class, new OnBack<FuJianListBean>() {
            @Override
            public void back(FuJianListBean bean) {
                if (bean == null || bean.getList() == null) {
                    return;
                }
                final List<FuJianListBean.ListBean> list = bean.getList();
                lv.setAdapter(new LookFuJianAdapter(act, list));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        FuJianListBean.ListBean file = list.get(position);
                        if (!TextUtils.isEmpty(processID)) {
                            Map<String, String> look = new HashMap<>();
                            look.put("processID", processID);
                            post(act, UrlUtils.FUJIAN_ALREADY_READ, look, SetYiDuBean.class, new OnBack<SetYiDuBean>() {
                                @Override
                                public void back(SetYiDuBean bean) {
                                }
                            });
                        }
                        OpenFileUtils.openFile(act, UrlUtils.MAIN_URL + file.getPath(), file.getName());
                    }
                });
            }
        });
    }

    /**
     * 领导批示：在 text 之后逐条加上 "批示人：内容  时间"
     */
    public static void setDatialData(Activity act, final TextView tv, String bh, final String text) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh == null ? "" : bh);
        post(act, UrlUtils.GET_LDPS, map, LingDaoShenpBean.class, new OnBack<LingDaoShenpBean>() {
            @Override
            public void back(LingDaoShenpBean bean) {
                StringBuilder s = new StringBuilder(text);
                if (bean != null && bean.getList() != null) {
                    for (LingDaoShenpBean.ListBean b : bean.getList()) {
                        if (!TextUtils.isEmpty(b.getRecContent())) {
                            s.append(b.getRecRealName()).append("：").append(b.getRecContent()).append("  ")
                                    .append(b.getRecDateTime() == null ? "" : b.getRecDateTime()).append("\n");
                        }
                    }
                }
                if (s.length() > 0) {
                    tv.setText(s.toString().trim());
                }
            }
        });
    }

    /**
     * 设为已阅毕
     */
    public static void setYiYue(Activity act, String processID) {
        run(act, UrlUtils.SET_YIYUE, processID);
    }

    /**
     * 暂缓处理：移出待处理公文
     */
    public static void setZanHuan(Activity act, String processID) {
        run(act, UrlUtils.SET_ZANHUAN, processID);
    }

    private static void run(final Activity act, String url, String processID) {
        final KProgressHUD hud = DialogUtils.showDia(act, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("processID", processID == null ? "" : processID);
        map.put("loginid", SharedPreferencesHelper.getString(act, "loginid", ""));
        post(act, url, map, SetYiDuBean.class, new OnBack<SetYiDuBean>() {
            @Override
            public void back(SetYiDuBean bean) {
                hud.dismiss();
                if (bean == null) {
                    Toast.makeText(act, "网络错误！", Toast.LENGTH_SHORT).show();
                } else if (bean.isFlag()) {
                    Toast.makeText(act, "操作成功！", Toast.LENGTH_SHORT).show();
                    act.sendBroadcast(new Intent("com.refrashlist"));
                    act.sendBroadcast(new Intent("com.finsh"));
                } else {
                    Toast.makeText(act, "操作失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
