/*
 * Holds the state of one started download and receives reports from its block tasks. Blocks call
 * onTaskProgress while transferring and checkFinished when done. Both sum the per-thread
 * ThreadInfo progress into info.progress and persist it through the sink. On completion, the task
 * reaches back into the DownloadManager2 passed as its callback to free its slot and start a
 * waiting task.
 */
package com.dallara.ad.download.engine;

import com.dallara.ad.sd.dl.config.DownloadConfig;
import com.dallara.ad.sd.dl.engine.block.BlockTask;
import com.dallara.ad.download.engine.task.DownloadJob;
import com.dallara.ad.sd.dl.engine.task.SingleBlockTask;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.dallara.ad.sd.dl.model.ThreadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask implements DownloadJob, SingleBlockTask.DownloadOwner , BlockTask.ChunkListener {
    public final ExecutorService executor;
    public final TaskSink sink;
    public final DownloadInfo2 info;
    public final DownloadConfig config;
    public final DownloadCallback manager;
    public final List<BlockTask> chunks;
    /**
     * Guards onTaskProgress: a caller that finds it set returns at once, so concurrent reports are
     * dropped rather than queued.
     */
    public volatile AtomicBoolean running = new AtomicBoolean(false);

    public DownloadTask(ExecutorService executor, TaskSink sink, DownloadInfo2 info, DownloadConfig config,DownloadCallback manager) {
        this.executor = executor;
        this.sink = sink;
        this.info = info;
        this.config = config;
        this.manager = manager;
        chunks = new CopyOnWriteArrayList<BlockTask>();
    }

    /**
     * 计算当前下载总进度
     */
    public long totalBytes;
    /**
     * Writes the sum into info.progress; blocks at 100, 250 and 0 bytes give 350.
     */
    private void sumProgress() {
        totalBytes = 0;
        for (ThreadInfo info : info.threadInfos) {
            totalBytes += info.progress;
        }
        info.progress = totalBytes;
    }

    /**
     * 更新任务进度
     */
    public long lastUpdate=System.currentTimeMillis();
    @Override
    public void onTaskProgress() {
        // skip when another thread is already publishing progress
        if (!running.get()) {
            synchronized (this) {
                if (!running.get()) {
                    running.set(true);
                    long currTime=System.currentTimeMillis();
                    // Persists at most once every 2 seconds. Reports in between are dropped, and
                    // the first report after the gap writes the current sum.
                    if (currTime - lastUpdate > 2000) {
                        sumProgress();
                        ((DatabaseTaskSink) sink).onTaskUpdate(info);
                        lastUpdate=currTime;
                    }
                    running.set(false);
                }
            }
        }
    }

    /** Synchronized: each block's last progress is then seen by the block that finishes after it. */
    @Override
    public synchronized void checkFinished() {
        sumProgress();
        // Completion needs exact equality: size 1000 with blocks at 600 and 400 completes, while
        // any surplus or shortfall leaves the status unchanged.
        if (info.progress==info.size){
            info.status=5;
            ((DatabaseTaskSink) sink).onTaskUpdate(info);
            if (manager!=null){
                DownloadManager2 downloadManager = (DownloadManager2) manager;
                // Frees the concurrency slot and drops the task from memory, while the stored row
                // keeps status 5. The first waiting (3) task takes the slot.
                downloadManager.runningJobs.remove(info.taskId);
                downloadManager.tasks.remove(info);
                for (DownloadInfo2 waiting : downloadManager.tasks) {
                    if (waiting.status == 3) {
                        downloadManager.startInternal(waiting);
                        break;
                    }
                }
            }
        }
    }


    public interface DownloadCallback {
    }
}
