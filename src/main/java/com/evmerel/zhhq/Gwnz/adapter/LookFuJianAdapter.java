/*
 * Lists attachments, one row per entry, with the file name, a line combining uploader name and
 * post time, and an icon. The icon depends on how the file name ends: image names load the file
 * itself from UrlUtils.MAIN_URL plus the entry's path, and other known endings load a bundled type
 * icon, all scaled to 240 by 240.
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
import com.evmerel.zhhq.Gwnz.bean.FuJianListBean;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
import com.evmerel.zhhq.R;

import java.util.List;

/**
 * 查看附件
 */
public class LookFuJianAdapter extends BaseAdapter {

    private final Context context;
    private final List<FuJianListBean.ListBean> list;

    public LookFuJianAdapter(Context context, List<FuJianListBean.ListBean> listTittle) {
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
        ViewHolder holder;
        if(convertView ==null){
            // The holder is filled field by field right after inflation and stored in the tag, so
            // later binds reuse these three views.
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gwnz_fj_new, null);
            //附件
            holder.fjTV = convertView.findViewById(R.id.tv_fj);
            //所属对象
            holder.tvScdx=convertView.findViewById(R.id.tv_scdx);
            holder.ivCom=convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        FuJianListBean.ListBean bean = list.get(position);
        //附件
        if(!TextUtils.isEmpty(bean.getName())) {
            holder.fjTV.setText(bean.getName());
        }else {
            holder.fjTV.setText("");
        }

        // Parts are added only when present: realName "A" with posttime "T" gives "A  T", a
        // missing name gives "  T" with two leading spaces, and both missing give empty text.
        String name ="";
        if(!TextUtils.isEmpty(bean.getRealName())) {
            name += bean.getRealName();
        }
        if(!TextUtils.isEmpty(bean.getPosttime())) {
            name+="  ";
            name+=bean.getPosttime();
        }
        holder.tvScdx.setText(name);
        // A null name becomes empty so the endsWith checks below cannot throw; an empty name falls
        // through to the generic icon.
        String fileName = bean.getName() == null ? "" : bean.getName();
        // Built for every row, but loaded only when the name has an image ending.
        String imagePath= UrlUtils.MAIN_URL+bean.getPath();
        // Endings match only in all-lower or all-upper case, so "Report.Pdf" gets the generic
        // icon.
        if(fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("jpeg") || fileName.endsWith("PNG") || fileName.endsWith("JPG")
                || fileName.endsWith("JPEG")|| fileName.endsWith("bmp") || fileName.endsWith("BMP")) {
            Glide.with(context).load(imagePath).override(240, 240).into(holder.ivCom);
        }else if(fileName.endsWith("text") || fileName.endsWith("txt") || fileName.endsWith("TEXT") || fileName.endsWith("TXT")) {
            Glide.with(context).load(R.drawable.fj_txt).override(240, 240).into(holder.ivCom);
        }else if(fileName.endsWith("htm") || fileName.endsWith("HTM") || fileName.endsWith("html") || fileName.endsWith("HTML")) {
            // Names ending in htm or html get the same generic icon as unknown types.
            Glide.with(context).load(R.drawable.fj_common).override(240, 240).into(holder.ivCom);
        }else if(fileName.endsWith("doc") || fileName.endsWith("docx") || fileName.endsWith("DOC") || fileName.endsWith("DOCX")) {
            Glide.with(context).load(R.drawable.fj_word).override(240, 240).into(holder.ivCom);
        }else if(fileName.endsWith("xls") || fileName.endsWith("xlsx") || fileName.endsWith("XLS") || fileName.endsWith("XLSX")) {
            Glide.with(context).load(R.drawable.fj_excel).override(240, 240).into(holder.ivCom);
        }else if(fileName.endsWith("pdf") || fileName.endsWith("PDF")){
            Glide.with(context).load(R.drawable.fj_pdf).override(240, 240).into(holder.ivCom);
        }else if(fileName.endsWith("ppt") || fileName.endsWith("pptx") || fileName.endsWith("PPT") || fileName.endsWith("PPTX")){
            Glide.with(context).load(R.drawable.fj_ppt).override(240, 240).into(holder.ivCom);
        }else {
            Glide.with(context).load(R.drawable.fj_common).override(240, 240).into(holder.ivCom);
        }

        return convertView;
    }
    /**
     * A non-static inner class whose public fields getView assigns directly after inflation.
     */
    class ViewHolder{
        public TextView fjTV;
        public TextView tvScdx;
        public ImageView ivCom;
    }
}
