/*
 * Shows help search results in a list and opens HelpActivity for the chosen entry. initData sends
 * one GET request for the search data through ServerBeansGetterTask, and the answer reaches
 * SearchResultCallback. The callback keeps a non-empty result list in results; otherwise it
 * attaches the empty view. Typing in the search box is passed to SearchTextWatcher.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.SearchResultAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SearchResultEntity;
import com.melrolix.hndjpt.entity.resp.SearchResultResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.back_btn)
    TextView backButton;
    @ViewInject(id = R.id.condition)
    EditText searchInput;
    @ViewInject(id = R.id.resultList, itemClick = "onItemClick")
    ListView resultListView;
    @ViewInject(id = R.id.emptyView)
    TextView emptyView;

    SearchResultAdapter resultAdapter;
    TextWatcher textWatcher = new SearchTextWatcher(this);
    Handler handler = new SearchResultHandler(this);
    List<SearchResultEntity> results = new ArrayList<SearchResultEntity>();
    /**
     * Receives the outcome of the search request started in initData.
     */
    SearchResultCallback callback = new SearchResultCallback();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initData() {
        super.initData();
        this.resultAdapter = new SearchResultAdapter(this);
        this.resultListView.setAdapter(resultAdapter);
        HttpGet request = HttpUtils
                .createGetRequest("http://203.0.113.10:8081/help_json/search.json");
        // The request runs in the background, and its result arrives later through callback.
        new ServerBeansGetterTask<>(SearchResultResp.class, callback)
                .execute(new HttpUriRequest[]{request});
    }

    @Override
    public void initListener() {
        super.initListener();
        searchInput.addTextChangedListener(textWatcher);
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The entry's URL is handed to HelpActivity under the "mark" extra.
        SearchResultEntity searchResult = (SearchResultEntity) parent
                .getItemAtPosition(position);
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("mark", searchResult.getUrl());
        startActivity(intent);
    }

    final class SearchResultCallback extends MessageReceiver {

        @Override
        public final void onSuccess(int mode, boolean isCacheMsg,
                                    Serializable object) throws NullPointerException {
            SearchResultResp resp = (SearchResultResp) object;

            // A missing response, an empty list or a failed request all end with the empty view
            // attached to the list.
            if (null == resp) {
                resultListView.setEmptyView(emptyView);
            } else {
                if (resp.getResultList().size() <= 0) {
                    resultListView.setEmptyView(emptyView);
                } else {
                    // The results field is replaced by the server's list.
                    results = resp.getResultList();
                }
            }
        }

        @Override
        public final void processError(Exception e) {
            resultListView.setEmptyView(emptyView);
        }
    }
}
