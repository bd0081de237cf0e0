/*
 * Shows a history list where each row lays out one ListBean's sender, receiver, times, contents
 * and a colored status line. Rows are numbered in descending order and backgrounds alternate. When
 * a row has attachment paths, getView builds FileBean entries from the '|'-separated path and name
 * strings and hands them to a nested LookPhotoGridViewAdapter in the row's grid. A tap in that
 * inner grid comes back through its position callback, and this adapter passes the matching
 * FileBean to the listener set with setChoeseFjListener, if any.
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

public class ShenPiLiShiAdapter extends BaseAdapter {

    /**
     * Used for inflation and color lookup, and passed on as the Context of each nested attachment
     * adapter.
     */
    private final Activity context;
    private final List<ShenPiLiShiBean.ListBean> list;
    /**
     * Optional; checked at tap time inside the inner grid's callback, so it may be set after rows
     * are bound.
     */
    private ChoeseFjListener choese;

    public ShenPiLiShiAdapter(Activity context, List<ShenPiLiShiBean.ListBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView( int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shepilishi_spls,null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }
        // Even positions get dBlue and odd positions white, so row 0 is dBlue, row 1 white, row 2
        // dBlue.
        if(position%2==0){
            holder.linBj.setBackgroundColor(context.getResources().getColor(R.color.dBlue));
        }else{
            holder.linBj.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        ShenPiLiShiBean.ListBean listBean = this.list.get(position);
        holder.tvFssj.setText(listBean.getSendDateTime());
            holder.tvFsdx.setText(listBean.getSendRealName());
        holder.tvFssm.setText(listBean.getSendContent());
        holder.tvJsdx.setText(listBean.getRecRealName());
        holder.tvYdsj.setText(listBean.getReadDateTime());
        holder.tvClsj.setText(listBean.getRecDatetime());
        holder.tvClnr.setText(listBean.getRecContent());
        // Status is chosen by exact string match on recState. "2" shows a blue label with
        // recDatetime, and "1" a green label with readDateTime. "3" shows the red fallback label
        // and also replaces the content text set above. Any other value, null included, gets only
        // the red label.
        if(TextUtils.equals(listBean.getRecState(),"2")){
            String  zhuangtai="已处理  "+listBean.getRecDatetime();
            // The font tag colors the whole status string, date included.
            holder.tvZt.setText(Html.fromHtml("<font color='#60B2F3'>"+zhuangtai+"</font>"));
        }else if(TextUtils.equals(listBean.getRecState(),"1")){
            String  zhuangtai="已阅毕  "+listBean.getReadDateTime();
            holder.tvZt.setText(Html.fromHtml("<font color='#41B29C'>"+zhuangtai+"</font>"));
        } else if (TextUtils.equals(listBean.getRecState(),"3")){
            holder.tvZt.setText(Html.fromHtml( "<font color='#F05020'>"+"未处理"+"</font>"));
            // This must come after the tvClnr assignment above, or the record's content would
            // overwrite the fixed text.
            holder.tvClnr.setText("已阅读");
        }else{
            holder.tvZt.setText(Html.fromHtml( "<font color='#F05020'>"+"未处理"+"</font>"));
        }
        // Numbering counts down, so with 5 rows position 0 shows 5 and position 4 shows 1.
        holder.spNumber.setText(String.valueOf(list.size()-position));
        //附件
        String recfilesPath = listBean.getRecfilesPath();
        String recfilesName = listBean.getRecfilesName();
        if(!TextUtils.isEmpty(recfilesPath)){
            holder.ralFj.setVisibility(View.VISIBLE);
            // String.split takes a regex, so the pipe is escaped; "a.png|b.doc" gives two paths,
            // and trailing empty parts are dropped, so "a.png|" gives one.
            String[] split = recfilesPath.split("\\|");
            // Names are paired with paths by index; a path without a matching name part gets an
            // empty name.
            String [] split1 = recfilesName == null ? new String[0] : recfilesName.split("\\|");
            // Final so the inner callback can look up the tapped file in this row's own list.
            final List<FileBean> listFileBean = new ArrayList<>();
            for(int i=0;i<split.length;i++){
                FileBean fileBean = new FileBean();
                fileBean.setFileNme(i < split1.length ? split1[i] : "");
                fileBean.setFilePath(split[i]);
                listFileBean.add(fileBean);
            }
            // A fresh inner adapter is built on every bind, so a recycled row never shows another
            // row's files.
            LookPhotoGridViewAdapter adapter = new LookPhotoGridViewAdapter(context, listFileBean);
            holder.gvFj.setAdapter(adapter);
            adapter.setChoeseItemListener(new LookPhotoGridViewAdapter.ChoeseItemListener() {
                @Override
                public void choeseItem(int position) {
                    if(choese != null){
                        choese.choeseFj(listFileBean.get(position));
                    }
                }
            });
        }else{
            // Hiding is explicit so a recycled row that had attachments does not leave its grid
            // showing.
            holder.ralFj.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's views found once per inflation; linBj takes the alternating color and ralFj
     * wraps the attachment grid.
     */
    static class MyHolder{
        private final TextView tvFssj;
        private final TextView tvFsdx;
        private final TextView tvFssm;
        private final TextView tvJsdx;
        private final TextView tvYdsj;
        private final TextView tvClsj;
        private final TextView tvClnr;
        private final TextView tvZt;
        private final TextView spNumber;
        private final RelativeLayout ralFj;
        private final MyGridView gvFj;
        private final LinearLayout linBj;

        public MyHolder(View convertView) {
            tvFssj = (TextView) convertView.findViewById(R.id.tv_fssj);
            tvFsdx = (TextView) convertView.findViewById(R.id.tv_fsdx);
            tvFssm = (TextView) convertView.findViewById(R.id.tv_fssm);
            tvJsdx = (TextView) convertView.findViewById(R.id.tv_jsdx);
            tvYdsj = (TextView) convertView.findViewById(R.id.tv_ydsj);
            tvClsj = (TextView) convertView.findViewById(R.id.tv_clsj);
            tvClnr = (TextView) convertView.findViewById(R.id.tv_clnr);
            tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
            spNumber = (TextView) convertView.findViewById(R.id.tv_sp_number);
            ralFj = (RelativeLayout) convertView.findViewById(R.id.ral_fj);
            linBj = (LinearLayout) convertView.findViewById(R.id.lin_data_color);
            gvFj = (MyGridView) convertView.findViewById(R.id.gv_fj_file_item);
        }
    }
    public void setChoeseFjListener (ChoeseFjListener listener){
        this.choese = listener;
    }
    /**
     * Receives the FileBean of a tapped attachment, with its path taken as one part of
     * recfilesPath.
     */
    public interface ChoeseFjListener{
    void choeseFj(FileBean fileBean);
    }
}
