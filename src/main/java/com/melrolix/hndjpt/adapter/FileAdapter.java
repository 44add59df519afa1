/*
 * Fills a list with FileEntity rows that each show only the file's name. initView inflates the row
 * layout without a parent, getHolder wraps it, and bindDate2View writes the name into the holder's
 * text view.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.FileEntity;

public class FileAdapter extends BaseAdapter<FileEntity> {

    private Context context;
    public FileAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.file_list_view, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, int position, FileEntity file) {
        ViewHolder addressBookHolder = (ViewHolder) holder;
        addressBookHolder.fileNameTv.setText(file.getFileName());
    }

    private class ViewHolder extends BaseHolder{
        TextView fileNameTv;
        public ViewHolder(View view) {
            super(view);
            // The text view is looked up once per inflated row and reused on later binds.
            fileNameTv = (TextView) this.findViewById(R.id.file_name_tv);
        }
    }

}
