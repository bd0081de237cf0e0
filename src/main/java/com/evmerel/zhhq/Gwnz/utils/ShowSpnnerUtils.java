/*
 * Fills a spinner with a fixed list of document categories, drawing each row with
 * spinner_item_layout_new.
 */
package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class ShowSpnnerUtils {
    //加载下拉框
    public static void setSpData(Activity activity, Spinner spinner) {
        // Index 0 is "全部" (all), followed by 14 categories. The selected position follows this
        // order, so inserting an entry shifts every later index.
        List<String> dataList = new ArrayList<>();
        dataList.add("全部");
        dataList.add("花桥经济开发区文件");
        dataList.add("会议通知");
        dataList.add("普通文件");
        dataList.add("信息简报");
        dataList.add("接待单");
        dataList.add("党政办办文单");
        dataList.add("党政办督办单");
        dataList.add("党政办信访单");
        dataList.add("昆政办信");
        dataList.add("昆政办督查");
        dataList.add("昆委办信");
        dataList.add("市委交办单");
        dataList.add("信访问题处理登记表");
        dataList.add("上级电话通知单");
        // A new list and adapter are built on each call, replacing any adapter the spinner had
        // before.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_layout_new, dataList);
        spinner.setAdapter(spinnerAdapter);
    }
}
