/*
 * Shows the stored download tasks as a scrolling list of text rows inside the SDK's activity. The
 * views are built once in the constructor, and handleIntent and onResume both rebuild the rows
 * from the database. The list therefore shows the latest state whenever the page is opened or
 * comes back to the foreground. Pause and destroy do nothing, and back is never consumed.
 */
package ad.render.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallara.ad.sd.dl.config.DownloadConfig;
import com.dallara.ad.sd.dl.db.DownloadDao;
import com.dallara.ad.sd.dl.model.DownloadInfo2;

import java.util.ArrayList;
import java.util.List;

import ad.loader.AdContainer;

/**
 * The download list of the ad SDK (PxActivity, type "download"): one row per stored task with
 * its title, progress and state, read again on every intent and resume.
 */
public class DownloadPage implements AdContainer {

    public final Activity activity;
    public final ScrollView root;
    public final LinearLayout list;

    public DownloadPage(Activity activity) {
        this.activity = activity;
        root = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // root wraps only list and rows go into list, so the ScrollView keeps its single child.
        root.addView(list);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void handleIntent(Intent intent) {
        refreshList();
    }

    private void refreshList() {
        // Old rows are dropped first, so each refresh replaces the rows rather than appending to
        // them.
        list.removeAllViews();
        List<DownloadInfo2> tasks = new ArrayList<>();
        try {
            // A query failure is only logged, and whatever rows were already read are still shown.
            DownloadDao dao = new DownloadDao(activity, new DownloadConfig());
            tasks.addAll(dao.queryAll());
            tasks.addAll(dao.queryCompleted());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (DownloadInfo2 info : tasks) {
            TextView row = new TextView(activity);
            // Integer percent, e.g. progress 512 of size 2048 gives 25; a size of 0 or less shows
            // 0% instead of dividing by zero.
            int percent = info.size > 0 ? (int) (info.progress * 100 / info.size) : 0;
            row.setText(info.title + "  " + percent + "%  " + stateText(info.status));
            row.setPadding(24, 24, 24, 24);
            list.addView(row);
        }
    }

    private static String stateText(int status) {
        // Statuses 1 and 2 share the downloading label, 3 to 7 map to waiting, paused, completed,
        // failed and cancelled, and any other value shows no label.
        switch (status) {
            case 1:
            case 2:
                return "下载中";
            case 3:
                return "等待中";
            case 4:
                return "已暂停";
            case 5:
                return "已完成";
            case 6:
                return "下载失败";
            case 7:
                return "已取消";
            default:
                return "";
        }
    }

    @Override
    public void onResume() {
        refreshList();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back key to the activity.
        return false;
    }
}
