/*
 * Callback for news data loading, with one method each for the tab list, the tasks of a given cid,
 * and the news config.
 */
package app.news.callback;

import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

public interface NewsCallback {
    
    /**
     * 当标签页加载完成时调用
     */
    void onTabsLoaded(List<NewsTabEntity> tabs);
    
    void onTasksLoaded(String cid, List<TaskEntity> tasks);
    
    void onConfigLoaded(NewsConfig config);
}
