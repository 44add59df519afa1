/*
 * Fills news list rows with title, publish time, source and a Picasso-loaded thumbnail. A logo
 * beginning with "http" is loaded as it is. Any other logo is treated as a path and appended to a
 * fixed server base URL. Apart from how the image address is built, both branches fill the row the
 * same way.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class NewsUniconListAdapter extends BaseAdapter_<NewsEntity> {

	public NewsUniconListAdapter(Context context, List<NewsEntity> list) {
		super(context, list);
	}

	@Override
	public View initView(int position, ViewGroup parent) {
		return inflater.inflate(R.layout.news_list_item_view, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new MessageHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, NewsEntity t) {
		MessageHolder messageHolder = (MessageHolder) holder;
		String picStr=t.getLogo();
		if(picStr.startsWith("http")){		
			if(StringUtils.isNotBlank(t.getPublishDate())){
				// The publish date is held as epoch milliseconds in a string; a non-numeric value
				// makes Long.parseLong throw NumberFormatException.
				messageHolder.dateTime.setText(DateUtils.formate(new Date(Long.parseLong(t.getPublishDate())), "yyyy-MM-dd HH:mm"));
			}else{
				// With no publish date, today's date is shown, without the time.
				messageHolder.dateTime.setText(DateUtils.formate(new Date(), "yyyy-MM-dd"));
			}
			// The source line is set when present and cleared otherwise, so a recycled row does not
			// keep the previous item's source.
			if(StringUtils.isNotBlank(t.getOrigin())){
				messageHolder.creater.setText(t.getOrigin());
			}else{
				messageHolder.creater.setText("");
			}
			messageHolder.img.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(picStr).into(messageHolder.img);
		}else{
			if(StringUtils.isNotBlank(t.getPublishDate())){
				messageHolder.dateTime.setText(DateUtils.formate(new Date(Long.parseLong(t.getPublishDate())), "yyyy-MM-dd HH:mm"));
			}else{
				messageHolder.dateTime.setText(DateUtils.formate(new Date(), "yyyy-MM-dd"));
			}
			if(StringUtils.isNotBlank(t.getOrigin())){
				messageHolder.creater.setText(t.getOrigin());
			}else{
				messageHolder.creater.setText("");
			}
			messageHolder.img.setVisibility(View.VISIBLE);
			// The path is concatenated straight onto the base, so it has to start with its own "/"
			// separator.
			Picasso.with(mContext).load("http://203.0.113.10:8081/sms"+picStr).into(messageHolder.img);
		}
		messageHolder.title.setText(t.getTitle());
	

	}

	@Override
	public View initView(LayoutInflater inflater) {
		return null;
	}

	/**
	 * Caches the row's views once per inflated row; only img of the three image views is filled by
	 * bindDate2View.
	 */
	class MessageHolder extends BaseHolder {
		TextView title;
		TextView dateTime;
		ImageView img,img2,img3;
		TextView creater;

		public MessageHolder(View view) {
			super(view);
			title = (TextView) findViewById(R.id.title);
			dateTime = (TextView) findViewById(R.id.dateTime);
			img = (ImageView) findViewById(R.id.img);
			img2 = (ImageView) findViewById(R.id.img2);
			img3 = (ImageView) findViewById(R.id.img3);
			creater = (TextView) findViewById(R.id.creater);
		}

	}

}
