/*
 * Search screen that queries notes as the user types and keeps a history of search keys shown as
 * tappable tags. Text changes, the keyboard action key and tag taps all go through
 * presenter.search, and results come back in onNotesLoaded. onNotesLoaded fills the shared
 * searchResults list that both the adapter and the item decoration read. The history is read
 * through DensityUtils as a JSON array in initViews, grows on the action key and in onStop, is
 * written back in onStop, and is wiped by the clear button. A callback from the adapter shows a
 * lock dialog, which a RESULT_OK return for request 6 dismisses.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity;
import com.minetra.freenote.adapter.SearchLabelAdapter;
import com.minetra.freenote.adapter.TaskListAdapter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.contract.VoidCallback;
import com.minetra.freenote.fragment.PresenterFragment;
import com.minetra.freenote.presenter.SearchPresenter;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.TaskItemDecoration;
import com.minetra.freenote.view.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class SearchActivity extends PresenterActivity<NoteListener, SearchPresenter> implements NoteListener {


    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.del_search_text)
    ImageView del_search_text;
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.clear_btn)
    ImageView clear_btn;
    @BindView(R.id.search_label_bar)
    TagFlowLayout search_label_bar;
    @BindView(R.id.search_content_list)
    RecyclerView search_content_list;//搜索内容条目
    @BindView(R.id.mRlTodoNoSearch)
    RelativeLayout mRlTodoNoSearch;

    /**
     * This same list instance is handed to TaskListAdapter and TaskItemDecoration in initViews. It
     * is therefore cleared and refilled in place, and never reassigned.
     */
    private List<NoteIndex> searchResults;//搜索结果
    /**
     * Latest text of the search box, updated on each change; onStop and the refresh event both
     * reuse it.
     */
    private String currentQuery;
    private String searchKey;
    /**
     * Adds from the action key and from onStop skip keys that are already present. The same list
     * backs labelAdapter.
     */
    private List<String> searchHistory;// 标签记录
    private SearchLabelAdapter labelAdapter;
    private TaskListAdapter taskAdapter;
    private ConfirmDialog lockDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void initViews() {
        lockDialog = new ConfirmDialog(this);
        lockDialog.setContent("未激活隐私箱，请前往激活：我的-隐私箱");
        lockDialog.setCancelText("前往设置");
        lockDialog.setSureText("确认退出");
        lockDialog.setCallback(new SearchDialogListener(this));
        searchResults = new ArrayList<>();
        //历史标签存储
        searchHistory = new ArrayList<>();
        //加载本地标签记录数据
        loadLabelHistory();
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query searches on every keystroke. Clearing the box empties the
                // results and hides the no-result view instead of searching.
                currentQuery = s.toString();
                if (!TextUtils.isEmpty(currentQuery)) {
                    del_search_text.setVisibility(View.VISIBLE);
                } else {
                    del_search_text.setVisibility(View.INVISIBLE);
                    mRlTodoNoSearch.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(currentQuery)) {
                    presenter.search(currentQuery);
                } else {
                    searchResults.clear();
                    // taskAdapter is assigned later in initViews, but this branch only runs on
                    // edits made after initViews has returned.
                    taskAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 监听键盘回车键
        search_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("ZH_FreeNote", "onEditorAction");
                // The action key records the key as analytics event freenote_search_key before the
                // empty check, so empty submissions are reported too.
                searchKey = search_edit_text.getText().toString();
                Map<String, Object> parms = new HashMap<>();
                parms.put("search_key", searchKey);
                MobclickAgent.onEventObject(SearchActivity.this, "freenote_search_key", parms);
                if (TextUtils.isEmpty(searchKey)) {
                    com.dallara.ad.sd.dl.f_2.a(SearchActivity.this, "搜索内容不能为空", 0);
                    // Returning false leaves the action unhandled when the input is empty.
                    return false;
                }
                if (!searchHistory.contains(searchKey)) {
                    searchHistory.add(searchKey);
                }
                // notifyDataChanged redraws the tag bar from searchHistory, so a newly added key
                // shows at once.
                labelAdapter.notifyDataChanged();
                //根据key 搜索并显示
                presenter.search(searchKey);
                //隐藏输入法
                SoftKeyboardHelper.hideKeyboard(v);
                return true;
            }
        });
        del_search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edit_text.setText("");
            }
        });
        labelAdapter = new SearchLabelAdapter(searchHistory);
        search_label_bar.setAdapter(labelAdapter);
        search_label_bar.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag searches immediately. setText then fires onTextChanged, which
                // searches the same key again, and the cursor is moved to the end of the text.
                String key = searchHistory.get(position);
                presenter.search(key);
                search_edit_text.setText(key);
                search_edit_text.setSelection(key.length());
                return true;
            }
        });
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the list in memory and writes an empty string to storage.
                // saveLabelHistory skips an empty list, so the stored value stays empty unless
                // onStop adds a non-empty currentQuery.
                searchHistory.clear();
                labelAdapter.notifyDataChanged();
                clearLabelHistory();
            }
        });
        // 初始化任务列表适配器
        taskAdapter = new TaskListAdapter(this, searchResults);
        taskAdapter.setNoteObserver(new VoidCallback() {
            @Override
            public void onComplete() {
                showLockDialog();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        search_content_list.setLayoutManager(layoutManager);
        // The decoration receives the same results list, so it sees updates without being rebuilt.
        TaskItemDecoration itemDecoration = new TaskItemDecoration(searchResults);
        search_content_list.addItemDecoration(itemDecoration);
        search_content_list.setAdapter(taskAdapter);

    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }


    @Override
    public void onNoteLoaded(NoteIndex note) {

    }

    @Override
    public void onNotesLoaded(List<NoteIndex> notes) {
        // Results are replaced, not appended. A non-empty batch in which every note is locked
        // shows the no-result view and lists nothing. By contrast, 3 results with 1 unlocked lists
        // all 3, locked ones included.
        searchResults.clear();
        if (notes.size() > 0) {
            if (isAllLocked(notes)) {
                mRlTodoNoSearch.setVisibility(View.VISIBLE);
            } else {
                mRlTodoNoSearch.setVisibility(View.INVISIBLE);
                searchResults.addAll(notes);
            }
        } else {
            mRlTodoNoSearch.setVisibility(View.VISIBLE);
        }
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {

    }

    /**
     * A refresh posted as PresenterFragment.RefreshEvent reruns the current query; with an empty
     * box nothing is searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSearchData(PresenterFragment.RefreshEvent event) {
        if (null != presenter && !TextUtils.isEmpty(currentQuery)) {
            presenter.search(currentQuery);
        }
    }

    public void clearLabelHistory() {
        // Writes an empty string rather than removing the entry; loadLabelHistory treats an empty
        // string as no history.
        DensityUtils.putString(this, "label_content", "labels", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 6 matches the request code used by openLockBoxPassword, and only a RESULT_OK
        // return closes the dialog.
        if ((requestCode == 6) && (resultCode == RESULT_OK)) {
            dismissLockDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A query still in the box counts as a history key when leaving the screen, even if the
        // action key was never pressed.
        if (!TextUtils.isEmpty(currentQuery)) {
            if ((null != searchHistory) && !searchHistory.contains(currentQuery)) {
                searchHistory.add(currentQuery);
            }
        }
        //存储
        saveLabelHistory();
    }

    public void dismissLockDialog() {
        if (lockDialog != null) {
            lockDialog.dismiss();
        }
    }

    public void loadLabelHistory() {
        try {
            // The stored value is a JSON array of strings; for example, ["milk","notes"] adds two
            // keys in that order. An unparsable string or a non-string element throws, which is
            // caught and logged, and keys added before the failure stay in the list.
            String jsonStr = DensityUtils.getString(this, "label_content", "labels", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String label = (String) jsonArray.get(i);
                    searchHistory.add(label);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLockBoxPassword() {
        Intent intent = new Intent(this, LockBoxPasswordActivity.class);
        startActivityForResult(intent, 6);
    }

    public void saveLabelHistory() {
        // An empty list is not written, so the previously stored value stays.
        if ((searchHistory != null) && (searchHistory.size() > 0)) {
            JSONArray jsonArray = new JSONArray();
            for (String label : searchHistory) {
                jsonArray.put(label);
            }
            DensityUtils.putString(this, "label_content", "labels", jsonArray.toString());
        }
    }

    public void showLockDialog() {
        if (lockDialog != null) {
            lockDialog.show();
        }
    }
}
