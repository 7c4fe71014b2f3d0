package com.dallara.ad.sd.dl.engine.task;

import com.dallara.ad.download.engine.TaskSink;
import com.dallara.ad.download.engine.task.DownloadTask;
import com.dallara.ad.sd.dl.model.DownloadInfo2;

/**
 * The first step of a download (probe the file, cache the icon, split into blocks):
 * com.dallara.ad.download.engine.task.DownloadTask under the name the manager uses.
 */
public class SingleBlockTask extends DownloadTask {

    public interface DownloadOwner extends DownloadTask.DownloadOwner {
    }

    public SingleBlockTask(TaskSink scheduler, DownloadInfo2 info, DownloadOwner owner) {
        super(scheduler, info, owner);
    }
}
