/*
 * Binds document list items to rows that show a slip description, a title rendered from HTML, an
 * urgency label, the initiator, a time and a slip number. The list is typed List<?>, but getView
 * casts every element to GwnzDaiQianShouBean.ListBean, so callers must pass only those beans. The
 * type chosen through the three-argument constructor switches which bean fields fill the initiator
 * and time lines.
 */
package com.evmerel.zhhq.Gwnz.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.bean.GwnzDaiQianShouBean;
import com.evmerel.zhhq.R;

import java.util.List;

public class GwnlPublicListAdapter extends BaseAdapter {

    private final List<?> list;
    private final Activity context;
    /**
     * Defaults to 0; only the value 1 changes behavior, selecting realName and posttime instead of
     * sendRealName and sendDateTime.
     */
    private int type=0;

    public GwnlPublicListAdapter(Activity context, List<?> listTittle) {
        this.context = context;
        this.list = listTittle;
    }
    public GwnlPublicListAdapter(Activity context, List<?> listTittle,int type) {
        this.context = context;
        this.list = listTittle;
        this.type=type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gwqp_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Any element of another class throws ClassCastException here when its row is bound.
        GwnzDaiQianShouBean.ListBean bean= (GwnzDaiQianShouBean.ListBean) list.get(position);
        // Each text field is written in both branches, so a recycled row never keeps the previous
        // item's text.
        if(!TextUtils.isEmpty(bean.getSlipDesc())){
            holder.circleTV.setText(bean.getSlipDesc());
        }else {
            holder.circleTV.setText("");
        }
        //事由
        if(!TextUtils.isEmpty(bean.getTitle())){
            // The title is parsed as HTML twice. The first pass turns escaped entities into tag
            // text, so "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>", and the second pass renders it.
            Spanned fromHut = Html.fromHtml(bean.getTitle());
            String title = fromHut.toString();
            holder.titleTV.setText(Html.fromHtml(title));
        }else{
            holder.titleTV.setText("");
        }
        // Urgency codes "1", "2" and "3" map to fixed labels in blue, orange and red; any other
        // value, including null, clears the label text and leaves the color from the earlier bind.
        if (TextUtils.equals(bean.getJjcd(),"1")){
            holder.tvJjcd.setText("常规");
            holder.tvJjcd.setTextColor(context.getResources().getColor(R.color.blue));
        }else if (TextUtils.equals(bean.getJjcd(),"2")){
            holder.tvJjcd.setText("紧急");
            holder.tvJjcd.setTextColor(context.getResources().getColor(R.color.orangeColor));
        }else if (TextUtils.equals(bean.getJjcd(),"3")){
            holder.tvJjcd.setText("特急");
            holder.tvJjcd.setTextColor(context.getResources().getColor(R.color.redColor));
        }else {
            holder.tvJjcd.setText("");
        }
        // With type 1 the initiator is the bare real name, while other types add a label before
        // the send name; both use the same time prefix.
        if(type==1){
            if(!TextUtils.isEmpty(bean.getRealName())){
                holder.fqrTV.setText(bean.getRealName());
            }else {
                holder.fqrTV.setText("");
            }
            //更新时间
            if(!TextUtils.isEmpty(bean.getPosttime())){
                holder.eventTimeTV.setText("发起时间: "+bean.getPosttime());
            }else {
                holder.eventTimeTV.setText("");
            }
        }else {
            //发起人
            if(!TextUtils.isEmpty(bean.getSendRealName())){
                holder.fqrTV.setText("发起人："+bean.getSendRealName());
            }else {
                holder.fqrTV.setText("");
            }
            //更新时间
            if(!TextUtils.isEmpty(bean.getSendDateTime())){
                holder.eventTimeTV.setText("发起时间: "+bean.getSendDateTime());
            }else {
                holder.eventTimeTV.setText("");
            }
        }

        //事件编号
        if(!TextUtils.isEmpty(bean.getSlipNo())){
            // The slip number is prefixed with a label only when present; an empty or null number
            // clears the line.
            holder.eventNumberTV.setText("编号："+bean.getSlipNo());
        }else {
            holder.eventNumberTV.setText("");
        }

        return convertView;
    }
    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    @SuppressWarnings("unused")
    class ViewHolder {
        private final TextView circleTV;
        //事由
        private final TextView titleTV;
        //事件编号
        private final TextView eventNumberTV;
        //发起人
        private final TextView fqrTV;
        //更新时间
        private final TextView eventTimeTV;
        private final TextView ztTV;
        //紧急程度
        private final TextView tvJjcd ;
        private final ImageView mutiUploadIV;

        public ViewHolder(View view){
            circleTV=view.findViewById(R.id.tv_circle);
            titleTV=view.findViewById(R.id.tv_event_title);
            eventNumberTV=view.findViewById(R.id.tv_event_number);
            eventTimeTV=view.findViewById(R.id.tv_event_time);
            fqrTV=view.findViewById(R.id.tv_fqr);
            ztTV=view.findViewById(R.id.tv_zt);
            tvJjcd = view.findViewById(R.id.tv_jjcd);
            mutiUploadIV=view.findViewById(R.id.iv_muti_upload);
        }
    }
}
