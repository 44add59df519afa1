/*
 * Binds NewsEntity items into news_list_item_view rows through the BaseListAdapter2 hooks, showing
 * title, publish date, origin and a logo image loaded with Picasso. A logo starting with "http" is
 * loaded as given; any other value is treated as a path and prefixed with a fixed server address.
 * Both cases fill the date and origin the same way. The date is a millisecond timestamp shown as
 * yyyy-MM-dd HH:mm, or the current day as yyyy-MM-dd when the publish date is empty.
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

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 新闻列表适配器
 * 
 */
public final class NewsListAdapter2 extends BaseListAdapter2 {

	public NewsListAdapter2(Context context, List list) {
		super(context, list);
	}

	@Override
	public final View createItemView(final int position, final ViewGroup parent) {
		return inflater.inflate(R.layout.news_list_item_view, null);
	}

	@Override
	public final ItemViewHolder createViewHolder(final View view) {
		return new NewsListHolder(view);
	}

	/**
	 * 新闻列表行信息Holder 信息标题 发布日期，列表图片，信息来源
	 * 
	 */
	final class NewsListHolder extends ItemViewHolder {
		TextView titleView; // 标题
		TextView dateView; // 发布日期
		ImageView logoView; // 列表图片
		ImageView img2;
		ImageView img3;
		TextView creatorView; // 信息来源

		public NewsListHolder(View view) {
			super(view);
			titleView = (TextView) findView(R.id.title);
			dateView = (TextView) findView(R.id.dateTime);
			logoView = (ImageView) findView(R.id.img);
			img2 = (ImageView) findView(R.id.img2);
			img3 = (ImageView) findView(R.id.img3);
			creatorView = (TextView) findView(R.id.creater);
		}

	}

	@Override
	public final void bindViewHolder(final ItemViewHolder holder, final int position, final Serializable item) {
		NewsEntity news = (NewsEntity) item;
		NewsListHolder newsListHolder = (NewsListHolder) holder;
		String logoUrl = news.getLogo();
		// getLogo must not be null, or startsWith throws NullPointerException; a relative path
		// such as "/img/a.png" takes the else branch.
		if (logoUrl.startsWith("http")) {
			if (StringUtils.isNotEmpty(news.getPublishDate())) {
				Date date = new Date(Long.parseLong(news.getPublishDate()));
				String dateString = DateUtils.format(date, "yyyy-MM-dd HH:mm");
				newsListHolder.dateView.setText(dateString);
			} else {
				// An empty publish date shows the day the row is bound, without a time.
				newsListHolder.dateView.setText(DateUtils.format(new Date(), "yyyy-MM-dd"));
			}
			// With no origin, the source text is cleared.
			if (StringUtils.isNotEmpty(news.getOrigin())) {
				newsListHolder.creatorView.setText(news.getOrigin());
			} else {
				newsListHolder.creatorView.setText("");
			}

			newsListHolder.logoView.setVisibility(View.VISIBLE);
			// Picasso fetches the image off the main thread and sets it on the view when it
			// arrives.
			Picasso.with(context).load(logoUrl).into(newsListHolder.logoView);
		} else {
			if (StringUtils.isNotEmpty(news.getPublishDate())) {
				Date date = new Date(Long.parseLong(news.getPublishDate()));
				String dateString = DateUtils.format(date, "yyyy-MM-dd HH:mm");
				newsListHolder.dateView.setText(dateString);
			} else {
				newsListHolder.dateView.setText(DateUtils.format(new Date(), "yyyy-MM-dd"));
			}
			if (StringUtils.isNotEmpty(news.getOrigin())) {
				newsListHolder.creatorView.setText(news.getOrigin());
			} else {
				newsListHolder.creatorView.setText("");
			}

			newsListHolder.logoView.setVisibility(View.VISIBLE);
			// The path is appended to the base as is, so a path without a leading slash is joined
			// straight onto it.
			Picasso.with(context).load("http://203.0.113.10:8080/sms" + logoUrl).into(newsListHolder.logoView);
		}
		newsListHolder.titleView.setText(news.getTitle());

	}

	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}
}
