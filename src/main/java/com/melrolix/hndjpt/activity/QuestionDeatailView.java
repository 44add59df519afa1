/*
 * Displays a questionnaire message taken from HomeFragment.pendingMessage, which must be set
 * before this screen starts. Its title and summary are shown with "</br>" turned into line breaks.
 * Its content, a JSON array, becomes one Message per question for QuestionAdapter. Each row builds
 * its own check boxes or radio buttons from the question's options, according to the question
 * type. A tap on the line view opens MessageStepListActivity for the same message.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.BaseListAdapter;
import com.melrolix.hndjpt.adapter.ItemViewHolder;
import com.melrolix.hndjpt.entity.Message;
import com.melrolix.hndjpt.entity.QuestionOptions;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionDeatailView extends BaseActivity implements View.OnClickListener {

    Context context;
    TextView backButton;

    @ViewInject(click = "onClick", id = R.id.backBtnText)
    TextView backButtonText;

    @ViewInject(click = "onItemClick", id = R.id.question_listview)
    ListView questionListView;
    @ViewInject(id = R.id.question_title)
    TextView titleView;

    @ViewInject(click = "onClick", id = R.id.line)
    TextView lineView;
    @ViewInject(id = R.id.question_content)
    TextView contentView;
    /**
     * The message being shown; it is also passed on to MessageStepListActivity.
     */
    Message message;
    /**
     * One entry per question parsed from the message content; cleared at the start of each
     * initData.
     */
    List<Message> messageList = new ArrayList<Message>();

    @Override
    public void initContentView() {
        setContentView(R.layout.question_detail_view);
        context = this;
        // backBtn is not bound through ViewInject, so its listener is attached by hand here.
        backButton = (TextView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
    }


    @Override
    public void initData() {
        messageList.clear();

        // Read from a static field, so the message HomeFragment last stored is the one shown; a
        // null value fails at the title check below.
        message = HomeFragment.pendingMessage;

        if (StringUtils.isNotEmpty(message.getTitle())) {
            titleView.setText(message.getTitle().replace("</br>", "\n"));
        }
        if (StringUtils.isNotEmpty(message.getSummary())) {
            contentView.setText(message.getSummary().replace("</br>", "\n"));
        }

        // The content is expected to be a JSON array of question objects.
        JSONArray jsonArray = JSONArray.parseArray(message.getContent());
        if (jsonArray.size() > 0) {
            JSONObject jsonObject;
            for (int i = 0, len = jsonArray.size(); i < len; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    // Each object is turned back into JSON text and parsed into a Message; null
                    // entries are skipped, so the list can be shorter than the array.
                    messageList.add(JSON.parseObject(JSON.toJSONString(jsonObject), Message.class));
                }
            }
        }

        // The static flag from MessageAllListActivity hides the line view, which removes the way
        // into the step list.
        if (MessageAllListActivity.needRefresh) {
            lineView.setVisibility(View.GONE);
        }

        QuestionAdapter questionAdapter = new QuestionAdapter(this.context, messageList);
        questionListView.setAdapter(questionAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton || v == backButtonText) {
            finish();
        } else if (v == lineView) {
            Intent intent = new Intent();
            intent.setClass(this.context, MessageStepListActivity.class);
            intent.putExtra("key_message_entity", message);
            // The step list is opened at position 0.
            intent.putExtra("key_4_message_position", 0);
            startActivity(intent);
        }
    }

    final class QuestionAdapter extends BaseListAdapter {

        public QuestionAdapter(Context context, List<Message> list) {
            super(context, list);
        }

        @Override
        public View createItemView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.question_detain_item_view, null);
        }

        @Override
        public ItemViewHolder createViewHolder(View contentView) {
            return new QuestionAdapter.QuestionViewHolder(contentView);
        }

        @Override
        public void bindViewHolder(ItemViewHolder holder, int position, Serializable data) {
            Message message = (Message) data;
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            questionViewHolder.titleView.setText(message.getQuestion());
            // Rows are recycled, so both option containers are emptied before the new question's
            // options are added.
            questionViewHolder.layoutView.removeAllViews();
            questionViewHolder.radioGroup.removeAllViews();

            // Type "1" gets check boxes in the RelativeLayout and type "0" gets radio buttons in
            // the RadioGroup; any other type shows only the question text.
            if ("1".equals(message.getType())) {
                addCheckBoxOptions(QuestionDeatailView.this.context, questionViewHolder.layoutView, message.getQuestionOptions());
            } else if ("0".equals(message.getType())) {
                addRadioOptions(QuestionDeatailView.this.context, questionViewHolder.radioGroup, message.getQuestionOptions());
            }

        }

        RelativeLayout.LayoutParams layoutParams = null;
        /**
         * View id counter shared by every row and both option kinds. It rises by 10 per option and
         * is never reset, so ids keep growing for the adapter's lifetime; for example, the first
         * three options get 1010, 1020 and 1030.
         */
        int optionId = 1000;
        CheckBox checkBox = null;
        RadioButton radioButton = null;

        /**
         * Adds one check box per option. The first is pinned to the top-left of the layout, and
         * each later one is placed below the previous box and left-aligned with it, found by the
         * id just before its own.
         */
        private void addCheckBoxOptions(Context context, RelativeLayout layout, List<QuestionOptions> options) {
            layout.removeAllViews();

            int optionSize = options.size();
            QuestionOptions option;
            for (int i = 0; i < optionSize; i++) {
                option = options.get(i);

                checkBox = new CheckBox(context);
                checkBox.setId(optionId += 10);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    // optionId - 10 is the id given to the previous option, for example 1010 when
                    // this box got 1020.
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, optionId - 10);
                    layoutParams.addRule(RelativeLayout.BELOW, optionId - 10);
                }
                checkBox.setText(option.getOptionValue());
                checkBox.setLayoutParams(layoutParams);

                layout.addView(checkBox);
            }
        }


        /**
         * Builds radio buttons with the same id chain and layout rules as addCheckBoxOptions;
         * inside a RadioGroup, at most one of them can be checked at a time.
         */
        private void addRadioOptions(Context context, RadioGroup radioGroup, List<QuestionOptions> options) {
            radioGroup.removeAllViews();

            int optionSize = options.size();
            QuestionOptions option;
            for (int i = 0; i < optionSize; i++) {
                option = options.get(i);

                radioButton = new RadioButton(context);
                radioButton.setId(optionId += 10);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, optionId - 10);
                    layoutParams.addRule(RelativeLayout.BELOW, optionId - 10);
                }
                radioButton.setText(option.getOptionValue());
                radioButton.setLayoutParams(layoutParams);

                radioGroup.addView(radioButton);
            }
        }

        /**
         * Holds one row's title text, check-box container and radio group, looked up once when the
         * row view is created.
         */
        final class QuestionViewHolder extends ItemViewHolder {
            public TextView titleView;
            public RelativeLayout layoutView;
            public RadioGroup radioGroup;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.titleTv);
                layoutView = (RelativeLayout) itemView.findViewById(R.id.question_layout);
                radioGroup = (RadioGroup) itemView.findViewById(R.id.radiolayout);
            }
        }
    }
}
