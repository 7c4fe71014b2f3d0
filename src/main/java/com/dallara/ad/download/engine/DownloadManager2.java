/*
 * Keeps the download queue. Task records live in the in-memory tasks list, which is loaded from
 * the store at construction, and in the database. Each started task gets a DownloadTask in
 * runningJobs, and its block tasks run on one shared thread pool. pause, resume, the batch calls
 * and some submit paths first pass allowRequest, then change a record's status and persist it
 * through the sink. startInternal either starts work or parks the task as waiting when
 * maxConcurrent jobs already run. A finishing DownloadTask reaches back into runningJobs, tasks
 * and startInternal, so it shares those three with this class.
 */
package com.dallara.ad.download.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallara.ad.sd.download.AdUtils;
import com.dallara.ad.sd.dl.config.DownloadConfig;
import com.dallara.ad.sd.dl.db.DownloadDao;
import com.dallara.ad.sd.dl.db.DownloadStore;
import com.dallara.ad.sd.dl.engine.block.BlockTask;
import com.dallara.ad.download.engine.task.DownloadJob;
import com.dallara.ad.sd.dl.engine.task.SingleBlockTask;
import com.dallara.ad.sd.dl.extral.Iwatch;
import com.dallara.ad.sd.dl.extral.WatchHolder;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.dallara.ad.sd.dl.model.ThreadInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManager2 implements DownloadService2, DownloadTask.DownloadCallback{

    public final ExecutorService executor;
    public final DownloadConfig config;
    public final DownloadStore store;
    public final TaskSink sink;

    /**
     * Jobs keyed by taskId. startInternal compares the size of this map, not of tasks, against
     * maxConcurrent, so an entry must be removed whenever a job stops (pause, cancel, completion)
     * or its slot stays taken.
     */
    public final ConcurrentHashMap<String, DownloadJob> runningJobs;

    /**
     * Copy-on-write, so loops here and in DownloadTask.checkFinished iterate a snapshot and may
     * remove or start tasks while iterating.
     */
    public final CopyOnWriteArrayList<DownloadInfo2> tasks;
    /**
     * Singleton set by getInstance; the constructor itself never assigns it.
     */
    public static DownloadManager2 instance;

    public final Context context;

    public WatchHolder receiverHolder;

    public DownloadManager2(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config != null ? config : new DownloadConfig();
        this.store = (this.config.store != null)
                ? this.config.store
                : new DownloadDao(context, this.config);
        ((DownloadDao) store).queryAll();
        tasks = new CopyOnWriteArrayList<>(((DownloadDao) store).queryAll());
        runningJobs = new ConcurrentHashMap<>();
        // One pool serves every job. With the default config, 3 jobs × 2 threads gives 6 threads,
        // and block tasks of all jobs compete for them.
        this.executor=Executors.newFixedThreadPool(this.config.maxConcurrent * this.config.threadsPerTask);
        sink = new DatabaseTaskSink(context,this.store);
        if (receiverHolder == null) {
            receiverHolder = new WatchHolder();
            if (receiverHolder.receiver == null) {
                // One Iwatch receiver, given this manager, is registered for both filters below.
                receiverHolder.receiver = new Iwatch(this);
            }
            // package install / replace events
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a package: data URI, so the filter matches them only with
            // this scheme added.
            filter.addDataScheme("package");
            context.registerReceiver(receiverHolder.receiver, filter);
            // network connectivity changes
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiverHolder.receiver, netFilter);
        }
    }

    void startInternal(DownloadInfo2 task) {
        // drop an outdated failed (6) or completed (5) task at the head of the list
        Iterator<DownloadInfo2> it = tasks.iterator();
        if (it.hasNext()){
            DownloadInfo2 info = it.next();
            // Age is measured from createAt. Failed records expire after 2 days (60*60*24*2*1000 =
            // 172,800,000 ms) and completed ones after 5 days (432,000,000 ms).
            if((info.status==6 && (System.currentTimeMillis() - info.createAt) > 60 * 60 *24 *2 * 1000L) ||
                    (info.status==5 && (System.currentTimeMillis() - info.createAt) > 60 * 60 *24 *5 * 1000L)){
                cancel(info);
            }
        }
        // With the default maxConcurrent of 3, a fourth start while three jobs are registered
        // leaves the task in status 3 until checkFinished hands it a free slot.
        if (runningJobs.size() >= config.maxConcurrent) {
            // too many running jobs: mark as waiting
            task.status = 3;
            ((DatabaseTaskSink) sink).onTaskUpdate(task);
        } else {
            DownloadTask job = new DownloadTask(executor, sink, task, config,this);
            // The job is registered before any block is queued, so that checkFinished's removal of
            // it cannot run before this put.
            runningJobs.put(task.taskId, job);
            task.status = 1;
            ((DatabaseTaskSink) sink).onTaskUpdate(task);
            DownloadInfo2 jobInfo = job.info;
            if (jobInfo.size <= 0L) {
                // size unknown: download in a single block
                SingleBlockTask singleTask = new SingleBlockTask(job.sink, jobInfo, job);
                job.executor.submit(singleTask);
            } else {
                List<ThreadInfo> threadInfos = jobInfo.threadInfos;
                if (threadInfos != null) {
                    // Each stored ThreadInfo gets one BlockTask, which receives the same info
                    // object and this job as listener and is kept in chunks.
                    for (ThreadInfo threadInfo : threadInfos) {
                        BlockTask blockTask = new BlockTask(threadInfo, job.sink, job.config, job.info, job);
                        job.executor.submit(blockTask);
                        job.chunks.add(blockTask);
                    }
                    DownloadInfo2 startedInfo = job.info;
                    // Status 2 is set only after every block is queued; status 1 covers the gap
                    // between registering the job and queuing its blocks.
                    startedInfo.status = 2;
                    ((DatabaseTaskSink) job.sink).onTaskUpdate(startedInfo);
                }
            }
        }
    }

    /**
     * The first call's context and config build the instance, and later arguments are ignored.
     * Callers receive it typed as DownloadService2.
     */
    public static DownloadService2 getInstance(Context context,DownloadConfig config){
        synchronized (DownloadManager2.class){
            if(instance == null){
                instance = new DownloadManager2(context,config);
            }
        }
        return instance;
    }

    /**
     * Looks for an existing record with the same taskId, first in memory and then among the
     * store's queryCompleted results, and acts on its status. With no record found, the passed
     * task is appended and started.
     */
    public void submit(DownloadInfo2 task) {
        DownloadInfo2 temp = null;
        for (DownloadInfo2 info : tasks) {
            if (task.taskId.equals(info.taskId)) {
                temp = info;
                break;
            }
        }
        if (temp == null) {
            for (DownloadInfo2 info : getTasks()) {
                if (task.taskId.equals(info.taskId)) {
                    temp = info;
                    break;
                }
            }
        }
        if (temp != null) {
            new StringBuilder("download filter=====>").append(temp.status).toString();
            // Statuses 0, 6 and 7 restart the known record rather than the passed one. Statuses 1,
            // 2 and 3 only show a toast. A completed task whose file still exists is re-published
            // instead of downloaded again.
            switch (temp.status) {
                case 0:
                case 6:
                case 7:
                    if (allowRequest()) {
                        startInternal(temp);
                    }
                    return;
                case 1:
                case 2:
                    Toast.makeText(context,"下载中...",Toast.LENGTH_SHORT).show();
                    return;
                case 3:
                    Toast.makeText(context,"等待中...",Toast.LENGTH_SHORT).show();
                    return;
                case 4:
                    if (allowRequest()) {
                        pauseInternal(temp);
                    }
                    return;
                case 5:
                    if(!TextUtils.isEmpty(temp.path)){
                        File file = new File(temp.path);
                        new StringBuilder("download filter complete=====>").append(file.exists()).toString();
                        if(file.exists()){
                            ((DatabaseTaskSink) sink).onTaskUpdate(temp);
                            return;
                        }
                    }
                    //无效任务
                    cancel(temp);
                    // A completed record whose file is gone is removed, then execution falls
                    // through to add and start the passed task as new.
                    break;
                default:
                    break;
            }
        }
        tasks.add(task);
        startInternal(task);
    }

    public void pause(String taskId) {
        if (allowRequest()) {
            DownloadInfo2 task = findTask(taskId);
            // findTask also checks the store, so a task that is not in memory can still be paused.
            pauseInternal(task);
        }
    }

    /**
     * Removing the job frees its slot at once. The block tasks were handed the job's info object,
     * which is why status 4 is written there as well as on the record given.
     */
    private void pauseInternal(DownloadInfo2 task) {
        task.status = 4;
        DownloadJob job = runningJobs.remove(task.taskId);
        if (job != null) {
            DownloadInfo2 jobInfo = ((DownloadTask) job).info;
            if (jobInfo != null) {
                jobInfo.status = 4;
            }
        }
        ((DatabaseTaskSink) sink).onTaskUpdate(task);
    }

    public void resume(String taskId) {
        if (allowRequest()) {
            DownloadInfo2 task = findTask(taskId);
            // When maxConcurrent jobs are already running, this only marks the task as waiting
            // (3).
            startInternal(task);
        }
    }

    public void pauseAll() {
        if (allowRequest()) {
            for (DownloadInfo2 info : tasks) {
                // Only statuses 5, 6 and 7 are skipped, so waiting and new tasks are paused too.
                if (info.status != 5 && info.status != 6 && info.status != 7) {
                    pauseInternal(info);
                }
            }
        }
    }

    public void resumeAll() {
        // One throttle check covers the whole batch.
        if (allowRequest()) {
            for (DownloadInfo2 info : tasks) {
                // Records that are neither running nor completed are restarted; once the slots
                // fill, startInternal marks the rest as waiting.
                if (info.status != 1 && info.status != 2 && info.status != 5) {
                    startInternal(info);
                }
            }
        }
    }

    public void cancel(DownloadInfo2 task) {
        // Removes the task from memory, from both tables keyed by taskId, and its file or
        // directory.
        // A cancel command brings its own copy of the task: the known one (its running blocks, its
        // path) is the one cancelled.
        DownloadInfo2 known = findTask(task.taskId);
        if (known != null) {
            task = known;
        }
        task.status = 7;
        runningJobs.remove(task.taskId);
        tasks.remove(task);
        DownloadDao dao = (DownloadDao) store;
        // Both tables are keyed by taskId: the record row by _id and its thread rows by
        // downloadInfoId.
        dao.writableDb.delete("modload_info", "_id=?", new String[]{String.valueOf(task.taskId)});
        dao.writableDb.delete("modload_thread_info", "downloadInfoId=?", new String[]{String.valueOf(task.taskId)});
        String path = task.path;
        try {
            // A null path makes new File throw NullPointerException, which the catch below
            // absorbs.
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    AdUtils.deleteFile(path);
                } else {
                    AdUtils.deleteDirectory(path);
                }
            }
        }catch (Exception e){
            // file removal failures are ignored
        }
    }

    /**
     * Searches memory first, then looks the id up in the store; when nothing in memory matches,
     * the caller gets whatever queryById returns.
     */
    public DownloadInfo2 findTask(String taskId) {
        DownloadInfo2 temp = null;
        for (DownloadInfo2 task : tasks) {
            if (task.taskId.equals(taskId)) {
                temp = task;
                break;
            }
        }
        if (temp == null) {
            temp = ((DownloadDao)store).queryById(taskId);
        }

        return temp;
    }

    public List<DownloadInfo2> getTasks() {
        return ((DownloadDao)store).queryCompleted();
    }


    /**
     * Time of the last accepted request, shared by every throttled call.
     */
    public long lastTime;
    /**
     * Accepts at most one request per 500 ms window. With calls at 300 and 600 ms after an
     * accepted one, the 300 ms call is refused and the 600 ms call accepted, because lastTime
     * moves only on acceptance.
     */
    public boolean allowRequest() {
        long diff = System.currentTimeMillis() - lastTime;
        if (diff > 500) {
            lastTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

}
