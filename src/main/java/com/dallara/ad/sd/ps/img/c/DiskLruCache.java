/*
 * A value file's last-modified time serves as its recency. get touches every file it opens, and
 * trimToSize deletes in ascending time order. Only appends are made to the journal, and nothing
 * here reads it back. get, edit, close and the body of commit synchronize on the cache instance. A
 * value becomes visible only when commit renames its ".tmp" file, and trimming runs after each
 * commit.
 */
package com.dallara.ad.sd.ps.img.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of the image loader: one file per key and value index ("key.0") in a directory,
 * written through an Editor and committed atomically; the oldest files are dropped once the
 * directory grows past maxSize. A journal file records each commit; journalWriter is null once
 * the cache is closed.
 */
public final class DiskLruCache {

    public final File directory;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    /**
     * Doubles as the open flag: once close sets it to null, edit and get both return null.
     */
    public Writer journalWriter;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * maxSize must be positive, and the directory is created if it is missing. The journal is
     * opened in append mode, so lines from earlier sessions stay. appVersion is only stored.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.journalWriter = new FileWriter(new File(directory, "journal"), true);
        return cache;
    }

    private File valueFile(String key, int index) {
        // Key "abc" with index 1 maps to file "abc.1", so a key must be usable as a file name.
        return new File(directory, key + "." + index);
    }

    public synchronized Editor edit(String key) {
        if (journalWriter == null) {
            return null;
        }
        return new Editor(key);
    }

    /** The entry's values, or null when any of them is missing. */
    public synchronized Snapshot get(String key) throws IOException {
        if (journalWriter == null) {
            return null;
        }
        // Either every index opens or none is returned. With valueCount 2 and "k.1" missing, the
        // stream already opened for "k.0" is closed and null comes back. A returned Snapshot's
        // streams belong to the caller, who must close them.
        InputStream[] streams = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File file = valueFile(key, i);
                streams[i] = new FileInputStream(file);
                file.setLastModified(System.currentTimeMillis());
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : streams) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return null;
        }
        return new Snapshot(key, streams);
    }

    /**
     * Calling close again does nothing.
     */
    public synchronized void close() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
            journalWriter = null;
        }
    }

    /**
     * Sums every file in the directory, including the journal and any ".tmp" files. For example,
     * with maxSize 100 and files of 60 (older) and 70 bytes the total is 130, so the 60-byte file
     * is deleted and 70 remains. Deletion goes file by file, so values of one key can be dropped
     * separately, and the journal is never deleted.
     */
    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (f.getName().equals("journal")) {
                continue;
            }
            total -= f.length();
            f.delete();
        }
    }

    public final class Snapshot {
        public final String key;
        public final InputStream[] inputStreams;

        Snapshot(String key, InputStream[] inputStreams) {
            this.key = key;
            this.inputStreams = inputStreams;
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes go to "key.index.tmp", which get never opens, so readers keep seeing the last
            // committed value until commit.
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        /**
         * Only indexes that have a ".tmp" file are replaced; any other index keeps its committed
         * file. The old target is deleted before the rename because File.renameTo may fail onto an
         * existing file on some platforms.
         */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(directory, key + "." + i + ".tmp");
                    if (tmp.exists()) {
                        File target = valueFile(key, i);
                        target.delete();
                        if (!tmp.renameTo(target)) {
                            throw new IOException("cannot commit " + target);
                        }
                    }
                }
                if (journalWriter != null) {
                    journalWriter.write("CLEAN " + key + "\n");
                    journalWriter.flush();
                }
                trimToSize();
            }
        }

        public void abort() {
            // Deletes only uncommitted ".tmp" files, without taking the cache lock; committed
            // values stay.
            for (int i = 0; i < valueCount; i++) {
                new File(directory, key + "." + i + ".tmp").delete();
            }
        }
    }
}
