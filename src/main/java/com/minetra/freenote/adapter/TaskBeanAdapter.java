/*
 * Binds each TaskBean of the given list to one RecyclerView row. The adapter keeps the caller's
 * list itself, not a copy, so changes to that list show only after the caller notifies the
 * adapter.
 */
package com.minetra.freenote.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.TaskBean;

import java.util.List;

/**
 * Rows of the legacy task tabs: title, first text, label names, reminder and the task's time.
 */
public class TaskBeanAdapter extends RecyclerView.Adapter<TaskBeanAdapter.TaskHolder> {
    private final List<TaskBean> tasks;

    public TaskBeanAdapter(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ry_legacy_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        TaskBean task = tasks.get(position);
        holder.title.setText(task.title);
        holder.content.setText(task.content);
        StringBuilder labels = new StringBuilder();
        if (task.labelBeanList != null) {
            for (LabelBean label : task.labelBeanList) {
                // The separator goes only between names: labels "Work" and "Home" give "Work ·
                // Home". With a null or empty label list the text is empty and the row hides it
                // below.
                labels.append(labels.length() == 0 ? "" : " · ").append(label.title);
            }
        }
        holder.labels.setText(labels);
        holder.labels.setVisibility(labels.length() == 0 ? View.GONE : View.VISIBLE);
        // The reminder gets a prefix, and it is hidden when remindTime is null or empty.
        holder.remind.setText(TextUtils.isEmpty(task.remindTime) ? "" : "提醒 " + task.remindTime);
        holder.remind.setVisibility(TextUtils.isEmpty(task.remindTime) ? View.GONE : View.VISIBLE);
        // The week text is appended after a space only when it is not null.
        holder.time.setText(task.makeTime + (task.week == null ? "" : " " + task.week));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets text and
     * visibility.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView labels;
        final TextView remind;
        final TextView time;

        TaskHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.legacy_task_title);
            content = itemView.findViewById(R.id.legacy_task_content);
            labels = itemView.findViewById(R.id.legacy_task_labels);
            remind = itemView.findViewById(R.id.legacy_task_remind);
            time = itemView.findViewById(R.id.legacy_task_time);
        }
    }
}
