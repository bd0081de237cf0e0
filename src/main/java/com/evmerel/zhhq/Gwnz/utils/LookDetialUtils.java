package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.evmerel.zhhq.Gwnz.activity.CeShiDanDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.DangZhengBanBWDDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.DangZhengBanDBDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.DangZhengBanXFDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.HuaQiaoJingJiKFQWJDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.HuiYiTongZhiDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.JieDaiDanDetailActivity;
import com.evmerel.zhhq.Gwnz.activity.KunWeiBanXinDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.KunZhenBanDCDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.KunZhenBanXinDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.PuTongWenJianDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.ShangJiDianHuaTZDDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.ShiWeiBanJBDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.XinFangWenTiCLDJBDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.XinXiJianBaoDetialActivity;
import com.evmerel.zhhq.Gwnz.bean.GwnzDaiQianShouBean;

public class LookDetialUtils {
    /**
     * Opens the detail screen matching the document type in slipDesc. Every branch passes the same
     * three extras, "isshow", "bh" and "processID", and each target screen reads them by these
     * keys. A null slipDesc throws at the first equals call.
     */
    public static void setJump(Activity context, GwnzDaiQianShouBean.ListBean bean, String isshow) {
        String name = bean.getSlipDesc();
        // Labels are compared exactly, so any other spelling or extra whitespace skips every
        // branch and ends up at the alert below. A new document type needs its own branch here
        // with the same three extras.
        if (name.equals("昆政办信")){
            Intent intent = new Intent(context, KunZhenBanXinDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("bh", bean.getBh());
            intent.putExtra("processID", bean.getProcessID());
            context.startActivity(intent);
        }else if (name.equals("昆委办信")){
            Intent intent = new Intent(context, KunWeiBanXinDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("党政办督办单")){
            Intent intent = new Intent(context, DangZhengBanDBDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("党政办办文单")){
            Intent intent = new Intent(context, DangZhengBanBWDDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("党政办信访单")){
            Intent intent = new Intent(context, DangZhengBanXFDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("市委交办单")){
            Intent intent = new Intent(context, ShiWeiBanJBDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("昆政办督查")){
            Intent intent = new Intent(context, KunZhenBanDCDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("信访问题处理登记表")){
            Intent intent = new Intent(context, XinFangWenTiCLDJBDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("普通文件")){
            Intent intent = new Intent(context, PuTongWenJianDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("会议通知")){
            Intent intent = new Intent(context, HuiYiTongZhiDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("信息简报")){
            Intent intent = new Intent(context, XinXiJianBaoDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("上级电话通知单")){
            Intent intent = new Intent(context, ShangJiDianHuaTZDDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("花桥经济开发区文件")){
            Intent intent = new Intent(context, HuaQiaoJingJiKFQWJDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("测试单")){
            Intent intent = new Intent(context, CeShiDanDetialActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else if (name.equals("接待单")){
            Intent intent = new Intent(context, JieDaiDanDetailActivity.class);
            intent.putExtra("isshow", isshow);
            intent.putExtra("processID", bean.getProcessID());
            intent.putExtra("bh", bean.getBh());
            context.startActivity(intent);
        }else {
            // Fallback for any type without a screen. Nothing opens, and the OK button only closes
            // the dialog because its listener is null.
            new AlertDialog.Builder(context)
                    .setTitle("提示：")
                    .setMessage("暂未支持查看该类型的公文,请等待版本更新!")
                    .setPositiveButton("确定", null)
                    .show();
        }
    }
}
