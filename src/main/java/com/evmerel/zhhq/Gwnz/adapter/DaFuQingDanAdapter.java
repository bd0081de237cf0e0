/*
 * Builds the rows of an approval history list, one per record, with send and receive details, a
 * colored status line and a descending sequence number. For records that carry attachment paths,
 * getView turns the parallel path and name strings into FileBean items and hands them to a new
 * LookPhotoGridViewAdapter in the row's grid. A tap on an attachment in that grid is forwarded as
 * the matching FileBean to the ChoeseFjListener registered through setChoeseFjListener.
 */
package com.evmerel.zhhq.Gwnz.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Gwnz.bean.FileBean;
import com.evmerel.zhhq.Gwnz.bean.ShenPiLiShiBean;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class DaFuQingDanAdapter extends BaseAdapter {

    /**
     * Held by reference; the row numbers are derived from its size, so they shift when records are
     * added or removed.
     */
    private final List<ShenPiLiShiBean.ListBean> list;
    private final Activity context;
    public DaFuQingDanAdapter(Activity context, List<ShenPiLiShiBean.ListBean> listTittle) {
        this.context = context;
        this.list = listTittle;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dafuqingdan_spls, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }

        // Backgrounds alternate by position parity: even positions such as 0 and 2 get dBlue, odd
        // ones white.
        if (position % 2 == 0) {
            holder.linBj.setBackgroundColor(context.getResources().getColor(R.color.dBlue));
        } else {
            holder.linBj.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        ShenPiLiShiBean.ListBean bean = list.get(position);
        //发送时间
        holder.tvFssj.setText(bean.getSendDateTime());
        //发送对象
        holder.tvFsdx.setText(bean.getSendRealName());
        //发送说明
        holder.tvFssm.setText(bean.getSendContent());
        //接收对象
        holder.tvJsdx.setText(bean.getRecRealName());
        //查阅时间
        holder.tvYdsj.setText(bean.getReadDateTime());
        //处理时间
        holder.tvClsj.setText(bean.getRecDatetime());
        //处理内容
        holder.tvClnr.setText(bean.getRecContent());
        //状态
        if (TextUtils.equals(bean.getRecState(), "2")) {
            // State "2" shows the processed label with the processing time, and "1" shows the read
            // label with the read time; a null or unknown state falls through to the last branch.
            String data = "已处理"+"  " + bean.getRecDatetime();
            holder.tvZt.setText(Html.fromHtml("<font color='#60B2F3'>" + data + "</font>"));
        } else if (TextUtils.equals(bean.getRecState(), "1")) {
            String data = "已阅毕"+"  " + bean.getReadDateTime();
            holder.tvZt.setText(Html.fromHtml("<font color='#41B29C'>" + data + "</font>"));
        } else if (TextUtils.equals(bean.getRecState(), "3")) {
            holder.tvZt.setText(Html.fromHtml("<font color='#F05020'>" +"未处理"+ "</font>"));
            // For state "3" the processing content set above is replaced with fixed text; this
            // works on recycled rows only because tvClnr is set from the bean earlier in every
            // bind.
            holder.tvClnr.setText("已阅读");
        }else {
            holder.tvZt.setText(Html.fromHtml("<font color='#F05020'>" +"未处理"+ "</font>"));
        }
        // Numbers count down: with 5 records, position 0 shows 5 and position 4 shows 1.
        holder.spNumber.setText(String.valueOf(list.size()-position));

        //附件
        final String recfilesPath = bean.getRecfilesPath();
        String recfilesName = bean.getRecfilesName();

        // Paths and names are parallel "|"-separated strings, and the i-th name pairs with the
        // i-th path. A path without a matching name part gets an empty name.
        if(!TextUtils.isEmpty(recfilesPath)) {
            // The attachment block is shown or hidden on every bind, because a recycled row may
            // come from a record in the opposite case.
            holder.ralFj.setVisibility(View.VISIBLE);
            String[] split = recfilesPath.split("\\|");
            String[] split1 = recfilesName == null ? new String[0] : recfilesName.split("\\|");
            final List<FileBean> listFileBean = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                FileBean fileBean = new FileBean();
                fileBean.setFileNme(i < split1.length ? split1[i] : "");
                fileBean.setFilePath(split[i]);
                listFileBean.add(fileBean);
            }
            // A new grid adapter is made on every bind, so the listFileBean captured below always
            // belongs to the record this row shows.
            LookPhotoGridViewAdapter adapter=new LookPhotoGridViewAdapter(context,listFileBean);
            holder.gvFj.setAdapter(adapter);

            adapter.setChoeseItemListener(new LookPhotoGridViewAdapter.ChoeseItemListener() {
                @Override
                public void choeseItem(int postion) {
                    // Taps are dropped while no listener is set; the grid position indexes
                    // listFileBean, which has exactly one entry per path.
                    if (choese != null) {
                        choese.choeseFj(listFileBean.get(postion));
                    }
                }
            });
        }else {
            holder.ralFj.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class MyHolder{

        private final TextView tvFssj, tvFsdx, tvFssm,tvJsdx,tvYdsj,tvClsj,tvClnr,tvZt,spNumber;
        private final RelativeLayout ralFj;
        private final LinearLayout linBj;
        private final MyGridView gvFj;

        public MyHolder(View view){

            tvFssj = view.findViewById(R.id.tv_fssj);
            tvFsdx = view.findViewById(R.id.tv_fsdx);
            tvFssm = view.findViewById(R.id.tv_fssm);
            tvJsdx = view.findViewById(R.id.tv_jsdx);
            tvYdsj = view.findViewById(R.id.tv_ydsj);
            tvClsj = view.findViewById(R.id.tv_clsj);
            tvClnr = view.findViewById(R.id.tv_clnr);
            tvZt = view.findViewById(R.id.tv_zt);
            spNumber=view.findViewById(R.id.tv_sp_number);
            //附件
            ralFj=view.findViewById(R.id.ral_fj);
            linBj = view.findViewById(R.id.lin_data_color);
            gvFj=view.findViewById(R.id.gv_fj_file_item);
        }
    }

    public interface ChoeseFjListener{

        void choeseFj(FileBean bean);

    }

    private ChoeseFjListener choese;

    public void setChoeseFjListener(ChoeseFjListener choese) {
        this.choese = choese;
    }
}
