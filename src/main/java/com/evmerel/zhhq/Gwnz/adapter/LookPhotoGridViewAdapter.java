/*
 * Feeds a grid of attachments from a list of FileBean entries. getView inflates or reuses a cell,
 * then shows either a scaled remote thumbnail (when the path ends in one of the listed image
 * extensions) or a fixed placeholder icon. It also shows the file name, or blank text when there
 * is none. Taps on the icon are passed to the listener set through setChoeseItemListener,
 * identified by list position; with no listener set, a tap does nothing. The list is kept as the
 * reference passed in, so count and contents follow whatever the caller's list holds when cells
 * are bound.
 */
package com.evmerel.zhhq.Gwnz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evmerel.zhhq.Gwnz.bean.FileBean;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
import com.evmerel.zhhq.R;

import java.util.List;

public class LookPhotoGridViewAdapter extends BaseAdapter {


    private final Context context;
    private final List<FileBean> list;
    /**
     * Optional tap callback, read at click time, so setting it after cells are bound still takes
     * effect.
     */
    private ChoeseItemListener chose;

    public LookPhotoGridViewAdapter(Context context, List<FileBean> list) {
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
        // Ids are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // When Android hands back a recycled cell, its holder comes from the view tag, so
        // inflation and view lookup happen once per cell view.
        MyHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gc_fj_spls,null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }
        FileBean fileBean = list.get(position);
        String filePath = fileBean.getFilePath();
        // The check matches only these exact-case suffixes: "a.JPG" loads a thumbnail, while
        // "a.Jpg" falls to the placeholder, and so does any other ending such as "a.pdf".
        if(filePath.endsWith("png") || filePath.endsWith("jpg") || filePath.endsWith("jpeg")||
                filePath.endsWith("PNG") || filePath.endsWith("JPG") || filePath.endsWith("JPEG")||filePath.endsWith("bmp")|| filePath.endsWith("BMP")){
            // The path is appended to UrlUtils.MAIN_URL, and Glide decodes the image at 240 by 240
            // pixels.
            Glide.with(context).load(UrlUtils.MAIN_URL+filePath).override(240,240).into(holder.ivFj);
        }else{
            // Setting the placeholder here replaces the image a recycled cell showed for a
            // previous entry.
            holder.ivFj.setImageResource(R.drawable.fj);
        }
        if(!TextUtils.isEmpty(fileBean.getFileNme())){
            holder.tvFjName.setText(fileBean.getFileNme());
        }else{
            // Empty text is set rather than skipped, so a recycled cell does not keep the previous
            // file name.
            holder.tvFjName.setText("");
        }
        // A new listener is attached on every bind, capturing this cell's position.
        holder.ivFj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chose != null){
                    chose.choeseItem(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the name text view and icon image view, looked up once per inflated cell.
     */
    static class MyHolder{
        private final TextView tvFjName;
        private final ImageView ivFj;
        public MyHolder(View convertView) {
            tvFjName = (TextView) convertView.findViewById(R.id.tv_fj_name);
            ivFj = (ImageView) convertView.findViewById(R.id.iv_fj);
        }
    }
    public void setChoeseItemListener(ChoeseItemListener chose){
        this.chose = chose;
    }
    /**
     * Receives the position of the tapped cell within this adapter's list.
     */
    interface  ChoeseItemListener{
        void choeseItem(int position);
    }
}
