package app.ui.task;

import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import app.ui.listener.ItemCallback;

/**
 * Click on an ad row of the task list. The ad views call it as onItemClick, onAdClick or
 * clicked; all three are the same click.
 */
public interface AdClickTarget extends ItemCallback<TaskEntity> {

    void onItemClick(Object holder, Object data, int position);

    default void onAdClick(Object holder, Object data, int position) {
        onItemClick(holder, data, position);
    }

    @Override
    default void clicked(Object holder, Object data, int position) {
        onItemClick(holder, data, position);
    }
}
