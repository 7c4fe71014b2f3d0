/*
 * Runs one download attempt on a background thread. It first caches the item's icon on external
 * storage, then opens a GET asking for bytes=0- to learn the size and whether the server honours
 * ranges. handleResponse fills in size, path, suffix and title on the owner's info. It then either
 * marks an existing file as done, or splits the download into ThreadInfo blocks, each run as a
 * BlockTask on the owner's executor and kept in the owner's chunks list. Failures become
 * DownloadExceptions, which run records as status 6 and passes to the scheduler sink.
 */
package com.dallara.ad.download.engine.task;

import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dallara.ad.sd.download.AdUtils;
import com.dallara.ad.download.engine.DatabaseTaskSink;
import com.dallara.ad.download.engine.TaskSink;
import com.dallara.ad.sd.dl.engine.block.BlockTask;
import com.dallara.ad.sd.dl.exception.DownloadException;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.dallara.ad.sd.dl.model.ThreadInfo;
import base.common.util.color.ColorListUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements Runnable {
    /**
     * Receives update and error callbacks; run and handleResponse cast it, and the owner's sink,
     * to DatabaseTaskSink, so other TaskSink types fail with ClassCastException.
     */
    public final TaskSink scheduler;
    public final DownloadInfo2 info;
    /**
     * Must be a com.dallara.ad.download.engine.DownloadTask at run time: handleResponse casts it
     * to reach the info, config, executor and chunks that the blocks use.
     */
    public final DownloadOwner owner;

    public interface DownloadOwner {
    }

    public DownloadTask(TaskSink scheduler, DownloadInfo2 info, DownloadOwner owner) {
        this.scheduler = scheduler;
        this.info = info;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Lowers this worker thread's priority so the download competes less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            download();
        } catch (DownloadException e) {
            this.info.status = 6;
            this.info.error = e;
            ((DatabaseTaskSink) this.scheduler).onUpdate(this.info);
            ((DatabaseTaskSink) this.scheduler).onError(this.info, e);
        } catch (Exception e2) {
            this.info.status = 6;
            ((DatabaseTaskSink) this.scheduler).onUpdate(this.info);
            ((DatabaseTaskSink) this.scheduler).onError(this.info, new DownloadException(9, e2.getMessage(), e2));
        }
    }

    private void download() throws DownloadException {
        // Cache the icon under /pxfiles/icons/ before fetching the file itself.
        if (!TextUtils.isEmpty(info.icon)) {
            String icon = info.icon;
            String iconDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pxfiles/icons/";
            File dir = new File(iconDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File dir2 = new File(iconDir);
            if (!dir2.exists()) {
                dir2.mkdirs();
            }
            // The cache path joins the icon directory with the name AdUtils derives from the icon
            // URL; with no name the path stays null and caching is skipped.
            String iconName = AdUtils.getFileNameWithoutExtension(icon);
            String iconPath;
            if (iconName != null && iconName.length() > 0) {
                iconPath = ColorListUtils.joinPath(iconDir, iconName);
            } else {
                iconPath = null;
            }
            if (!ColorListUtils.isEmpty(iconPath)) {
                byte[] cached;
                try {
                    cached = AdUtils.readFileBytes(iconPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = null;
                }
                // A null read, whether the file is absent or reading threw, triggers a fresh
                // fetch; any leftover file is deleted first so createNewFile starts from nothing.
                if (cached == null) {
                    File iconFile = new File(iconPath);
                    if (iconFile.exists()) {
                        iconFile.delete();
                    }
                    try {
                        byte[] data = AdUtils.downloadBytes(icon);
                        // Payloads under 100 bytes are not written; e.g. a 60-byte body leaves no
                        // file, so the next run tries again.
                        if (data != null && data.length >= 100) {
                            FileOutputStream stream = null;
                            try {
                                if (!iconFile.exists()) {
                                    iconFile.createNewFile();
                                }
                                stream = new FileOutputStream(iconFile);
                                stream.write(data);
                                stream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Removes a partly written file so the next run's read finds
                                // nothing and downloads the icon again.
                                iconFile.delete();
                            } finally {
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        HttpURLConnection conn = null;
        boolean supportRanges;
        try {
            // Requests the whole file as a range: a 206 reply shows the server honours ranges,
            // while 200 means it ignored the header; both timeout arguments are 10000 ms.
            conn = AdUtils.openConnectionFollowRedirects("GET", info.uri, 10000, 10000, "bytes=0-");
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                supportRanges = false;
            } else if (responseCode == 206) {
                supportRanges = true;
            } else {
                throw new DownloadException(3, "UnSupported response code:" + responseCode);
            }
            handleResponse(conn, supportRanges);
        } catch (DownloadException e) {
            throw e;
        } catch (MalformedURLException e) {
            throw new DownloadException(2, "Bad url. " + e.getMessage(), e);
        } catch (ProtocolException e2) {
            throw new DownloadException(4, "Protocol error " + e2.getMessage(), e2);
        } catch (IOException e3) {
            throw new DownloadException(5, "IO error " + e3.getMessage(), e3);
        } catch (Exception e4) {
            throw new DownloadException(5, "Unknown error " + e4.getMessage(), e4);
        } finally {
            // The probe connection is closed once handleResponse returns, even after blocks have
            // been submitted, and on every failure path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void handleResponse(HttpURLConnection conn, boolean supportRanges) throws DownloadException {
        long length;
        String contentLength = conn.getHeaderField("Content-Length");
        // A missing, zero or -1 header falls back to getContentLength, which returns an int; any
        // other header value is parsed as a long.
        if (TextUtils.isEmpty(contentLength) || contentLength.equals("0") || contentLength.equals("-1")) {
            length = conn.getContentLength();
        } else {
            length = Long.parseLong(contentLength);
        }
        if (length <= 0) {
            throw new DownloadException(6, "length <= 0");
        } else if (this.info.isFinished()) {
            throw new DownloadException(7);
        } else {
            com.dallara.ad.download.engine.DownloadTask realOwner = (com.dallara.ad.download.engine.DownloadTask) this.owner;
            realOwner.info.supportRanges = supportRanges ? 1 : 0;
            realOwner.info.setSize(length);
            // File name and suffix come from the connection's URL rather than info.uri.
            String fileName = AdUtils.getFileNameWithoutExtension(conn.getURL().getFile());
            String suffix = MimeTypeMap.getFileExtensionFromUrl(conn.getURL().toString());
            realOwner.info.path = AdUtils.getPxfilesDirPath() + fileName;
            // A suffix or title already set on the info is kept; only empty ones take the
            // URL-derived values.
            if (TextUtils.isEmpty(realOwner.info.suffix)) {
                realOwner.info.suffix = suffix;
            }
            if (TextUtils.isEmpty(realOwner.info.title)) {
                realOwner.info.title = fileName;
            }
            // With no suffix the path has no extension and the existing-file check is skipped, so
            // blocks are always started; with suffix apk and name app the path ends in app.apk.
            if (!TextUtils.isEmpty(realOwner.info.suffix)) {
                realOwner.info.path = realOwner.info.path + "." + realOwner.info.suffix;
                File file = new File(realOwner.info.path);
                // A non-empty file already at the target path counts as done: status 5 with an
                // empty thread list is stored and no blocks start.
                if (file.exists() && file.length() > 0) {
                    realOwner.info.threadInfos = new ArrayList<>();
                    realOwner.info.status = 5;
                    ((DatabaseTaskSink) realOwner.sink).onUpdate(realOwner.info);
                    return;
                }
            }
            List<ThreadInfo> la = new ArrayList<>();
            if (supportRanges) {
                long total = realOwner.info.size;
                int c = realOwner.config.getThreadsPerTask();
                // Each block gets total / c bytes and the last one ends at total to take the
                // remainder; e.g. total 1000 and c 3 give part 333 and ranges 0-332, 333-665 and
                // 666-1000.
                long part = total / ((long) c);
                for (int i = 0; i < c; i++) {
                    BlockTask dTask;
                    long l = part * ((long) i);
                    long r = i == c + -1 ? total : (l + part) - 1;
                    ThreadInfo threadInfo = new ThreadInfo(i, realOwner.info.taskId, realOwner.info.uri, l, r);
                    la.add(threadInfo);
                    dTask = new BlockTask(threadInfo, realOwner.sink, realOwner.config, realOwner.info, realOwner);
                    realOwner.executor.submit(dTask);
                    realOwner.chunks.add(dTask);
                }
            } else {
                // Without range support a single block covers 0 to size and one BlockTask reads
                // the whole body.
                ThreadInfo i2 = new ThreadInfo(0, realOwner.info.taskId, realOwner.info.uri, 0, realOwner.info.size);
                la.add(i2);
                BlockTask t = new BlockTask(i2, realOwner.sink, realOwner.config, realOwner.info, realOwner);
                realOwner.executor.submit(t);
                realOwner.chunks.add(t);
            }
            // Thread infos and status 2 are stored only after every block has been submitted, and
            // the sink is told once for the whole set.
            realOwner.info.threadInfos = la;
            realOwner.info.status = 2;
            ((DatabaseTaskSink) realOwner.sink).onUpdate(realOwner.info);
        }
    }
}
