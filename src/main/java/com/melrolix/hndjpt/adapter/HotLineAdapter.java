/*
 * Binds hotline messages into a two-sided chat list. A message whose owner equals
 * DangjianMainActivity.sessionToken is inflated from the right-hand layout and any other from the
 * left-hand one, and getItemViewType reports the same split, so recycled views are only reused for
 * rows of their own side. Each bind fills in the text, sender, time and an optional quoted
 * original. Tapping the content hands the message to the hosting GongYiHotLineActivity as its
 * reply target.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.activity.GongYiHotLineActivity;
import com.melrolix.hndjpt.entity.MessageLinearBean;

public class HotLineAdapter extends BaseAdapter_<MessageLinearBean> {

    public HotLineAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseHolder getHolder(View view) {
        return new MessageHolder(view);
    }

    public void bindDate2View(BaseHolder holder, int position, final MessageLinearBean message) {
        MessageHolder messageHolder = (MessageHolder) holder;
        messageHolder.content.setText(message.getContent());
        // Owner gyrx is shown with a fixed label and a fixed head image instead of its raw owner
        // text.
        if ("gyrx".equals(message.getOwnner())) {
            messageHolder.userId.setText("巩义热线");
            messageHolder.headerImg.setImageResource(R.drawable.gongyirexian_head);
        } else {
            messageHolder.userId.setText(message.getOwnner());
            // Putting back the drawable captured when the holder was built stops a recycled row
            // from showing the hotline image for a normal sender.
            messageHolder.headerImg.setImageDrawable(messageHolder.defaultHeader);
        }
        messageHolder.time.setText(message.getTime());

        if (message.getOriginal() != null) {
            messageHolder.replyLinear.setVisibility(View.VISIBLE);
            MessageLinearBean bean = message.getOriginal();
            messageHolder.replyTitle.setText("引用 <" + bean.getOwnner() + "> 于 "
                    + bean.getTime() + " 的话:");
            messageHolder.replyContent.setText(bean.getContent());
        } else {
            messageHolder.replyLinear.setVisibility(View.GONE);
        }


        messageHolder.contentLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提供回复功能
                GongYiHotLineActivity activity = (GongYiHotLineActivity) mContext;
                activity.setReplyTarget(message);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        MessageLinearBean entity = list.get(position);
        return DangjianMainActivity.sessionToken.equals(entity.getOwnner()) ? IMsgViewType.IMVT_COM_MSG
                : IMsgViewType.IMVT_TO_MSG;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both IMsgViewType values, since getItemViewType returns 0 or 1 and Android
        // requires every type to be below this count.
        return 2;
    }

    @Override
    public View initView(int position, ViewGroup parent) {
        MessageLinearBean entity = getItem(position);
        return DangjianMainActivity.sessionToken.equals(entity.getOwnner()) ? inflater.inflate(
                R.layout.item_right_gongyi_hotline, parent, false) : inflater
                .inflate(R.layout.item_left_gongyi_hotline, parent, false);
    }


    class MessageHolder extends BaseHolder {
        ImageView headerImg = (ImageView) findViewById(R.id.headerImg);
        /**
         * Read once per holder, straight from the inflated layout, before any bind changes the
         * image.
         */
        Drawable defaultHeader = headerImg.getDrawable();
        TextView time = (TextView) findViewById(R.id.time);
        TextView userId = (TextView) findViewById(R.id.userId);
        TextView content = (TextView) findViewById(R.id.content);
        TextView replyContent = (TextView) findViewById(R.id.replyContent);
        TextView replyTitle = (TextView) findViewById(R.id.replyTitle);
        LinearLayout replyLinear = (LinearLayout) findViewById(R.id.replyLinear);
        LinearLayout contentLinear = (LinearLayout) findViewById(R.id.contentLinear);

        public MessageHolder(View view) {
            super(view);
        }
    }

    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }
}
