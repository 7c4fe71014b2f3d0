/*
 * Runs submitted tasks on a thread pool through a dispatch loop and reports idle and working
 * transitions to one listener. enqueue puts tasks on an unbounded queue. A worker runnable,
 * started on the pool itself, takes them one at a time and hands them to the ThreadPoolExecutor.
 * Tasks the pool rejects go back to the end of that queue.
 */
package com.minetra.freenote.sync;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 core threads: 8 CPUs give max(2, min(7, 4)) = 4 and 2 CPUs give max(2, 1) =
     * 2, while MAX_POOL_SIZE for 8 CPUs is 17.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private long keepAliveSeconds = 30L;
    private int queueCapacity = 10;

    private ThreadPoolExecutor executor;
    private LinkedBlockingQueue taskQueue;
    private PoolStateListener listener;

    // Pool state. 0 -- idle, 1 -- working
    private int state;

    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            while (true) {
                Runnable task = null;

                try {
                    Log.d("ZH_FreeNote", "等待队列大小：" + taskQueue.size());
                    // onIdle fires once the pending queue is empty after work, not when dispatched
                    // tasks finish; resetting state to 0 lets the next task trigger onWorking.
                    if (taskQueue.size() == 0 && state == 1 && listener != null) {
                        listener.onIdle();
                        state = 0;
                    }
                   
                    // Blocks until a task arrives; an interrupt leaves task null, and the loop
                    // waits again.
                    task = (Runnable) taskQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (task != null) {
                    if (state == 0 && listener != null) {
                        listener.onWorking();
                        state = 1;
                    }
                    // Tasks fill the core threads first, then the 10-slot queue, then extra
                    // threads up to MAX_POOL_SIZE; anything beyond that goes to the reject
                    // handler.
                    executor.execute(task);
                }

                Log.d("ZH_FreeNote", "线程池大小"+executor.getPoolSize());
            }
        }
    };

    private RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Do nothing but put back to queue tail
            try {
                // Requeues at the tail of taskQueue, so the dispatch loop retries this task after
                // the tasks already waiting.
                taskQueue.put(r);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public TaskExecutor() {
        taskQueue = new LinkedBlockingQueue();
        if (executor == null) {
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    keepAliveSeconds,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(queueCapacity, true),
                    rejectHandler);
        }

        // The dispatch loop never returns, so it holds one pool thread for good.
        executor.execute(worker);
    }

    public void setListener(PoolStateListener listener) {
        this.listener = listener;
    }

    /**
     * enqueue the task, wait until someone take it out
     */
    public void enqueue(Runnable command) {
        try {
            taskQueue.put(command);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pool state listener, idle state means no work remain
     */
    public interface PoolStateListener {
        /**
         * Called when pool in idle state
         */
        void onIdle();

        /**
         * Called once pool switch from idle to working state.
         */
        void onWorking();
    }
}
