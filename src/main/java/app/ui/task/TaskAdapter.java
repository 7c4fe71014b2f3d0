/*
 * Binds task rows of two view types: rows typed "advert" use the ad layout and all others the news
 * layout. For an ad row, the item's loaded adView is moved into the row's container. It gets a
 * click target that forwards to itemClickCallback with this bind's holder, item, position and view
 * type, so ad clicks reach the same callback as row clicks.
 */
package app.ui.task;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

import app.ui.adapter.MultiTypeAdapter;
import app.ui.holder.BaseViewHolder2;

/**
 * Rows of the task list: a news task shows its title; an "advert" row shows the feed ad view that
 * was loaded for it. A click on an ad view is passed to itemClickCallback like a row click.
 */
public class TaskAdapter extends MultiTypeAdapter<TaskEntity> {

    public static final int TYPE_TASK = 0;
    public static final int TYPE_AD = 1;

    public TaskAdapter(Context context, List<TaskEntity> data, boolean footerEnabled) {
        super(context, data, footerEnabled);
    }

    @Override
    public int getItemType(int position, TaskEntity item) {
        // A null type counts as a task row, since the literal is the receiver of equals.
        return "advert".equals(item.type) ? TYPE_AD : TYPE_TASK;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return viewType == TYPE_AD ? R.layout.item_task_ad : R.layout.item_task_news;
    }

    @Override
    public void bindItem(final BaseViewHolder2 holder, final TaskEntity item, final int position, final int itemViewType) {
        if (itemViewType == TYPE_AD) {
            ViewGroup container = holder.findView(R.id.fv_ad);
            // A recycled holder may still host another item's ad view, so it is cleared first to
            // keep one ad per row.
            container.removeAllViews();
            if (item.adView != null) {
                // A View can have only one parent and addView throws otherwise, so the ad is
                // detached from whatever row showed it before.
                if (item.adView.getParent() != null) {
                    ((ViewGroup) item.adView.getParent()).removeView(item.adView);
                }
                // Replaced on every bind, so clicks carry the current holder and position rather
                // than those of an earlier bind.
                item.adView.setItemClickListener(new AdClickTarget() {
                    @Override
                    public void onItemClick(Object h, Object data, int pos) {
                        if (itemClickCallback != null) {
                            itemClickCallback.onItemClick(holder, item, position, itemViewType);
                        }
                    }
                });
                container.addView(item.adView);
            }
        } else {
            TextView title = holder.findView(R.id.tv_title);
            title.setText(item.title);
        }
    }
}
