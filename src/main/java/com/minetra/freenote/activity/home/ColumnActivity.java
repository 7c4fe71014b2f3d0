/*
 * Lets the user pick, add, delete and reorder note categories in a four-column grid, then returns
 * the chosen category name to the caller. The name in the "selected_type" extra marks the starting
 * selection. Tapping a category, the close button or Back all finish with RESULT_OK and the name
 * under "selected_result", which may be null. Additions and deletions change the local list at
 * once and are passed to the presenter, and onColumnsLoaded replaces the whole list.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.adapter.ColumnAdapter;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.callback.ItemTouchCallback;
import com.minetra.freenote.contract.ColumnListener;
import com.minetra.freenote.presenter.ColumnPresenter;
import com.minetra.freenote.view.dialog.ColumnNameDialog;
import com.minetra.freenote.view.dialog.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnActivity extends PresenterActivity<ColumnListener, ColumnPresenter> implements ColumnListener{
    @BindView(R.id.close_column_ac)
    ImageView close_column_ac;

    @BindView(R.id.column_list)
    RecyclerView column_list;
    @BindView(R.id.column_edit_btn)
    TextView column_edit_btn;

    /**
     * True while the adapter is in edit mode; set from both the edit button and the adapter's
     * start and finish callbacks.
     */
    private boolean editMode;

    private ColumnAdapter columnAdapter;
    /**
     * Shared with the adapter, which was built over this instance, so it must be changed in place
     * and never reassigned.
     */
    private List<Column> columns;

    /**
     * Name returned to the caller; it starts from the intent extra and is null when that extra is
     * absent.
     */
    private String selectedColumnName;

    @Override
    public void initViews() {
        selectedColumnName = getIntent().getStringExtra("selected_type");
        columns = new ArrayList<>();


        // The helper goes to the adapter and is attached to the list, so rows can be dragged under
        // the callback's rules.
        ItemTouchHelper.Callback callback = new ItemTouchCallback();
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        column_list.setLayoutManager(layoutManager);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        columnAdapter = new ColumnAdapter(this, helper, columns);
        columnAdapter.setSelectedColumn(selectedColumnName);
        // The button label changes only in these callbacks: "完成" while editing and "编辑" otherwise.
        columnAdapter.setEditModeListener(new ColumnAdapter.OnEditModeListener() {
            @Override
            public void onStart() {
                editMode = true;
                column_edit_btn.setText("完成");
            }

            @Override
            public void onFinish() {
                editMode = false;
                column_edit_btn.setText("编辑");
            }
        });
        columnAdapter.setItemClickListener(new ColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The position indexes the shared list, so it matches what the adapter shows.
                Column clickedColumn = columns.get(position);
                selectedColumnName = clickedColumn.columnName;
                intent.putExtra("selected_result", selectedColumnName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onEditItemClick(View view, int position) {
                confirmDeleteColumn(position);
            }
        });
        columnAdapter.setAddClickListener(new ColumnAdapter.OnAddClickListener() {
            @Override
            public void onAddClick(View view) {
                showAddColumnDialog();
            }
        });
        column_list.setAdapter(columnAdapter);
        helper.attachToRecyclerView(column_list);

        column_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and passes the new value to the adapter.
                if(!editMode){
                    editMode = true;
                    editMode = true;
                }else{
                    editMode = false;
                }
                columnAdapter.setEditMode(editMode);
            }
        });

        close_column_ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedColumn();
            }
        });

    }

    @Override
    protected void loadData() {
        presenter.loadColumns();
    }

    @Override
    protected ColumnPresenter createPresenter() {
        return new ColumnPresenter();
    }

    @Override
    public void onColumnsLoaded(List<Column> columns) {
        // Refilling in place keeps the adapter's list the same instance.
        this.columns.clear();
        this.columns.addAll(columns);
        columnAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_column;
    }


    private void showAddColumnDialog() {
        ColumnNameDialog dialog = new ColumnNameDialog(this);
        dialog.setCallback(new ColumnNameDialog.ColumnNameCallback() {
            @Override
            public void onConfirm(String columnName) {
                // isSpace is true for null, empty or whitespace-only names, which are refused with
                // a short toast.
                if (!StringUtils.isSpace(columnName)) {
                    Column newColumn = new Column();
                    newColumn.columnName = columnName;
                    newColumn.selected = false;

                    // Sort is one past the current count, so with three categories the new one
                    // gets 4. It is added to the end of the local list before the presenter is
                    // told.
                    newColumn.Sort = columns.size() + 1;
                    columns.add(newColumn);
                    presenter.addColumn(newColumn);
                    columnAdapter.notifyDataSetChanged();
                    // Reports an analytics event carrying the new name.
                    Map<String, Object> columnMap = new HashMap<>();
                    columnMap.put("column_name", columnName);
                    MobclickAgent.onEventObject(ColumnActivity.this, "freenote_add_column", columnMap);

                } else {
                    Toast.makeText(ColumnActivity.this, "分类名称无效", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void confirmDeleteColumn(int location) {
        ConfirmDialog dialog = new ConfirmDialog(ColumnActivity.this);
        dialog.setContent("删除后，该分类下的所有笔记都将删除");
        dialog.setSureText("确认删除");
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onSure(View view) {
                // location is the position captured when the dialog was opened.
                int deletedPos = location;
                Column deletedColumn = columns.get(deletedPos);
                columns.remove(deletedColumn);
                // If the removed category was selected, selection moves to the first remaining
                // one, or to null when none remain. With A, B and C and B selected, deleting index
                // 1 selects A.
                if (selectedColumnName != null && selectedColumnName.equals(deletedColumn.columnName)) {
                    selectedColumnName = columns.isEmpty() ? null : columns.get(0).columnName;
                    columnAdapter.setSelectedColumn(selectedColumnName);
                }
                // The presenter gets the removed object after the local list has already dropped
                // it.
                presenter.deleteColumn(deletedColumn);
                columnAdapter.notifyDataSetChanged();
                columnAdapter.notifyItemRemoved(deletedPos);
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("selected_result", selectedColumnName);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void returnSelectedColumn() {
        Intent intent = new Intent();
        intent.putExtra("selected_result", selectedColumnName);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        // Logs each category name in current list order before teardown.
        for (Column item : columns) {
            Log.d("ZH_FreeNote", "currentPosition : " + item.columnName);
        }
        super.onDestroy();
    }
}
