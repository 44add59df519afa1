/*
 * Lists NewsEntity items with three row layouts chosen per item: a big image, a multi-image row
 * when logo holds two or more comma-separated paths, and a plain row otherwise. createItemView and
 * getItemViewType apply the same test, so recycling by view type gives bindViewHolder a row with
 * the views its item needs. Each path from logo is appended to a fixed server prefix and loaded
 * with Picasso.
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

public final class NewsListAdapter extends BaseListAdapter2 {

    public NewsListAdapter(Context value1, List value2) {
        super(value1, value2);
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        int layoutId = 0;
        NewsEntity newsEntity = (NewsEntity) data.get(position);
        String logo = newsEntity.getLogo();
        // isBigImg wins first. Otherwise "a.jpg,b.jpg" splits into 2 and gets the multi-image
        // layout, "a.jpg" has no comma and gets the plain one, and "a.jpg," gets plain too,
        // because split drops trailing empty strings and leaves 1 piece.
        if (newsEntity.getIsBigImg()) {
            layoutId = R.layout.news_list_item_view_big_img;
        } else if (StringUtils.isNotEmpty(logo) && logo.contains(",") && logo.split(",").length >= 2) {
            layoutId = R.layout.news_list_item_view_double_or_three_img;
        } else {
            layoutId = R.layout.news_list_item_view;
        }
        return (View) inflater.inflate(layoutId, null);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Rows come from the position-aware createItemView; this overload has no position to
        // choose a layout and returns null.
        return null;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new NewsHolder(view);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position, Serializable item) {
        NewsEntity newsEntity = (NewsEntity) item;
        NewsHolder newsHolder = (NewsHolder) holder;
        String logo = newsEntity.getLogo();
        if (newsEntity.getIsBigImg()) {
            // The whole logo is used as one path; date and origin are not set for big-image or
            // multi-image rows.
            Picasso.with(context).load("http://203.0.113.10:8080/sms" + newsEntity.getLogo()).into(newsHolder.imageView);
        } else if (StringUtils.isNotEmpty(logo)) {
            if (logo.contains(",")) {
                String[] strs = logo.split(",");
                // With two paths the third view turns INVISIBLE, so it keeps its space; with more,
                // only the first three load, so "a,b,c,d" shows a, b and c. A single piece, as
                // from "a.jpg,", matches neither branch and loads nothing.
                if (strs.length == 2) {
                    Picasso.with(context).load("http://203.0.113.10:8080/sms" + strs[0])
                            .into(newsHolder.imageView);
                    Picasso.with(context).load("http://203.0.113.10:8080/sms" + strs[1])
                            .into(newsHolder.imageView2);
                    newsHolder.imageView3.setVisibility(View.INVISIBLE);
                } else if (strs.length > 2) {
                    Picasso.with(context).load("http://203.0.113.10:8080/sms" + strs[0])
                            .into(newsHolder.imageView);
                    Picasso.with(context).load("http://203.0.113.10:8080/sms" + strs[1])
                            .into(newsHolder.imageView2);
                    newsHolder.imageView3.setVisibility(View.VISIBLE);
                    Picasso.with(context).load("http://203.0.113.10:8080/sms" + strs[2])
                            .into(newsHolder.imageView3);
                }
            } else {
                // publishDate is a decimal string of epoch milliseconds; when it is empty, today's
                // date is shown without a time.
                if (StringUtils.isNotEmpty(newsEntity.getPublishDate())) {
                    newsHolder.dateTimeView.setText(DateUtils.format(new Date(Long.parseLong(newsEntity.getPublishDate())), "yyyy-MM-dd HH:mm"));
                } else {
                    newsHolder.dateTimeView.setText(DateUtils.format(new Date(), "yyyy-MM-dd"));
                }
                if (StringUtils.isNotEmpty(newsEntity.getOrigin())) {
                    newsHolder.createrView.setText(newsEntity.getOrigin());
                } else {
                    newsHolder.createrView.setText("");
                }
                // Single-image and no-image items share layout type 0, so visibility is set
                // explicitly both ways for reused rows.
                newsHolder.imageView.setVisibility(View.VISIBLE);
                Picasso.with(context).load("http://203.0.113.10:8080/sms" + logo).into(newsHolder.imageView);
            }
        } else {
            if (StringUtils.isNotEmpty(newsEntity.getPublishDate())) {
                newsHolder.dateTimeView.setText(DateUtils.format(new Date(Long.parseLong(newsEntity.getPublishDate())), "yyyy-MM-dd HH:mm"));
            } else {
                newsHolder.dateTimeView.setText(DateUtils.format(new Date(), "yyyy-MM-dd"));
            }
            if (StringUtils.isNotEmpty(newsEntity.getOrigin())) {
                newsHolder.createrView.setText(newsEntity.getOrigin());
            } else {
                newsHolder.createrView.setText("");
            }
            newsHolder.imageView.setVisibility(View.GONE);
        }
        newsHolder.titleView.setText(newsEntity.getTitle());
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here 0, 1 and 2.
        return 3;
    }

    // The same choice as createItemView, so a recycled row always has the layout its item needs.
    @Override
    public int getItemViewType(int position) {
        NewsEntity newsEntity = (NewsEntity) data.get(position);
        String logo = newsEntity.getLogo();
        // Checked first, so a big-image item whose logo contains commas still gets type 1,
        // matching createItemView.
        if (newsEntity.getIsBigImg()) {
            return 1;
        } else if (StringUtils.isNotEmpty(logo) && logo.contains(",") && logo.split(",").length >= 2) {
            return 2;
        }
        return 0;
    }

    final class NewsHolder extends ItemViewHolder {
        TextView titleView = (TextView) findView(R.id.title);
        TextView dateTimeView = (TextView) findView(R.id.dateTime);
        ImageView imageView = (ImageView) findView(R.id.img);
        ImageView imageView2 = (ImageView) findView(R.id.img2);
        ImageView imageView3 = (ImageView) findView(R.id.img3);
        TextView createrView = (TextView) findView(R.id.creater);

        public NewsHolder(View view) {
            super(view);
        }

    }
}
