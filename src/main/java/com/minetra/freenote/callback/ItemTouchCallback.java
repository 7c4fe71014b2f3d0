/*
 * ItemTouchHelper callback for reordering by drag only. Drag is allowed in all four directions,
 * swipe is off, and long-press drag is disabled. onMove passes each step to ColumnAdapter.moveItem
 * but ignores drops onto position 0. View holders that implement SimpleListener get onStart when
 * picked up and onEnd in clearView when released.
 */
package com.minetra.freenote.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.adapter.ColumnAdapter;
import com.minetra.freenote.contract.MovableAdapter;
import com.minetra.freenote.contract.SimpleListener;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * 当用户拖拽或滑动Item 发生了变化
     *
     * @return true 发生了位置改变 ，false 没有发生位置改变
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int targetLayoutPosition = target.getLayoutPosition();//目标位置
        int layoutPosition = viewHolder.getLayoutPosition();//当前位置
        // A move whose target is position 0 is ignored, but the item at position 0 can still be
        // dragged to another position.
        if (targetLayoutPosition != 0) {
            if (adapter instanceof MovableAdapter) {
                ColumnAdapter columnAdapter = (ColumnAdapter) adapter;
                // Passes the current and target layout positions, in that order, to the adapter's
                // moveItem.
                columnAdapter.moveItem(layoutPosition, targetLayoutPosition);
            }
        }

        // This returns true even when nothing was moved, so ItemTouchHelper still treats the step
        // as a completed move.
        return true;
    }


    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // actionState
        // ACTION_STATE_IDLE:静止||ACTION_STATE_SWIPE:滑动||ACTION_STATE_DRAG:拖动
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SimpleListener) {
                SimpleListener simpleListener = (SimpleListener) viewHolder;
                simpleListener.onStart();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    /**
     * Left empty because getMovementFlags grants no swipe directions.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs when the dragged holder is released and settled, so onEnd pairs with the onStart
        // call made on pick-up.
        if (viewHolder instanceof SimpleListener) {
            SimpleListener simpleListener = (SimpleListener) viewHolder;
            simpleListener.onEnd();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // The second argument, 0, means no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView,
                                     int animationType,
                                     float animateDx, float animateDy) {
        // Uses ItemTouchHelper's default animation duration unchanged.
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    /**
     * 是否支持长按拖动
     *
     * @return false 表示自定义触发拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only through an explicit
        // ItemTouchHelper.startDrag call.
        return false;
    }
}
