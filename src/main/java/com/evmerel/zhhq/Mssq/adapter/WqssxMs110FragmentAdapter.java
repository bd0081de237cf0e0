/*
 * Supplies list rows, each showing a status badge, a colored HTML title, a formatted number, an
 * overdue marker and a time. The status label and the choice of time field depend on the type
 * string fixed at construction. The other parts come from each MsblBean.ListBean element. Row
 * views are recycled through a holder stored in the view's tag.
 */
package com.evmerel.zhhq.Mssq.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.zhhq.Mssq.Bean.MsblBean;
import com.evmerel.zhhq.R;

import java.util.List;

/**
 * 事项列表适配器，按状态显示 未签收 / 待答复 / 待退回
 */

public class WqssxMs110FragmentAdapter extends BaseAdapter {

    private final List<?> list;//列表数据
    private final Context context;
    private String type;//显示的状态

    public WqssxMs110FragmentAdapter(Context context, List<?> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Inflates and tags a new row only when none is recycled; later calls reuse its holder.
        // Because of this, every branch below must set each view fully, or values from an earlier
        // item would show.
        if (convertView==null){
            convertView = View.inflate(context, R.layout.msbl_item_layout, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MyHolder) convertView.getTag();
        }

        //设置圆圈的文本
        if (TextUtils.equals("签收", type)){
            // A type of "签收" gives a blue 未签收 badge and "答复" a green 待答复 badge. Any other value,
            // including null, gives a red 待退回 badge.
            holder.circleText.setText("未签收");
            holder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);
        }else if (TextUtils.equals("答复", type)){
            holder.circleText.setText("待答复");
            holder.circleText.setBackgroundResource(R.drawable.green_circle_shape);
        }else {
            holder.circleText.setText("待退回");
            holder.circleText.setBackgroundResource(R.drawable.red_circle_shape);
        }
        //构建标题文本
        String EVENT_title="";
        // The list is typed List<?>, but each element must be an MsblBean.ListBean or this cast
        // throws ClassCastException.
        MsblBean.ListBean listBean = (MsblBean.ListBean) list.get(position);
        // Empty or null parts are skipped. For titlekind "A", an empty type and title "B", the
        // result is "[A]" in magenta followed by "B" in black.
        if (!TextUtils.isEmpty(listBean.getTitlekind())){
            EVENT_title += "<font color='#FF00FF'>[" + listBean.getTitlekind() + "]</font>";
        }
        if (!TextUtils.isEmpty(listBean.getType())){
            EVENT_title += "<font color='#22C973'>[" + listBean.getType() + "]</font>";
        }
        if (!TextUtils.isEmpty(listBean.getTitle())){
            EVENT_title += "<font color='#000000'>" + listBean.getTitle() + "</font>";
        }
        holder.titleText.setText(Html.fromHtml(EVENT_title));

        //构建编号文本
        String EVENT_Number="";
        // With num1 "12" and num2 "5" the text is "(12)花批办第(5)号". With only num2 it is just
        // "(5)号", and with neither it is empty.
        if (!TextUtils.isEmpty(listBean.getNum1())){
            EVENT_Number += "(" + listBean.getNum1() + ")" + "花批办第";
        }
        if (!TextUtils.isEmpty(listBean.getNum2())){
            EVENT_Number += "(" + listBean.getNum2() + ")号";
        }
        holder.numberText.setText(Html.fromHtml(EVENT_Number));

        //设置是否超期
        if (TextUtils.equals(listBean.getIfcq1(),"0")){
            //没有超期
            holder.tvCs.setVisibility(View.GONE);
        }else {
            // Only an ifcq1 exactly equal to "0" hides the marker; null, empty or any other value
            // shows it.
            holder.tvCs.setVisibility(View.VISIBLE);
        }

        //设置时间
        if (TextUtils.equals("签收", type)){
            //设置签收时间
            if (!TextUtils.isEmpty(listBean.getQfsj())){
                holder.timeText.setText(listBean.getQfsj());
            }else {
                // Clears text left on a recycled row when the item has no time.
                holder.timeText.setText("");
            }
        }else {
            //其他页面：设置处理时限
            if (!TextUtils.isEmpty(listBean.getClsx())){
                holder.timeText.setText(listBean.getClsx());
            }else {
                holder.timeText.setText("");
            }
        }
        return convertView;
    }

    static class MyHolder{
        private final TextView circleText;//圆圈文本
        private final TextView titleText;//标题
        private final TextView numberText;//编号
        private final TextView timeText;//签收时间 或 处理时限
        private final TextView tvCs;//是否超时

        public MyHolder(View rootView){
            circleText = (TextView) rootView.findViewById(R.id.tv_circle);
            titleText = (TextView) rootView.findViewById(R.id.tv_event_title);

            numberText = (TextView) rootView.findViewById(R.id.tv_event_number);
            timeText = (TextView) rootView.findViewById(R.id.tv_event_time);
            tvCs = (TextView) rootView.findViewById(R.id.tv_cs);
        }
    }
}
