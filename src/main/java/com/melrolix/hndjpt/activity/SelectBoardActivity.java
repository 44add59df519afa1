/*
 * Lets the user pick one message template from a grid and carry it into CreatImgTextNewsActivity.
 * A loading dialog opens along with the layout, and initData requests the template list.
 * BoardCallback hides the dialog whether the request succeeds or fails; on success it first fills
 * the boards list and the adapter. Tapping a cell marks it in the adapter and records it in
 * selectedBoard. The confirm control moves on only once a template has been picked, and then
 * closes this screen.
 */
package com.melrolix.hndjpt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.BoardAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.BoardEntity;
import com.melrolix.hndjpt.entity.resp.BoardEntityResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class SelectBoardActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private Context context;

    @ViewInject(id = R.id.gridView, click = "onItemClick")
    GridView gridView;

    TextView backButton;

    @ViewInject(id = R.id.backBtnText, click = "onClick")
    TextView backButtonText;

    @ViewInject(id = R.id.sureTv, click = "onClick")
    TextView sureButton;

    /**
     * Template chosen in the grid; null until a cell is tapped.
     */
    BoardEntity selectedBoard;

    public BoardAdapter boardAdapter;

    /**
     * Starts empty and is replaced by the fetched list, so grid positions index the same list the
     * adapter was last given.
     */
    List<BoardEntity> boards = new ArrayList<BoardEntity>();
    BoardCallback callback = new BoardCallback();
    LoadingDialogView loadingDialog;

    @Override
    public void initContentView() {
        setContentView(R.layout.select_img_text_view);

        context = this;
        // Shown before the request starts and hidden by either callback path.
        this.loadingDialog = new LoadingDialogView(this.context, "正在加载...");
        this.loadingDialog.show();
    }

    @Override
    public void initData() {
        HttpGet createGetRequest = HttpUtils
                .createGetRequest("http://203.0.113.10:8080/sms/rest/msgTemplate/list");
        // The PULL_FROM_START ordinal is passed as the request mode; BoardCallback receives it but
        // does not inspect it.
        new ServerBeansGetterTask<>(
                BoardEntityResp.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), this.callback)
                .execute(new HttpUriRequest[]{createGetRequest});
    }

    @Override
    public void initListener() {
        backButton = (TextView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        // The adapter starts on the empty list, and rows appear once BoardCallback supplies data.
        boardAdapter = new BoardAdapter(context, boards);
        gridView.setAdapter(boardAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton || v == backButtonText) {
            finish();
        } else if (v == sureButton) {
            if (this.selectedBoard == null) {
                Toast.makeText(this.context, "请选择模版", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, CreatImgTextNewsActivity.class);
                // The target screen gets position 10 and the chosen template under the
                // "SelectBoardActivity" key.
                intent.putExtra("key_4_message_position", 10);
                intent.putExtra("SelectBoardActivity", this.selectedBoard);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so going back from the
                // next screen does not return to the picker.
                finish();
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter keeps the highlighted position, and notifyDataSetChanged redraws the grid to
        // show it.
        boardAdapter.setSelectedPositon(position);
        boardAdapter.notifyDataSetChanged();
        this.selectedBoard = boards.get(position);
    }

    final class BoardCallback extends MessageReceiver {

        @Override
        public final void onSuccess(final int mode, boolean isCacheMsg, Serializable object) throws NullPointerException {
            BoardEntityResp resp = (BoardEntityResp) object;
            // Replaces the boards field, so onItemClick reads the fetched list.
            boards = resp.getRespList();
            boardAdapter.updateData(boards);
            loadingDialog.hidden();
        }

        @Override
        public final void processError(Exception e) {
            loadingDialog.hidden();
        }
    }
}
