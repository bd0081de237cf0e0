/*
 * Binds a list of department entries to rows that show each entry's dictName and mirror its
 * isSelector flag in the row's selected state. Each inflated row keeps its holder in the view tag,
 * so the one TextView lookup runs only once per inflated row.
 */
package com.evmerel.zhhq.Gwnz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.bean.BuMenBean;
import com.evmerel.zhhq.R;

import java.util.List;

/**
 * 部门
 */
public class BuMenSearchLvAdapter extends BaseAdapter{

    private final Context context;
    /**
     * Held by reference from the constructor, so rows reflect changes to the caller's list once
     * notifyDataSetChanged is called.
     */
    private List<BuMenBean.ListBean> listBuMen;

    public BuMenSearchLvAdapter(Context context, List<BuMenBean.ListBean> listBuMen) {
        this.context = context;
        this.listBuMen = listBuMen;
    }

    @Override
    public int getCount() {
        return listBuMen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBuMen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.my_depart_lv_lyout_item,null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        BuMenBean.ListBean bean = listBuMen.get(position);
        String title = bean.getDictName();
        // A null or empty name is set to empty text on purpose, because a recycled row would
        // otherwise keep the previous entry's name.
        if(!TextUtils.isEmpty(title)){
            holder.tvItem.setText(title);
        }else{
            holder.tvItem.setText("");
        }
        // The selected state is read from the bean on every bind, so a recycled row never carries
        // over another entry's highlight.
        holder.tvItem.setSelected(bean.isSelector());
        return convertView;
    }

    static class MyViewHolder {

        private final TextView tvItem;

        public MyViewHolder(View view) {
            tvItem = view.findViewById(R.id.tv_search_item_bumen);
        }
    }
}
