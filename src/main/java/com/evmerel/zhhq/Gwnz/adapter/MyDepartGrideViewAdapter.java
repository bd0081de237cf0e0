/*
 * Renders one grid cell per child entry, each a single text view showing the entry's real name.
 * The background is chosen by whether the entry's kind is exactly "people". A cell is marked
 * selected when the entry's loginid appears in the id list given at construction. Both lists are
 * kept as the references passed in, so changes a caller makes to them show up the next time cells
 * are bound.
 */
package com.evmerel.zhhq.Gwnz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.bean.ChildBuMenBean;
import com.evmerel.zhhq.R;

import java.util.List;

public class MyDepartGrideViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChildBuMenBean.ListBean> listChildBuMen;
    /**
     * Login ids treated as selected; each cell checks membership with List.contains, a linear
     * scan.
     */
    private List<String> listChildBuMenId;

    public MyDepartGrideViewAdapter(Context context, List<ChildBuMenBean.ListBean> listChildBuMen, List<String> listChildBuMenId) {
        this.context = context;
        this.listChildBuMen = listChildBuMen;
        this.listChildBuMenId = listChildBuMenId;
    }

    @Override
    public int getCount() {
        return listChildBuMen.size();
    }

    @Override
    public Object getItem(int position) {
        return listChildBuMen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     MyViewHolder holder = null;
     // A recycled cell reuses the holder stored in its tag instead of inflating again.
     if(convertView==null){
         convertView = View.inflate(context, R.layout.my_depart_grideview_lyout_item,null);
          holder = new MyViewHolder(convertView);
         convertView.setTag(holder);
     }else{
         holder = (MyViewHolder) convertView.getTag();
     }

     ChildBuMenBean.ListBean listBean = listChildBuMen.get(position);
        String realName = listBean.getRealName();
        if(!TextUtils.isEmpty(realName)){
            holder.tvItem.setText(realName);
        }else{
            // Empty text is set so a recycled cell does not keep the previous name.
            holder.tvItem.setText("");
        }
        String kind = listBean.getKind();
        // Any other kind, including null, gets the second background.
        if(TextUtils.equals(kind,"people")){
            holder.tvItem.setBackgroundResource(R.drawable.depart_selector);
        }else{
            holder.tvItem.setBackgroundResource(R.drawable.depart_selector01);
        }
        // A missing or empty loginid leaves the cell unselected without consulting the id list;
        // otherwise selection is set both ways, so recycled cells never keep a stale state.
        String loginid = listBean.getLoginid();
        if(!TextUtils.isEmpty(loginid)){
            if(listChildBuMenId.contains(loginid)){
                holder.tvItem.setSelected(true);
            }else{
                holder.tvItem.setSelected(false);
            }
        }else{
            holder.tvItem.setSelected(false);
        }
        return convertView;
    }

    static class MyViewHolder{
        private final TextView tvItem;

        public MyViewHolder(View convertView) {
            tvItem = (TextView)convertView.findViewById(R.id.tv_depart_item);
        }
    }
}
