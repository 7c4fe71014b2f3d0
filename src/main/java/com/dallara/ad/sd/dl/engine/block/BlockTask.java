/*
 * Runs one byte-range download as a background Runnable. It asks the server for only the bytes of
 * its range that are still missing, writes them at their file offset and reports each read to the
 * owning ChunkListener. threadInfo.progress is the resume state: it is advanced here and read by
 * the owner. Another thread pauses or cancels the block by setting info.status, which each read
 * loop checks. Any failure marks the task failed (status 6) and reports it through the sink.
 */
package com.dallara.ad.sd.dl.engine.block;

import android.os.Process;

import com.dallara.ad.download.engine.DatabaseTaskSink;
import com.dallara.ad.download.engine.TaskSink;
import com.dallara.ad.sd.dl.config.DownloadConfig;
import com.dallara.ad.sd.dl.exception.DownloadException;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.dallara.ad.sd.dl.model.ThreadInfo;
import com.dallara.ad.sd.download.AdUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Downloads one byte range of a task (threadInfo.start..end) into the task's file at that offset,
 * resuming after threadInfo.progress bytes. Progress goes to the owner after every read; the
 * owner is asked to check completion when the range is done.
 */
public class BlockTask implements Runnable {

    public interface ChunkListener {
        void onTaskProgress();

        void checkFinished();
    }

    public final ThreadInfo threadInfo;
    public final TaskSink sink;
    public final DownloadConfig config;
    public final DownloadInfo2 info;
    public final ChunkListener owner;

    public BlockTask(ThreadInfo threadInfo, TaskSink sink, DownloadConfig config, DownloadInfo2 info, ChunkListener owner) {
        this.threadInfo = threadInfo;
        this.sink = sink;
        this.config = config;
        this.info = info;
        this.owner = owner;
    }

    /** Paused (4) or cancelled (7). */
    private boolean stopped() {
        return info.status == 4 || info.status == 7;
    }

    @Override
    public void run() {
        // Background priority keeps download threads from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            long from = threadInfo.start + threadInfo.progress;
            // The split gives the last block end = size (one past the last byte); no range reaches
            // beyond the file's last byte.
            long last = Math.min(threadInfo.end, info.size - 1);
            // The range is already complete, for example when it is resumed after all its bytes
            // were written, so nothing is requested.
            if (from > last) {
                owner.checkFinished();
                return;
            }
            conn = AdUtils.openConnectionFollowRedirects(config.getHttpMethod(), threadInfo.uri,
                    config.connectTimeout, config.readTimeout, "bytes=" + from + "-" + last);
            int code = conn.getResponseCode();
            long skip = 0;
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file: drop the bytes before this block's resume point.
                skip = from;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(3, "UnSupported response code:" + code);
            }
            in = conn.getInputStream();
            new File(info.path).getParentFile().mkdirs();
            out = new RandomAccessFile(info.path, "rw");
            out.seek(from);
            byte[] buffer = new byte[8192];
            // Example: size 1000, start 500, end 1000 and progress 100 give from 600, last 999,
            // the header bytes=600-999 and remaining 400.
            long remaining = last - from + 1;
            int n;
            // Discards the bytes before the resume point when the server ignored the range. Each
            // read is capped at skip, so no block data is consumed.
            while (!stopped() && skip > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, skip))) != -1) {
                skip -= n;
            }
            // Reads are capped at remaining, so nothing is written past last even if the server
            // sends more. A status change to paused or cancelled ends the loop after the current
            // read.
            while (!stopped() && remaining > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, n);
                remaining -= n;
                threadInfo.progress += n;
                owner.onTaskProgress();
            }
            // A paused or cancelled block does not ask for a completion check.
            if (!stopped()) {
                owner.checkFinished();
            }
        } catch (DownloadException e) {
            fail(e);
        } catch (IOException e) {
            // Error codes: 3 for an unexpected response, 5 for I/O failures and 9 for anything
            // else.
            fail(new DownloadException(5, "IO error " + e.getMessage(), e));
        } catch (Exception e) {
            fail(new DownloadException(9, e.getMessage(), e));
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(DownloadException e) {
        // The sink must be a DatabaseTaskSink, since both reports are made through its methods.
        info.status = 6;
        info.error = e;
        ((DatabaseTaskSink) sink).onUpdate(info);
        ((DatabaseTaskSink) sink).onError(info, e);
    }
}
