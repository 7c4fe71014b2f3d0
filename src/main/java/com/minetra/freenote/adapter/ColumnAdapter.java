/*
 * RecyclerView adapter for the column list, with a normal mode and an edit mode. Rows are the
 * shared columns list plus one trailing add button. Tapping a column reports onItemClick or
 * onEditItemClick depending on editMode, and a long press switches to edit mode and starts a drag
 * through the given ItemTouchHelper. moveItem reorders the list while dragging, and
 * ColumnHolder.onEnd writes each column's index as its sort value and saves the whole list via
 * ColumnManager. setEditMode and setSelectedColumn drive how rows are styled on the next bind.
 */
package com.minetra.freenote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallara.ad.sd.download.f_2;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.column.repository.ColumnManager;
import com.minetra.freenote.contract.Placeholder;
import com.minetra.freenote.contract.SimpleListener;
import com.minetra.freenote.view.dialog.ColumnNameDialog;

import java.util.Collections;
import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Placeholder {
    ColumnManager columnManager;
    private boolean editMode;
    /**
     * Held by reference, not copied: moveItem and onEnd reorder and re-sort the caller's list
     * directly.
     */
    List<Column> columns;
    private Context context;
    private OnEditModeListener editListener;
    private ItemTouchHelper itemTouchHelper;
    private ColumnNameDialog columnDialog;
    private OnItemClickListener itemClickListener;//click callback.
    /**
     * Name drawn with the selected style in normal mode; set to "全部" when none is given.
     */
    private String selectedColumnName;
    private OnAddClickListener addClickListener;

    /**
     * Adds one extra row for the add button; for example, 3 columns give 4 items, the last at
     * position 3.
     */
    @Override
    public int getItemCount() {
        return columns.size() + 1;
    }

    /**
     * onEditItemClick is used in edit mode and onItemClick otherwise; both get the row's current
     * layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onEditItemClick(View view, int position);
    }

    /**
     * Type 1 is used only for the position right after the last column, the add row; every column
     * row is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == columns.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColumnHolder) {
            final ColumnHolder columnHolder = (ColumnHolder) holder;
            columnHolder.column_item_close_btn.setVisibility(View.GONE);
            Column column = columns.get(position);
            columnHolder.txt_des.setText(column.columnName);
            // getLayoutPosition is read at click time, not the bound position, so a row moved by
            // drag without rebinding still reports where it now is.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener.onEditItemClick(v, holder.getLayoutPosition());
                        }
                    }
                    Log.d("ZH_FreeNote", "click");

                }

            });
            // A long press enters edit mode only once, with a full refresh plus onStart, and drags
            // any row except position 0. Returning false leaves the event unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editMode) {
                        editMode = true;
                        notifyDataSetChanged();
                        if (editListener != null) {
                            editListener.onStart();
                        }
                    }
                    if (holder.getLayoutPosition() != 0) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });

            // In edit mode the four built-in names keep the plain style with no close button, and
            // every other column shows its close button. Selection colours apply only outside edit
            // mode.
            if (editMode) {
                Column column1 = columns.get(position);
                if ("全部".equals(column1.columnName) || "随记".equals(column1.columnName) || "工作".equals(column1.columnName) || "待办".equals(column1.columnName)) {
                    resetHolderStyle((ColumnHolder) holder);
                } else {
                    resetHolderStyle(columnHolder);
                    columnHolder.column_item_close_btn.setVisibility(View.VISIBLE);
                }
            } else {
                final ColumnHolder columnHolder1 = (ColumnHolder) holder;
                if (column.getColumnName().equals(selectedColumnName)) {
                    columnHolder1.txt_des.setTextColor(context.getResources().getColor(R.color.d_FF6864));
                    columnHolder1.txt_des.setBackground(context.getResources().getDrawable(R.drawable.column_item_selected));
                } else {
                    columnHolder1.txt_des.setTextColor(context.getResources().getColor(R.color.color_515153));
                    columnHolder1.txt_des.setBackground(context.getResources().getDrawable(R.drawable.column_item_bg));
                }
                columnHolder.column_item_close_btn.setVisibility(View.GONE);
            }

        } else if (holder instanceof ColumnAddHolder) {
            ColumnAddHolder columnAddHolder = (ColumnAddHolder) holder;
            columnAddHolder.column_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addClickListener != null) {
                        addClickListener.onAddClick(v);
                    }
                }
            });
        }
    }

    /**
     * viewType 1 inflates the add row and anything else a column row, matching getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_item_add, viewGroup, false);
            holder = new ColumnAdapter.ColumnAddHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_item, viewGroup, false);
            holder = new ColumnAdapter.ColumnHolder(view);
        }
        return holder;
    }

    /**
     * The dialog's callback gets this adapter through ColumnAddListener.
     */
    public ColumnAdapter(Context context, ItemTouchHelper itemTouchHelper, List<Column> columns) {
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        this.columns = columns;
        columnManager = ColumnManager.getInstance();
        columnDialog = new ColumnNameDialog(this.context);
        columnDialog.setCallback(new ColumnAddListener(this));
    }

    /**
     * Column row. onStart enlarges it to 1.2x unless it reads "全部", and onEnd restores the scale
     * and saves the list through ColumnManager.
     */
    public class ColumnHolder extends RecyclerView.ViewHolder implements SimpleListener {
        @BindView(R.id.txt_des)
        TextView txt_des;
        @BindView(R.id.column_item_close_btn)
        ImageView column_item_close_btn;

        public ColumnHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onStart() {
            if ("全部".equals(txt_des.getText().toString())) {
                return;
            }
            //选中
            itemView.setScaleX(1.2f);
            itemView.setScaleY(1.2f);
            Log.d("ZH_FreeNote", "OnDragVHListener selected");
        }

        @Override
        public void onEnd() {
            itemView.setScaleX(1);
            itemView.setScaleY(1);

            //更新子项
            updateSortOrder(columns);
            columnManager.saveAll(columns);
            Log.d("ZH_FreeNote", "OnDragVHListener finished");
        }
    }

    /**
     * Holder for the trailing add row; its SimpleListener callbacks do nothing.
     */
    public class ColumnAddHolder extends RecyclerView.ViewHolder implements SimpleListener {
        @BindView(R.id.column_add)
        FrameLayout column_add;

        public ColumnAddHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }
    }

    //show the selected column with color
    public void setSelectedColumn(String columnNameSelected) {
        // Null and empty both fall back to "全部". Nothing is refreshed here, so the change shows
        // only after the next bind or notify.
        if (TextUtils.isEmpty(columnNameSelected)) {
            selectedColumnName = "全部";
        } else {
            selectedColumnName = columnNameSelected;
        }
    }

    /**
     * Applies the default text colour and background, used for every column row in edit mode.
     */
    public void resetHolderStyle(ColumnHolder holder2) {
        holder2.txt_des.setTextColor(context.getResources().getColor(R.color.color_515153));
        holder2.txt_des.setBackground(context.getResources().getDrawable(R.drawable.column_item_bg));
    }

    /**
     * The move is refused when targetPosition reaches the add row; for example, with 5 columns a
     * target of 5 returns early. After the swap, f_2.a is called three times on a subList view of
     * the rows between the two positions: target+1..current when moving up, and current..target-1
     * when moving down. Because a subList writes through, whatever f_2.a changes lands in columns.
     * For example, moving 1 to 4 gives a 3-item view with end2 = 2 and calls (0,0), (1,2), (0,2).
     */
    public void moveItem(int currentPosition, int targetPosition) {
        if (targetPosition >= columns.size()) {
            return;
        }
        Collections.swap(columns, currentPosition, targetPosition);
        if (targetPosition < currentPosition) {
            List<Column> subList = columns.subList(targetPosition + 1, currentPosition + 1);
            int end = subList.size() - 1;
            f_2.a(end, end, subList);
            f_2.a(0, end - 1, subList);
            f_2.a(0, end, subList);
        } else {
            List<Column> subList2 = columns.subList(currentPosition, targetPosition);
            int end2 = subList2.size() - 1;
            f_2.a(0, 1 - 1, subList2);
            f_2.a(1, end2, subList2);
            f_2.a(0, end2, subList2);
        }
        notifyItemMoved(currentPosition, targetPosition);
        Log.d("ZH_FreeNote", "currentPosition : " + currentPosition + " targetPosition : " + targetPosition + "___" + columns.get(targetPosition).columnName);
    }

    /**
     * Sort equals list index; for example, [全部, 随记, 工作] gets 0, 1, 2.
     */
    private void updateSortOrder(List<Column> columns) {
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            column.setSort(i);
        }
    }

    /**
     * Told when edit mode starts, by long press or setEditMode(true), and when it ends, by
     * setEditMode(false) only.
     */
    public interface OnEditModeListener {
        void onStart();

        void onFinish();
    }

    /**
     * Unlike the long press, this always refreshes and calls onStart or onFinish, even if the mode
     * did not change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
        if (editListener != null) {
            if (this.editMode) {
                editListener.onStart();
            } else {
                editListener.onFinish();
            }
        }
    }

    public void setEditModeListener(OnEditModeListener listener) {
        this.editListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick(View view);
    }

    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }
}
