/*
 * Two-level image cache shared through a lazily created singleton: bitmaps are held in memory
 * under a key of URL plus width and height, and downloaded bytes are stored in a disk LRU cache
 * under an MD5 hex of the URL alone. The constructor sizes the memory cache and starts a
 * background thread that opens the disk cache. Every disk method waits on lock until initDiskCache
 * has set diskCacheReady, then runs entirely inside lock, so disk reads, writes and
 * reinitialisation never overlap. A failed or skipped open still sets the flag, leaving diskCache
 * null so that reads return null and writes do nothing.
 */
package com.dallara.ad.sd.ps.img;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import com.dallara.ad.sd.download.AdUtils;
import com.dallara.ad.sd.ps.img.c.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageCache {
    public static String cacheDir;
    /**
     * Volatile so that the double-checked creation in getInstance hands a fully constructed object
     * to other threads.
     */
    public static volatile ImageCache instance;
    public DiskLruCache diskCache;
    public LruCache<String, Bitmap> memCache;
    /**
     * Guards diskCache and diskCacheReady, and is also the monitor that disk callers wait on and
     * that initDiskCache notifies.
     */
    public final Object lock = new Object();
    /**
     * Set true inside lock after every initDiskCache attempt, whatever its outcome, and never set
     * back to false.
     */
    public boolean diskCacheReady = false;

    static {
        cacheDir = Environment.getExternalStorageDirectory().toString() + "/px/picture/pic/";
    }

    /**
     * Memory-cache key, so one URL at different sizes gets separate entries: "u", 100, 50 gives
     * "u#W100#H50".
     */
    private String buildKey(String url, int width, int height) {
        return url + "#W" + width + "#H" + height;
    }

    /**
     * Checks twice, outside and inside the class lock, so at most one instance is built even when
     * threads race on first use.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    public ImageCache() {
        Log.d("image", "initMemCache");
        // The budget is in kilobytes to match BitmapLruCache.sizeOf: an eighth of the heap, at
        // most 32 MB. For example, a 64 MB heap gives 8192.
        int maxMemory = Math.round(Runtime.getRuntime().maxMemory() * 0.125f / 1024.0f);
        this.memCache = new BitmapLruCache(this, maxMemory > 32 * 1024 ? 32 * 1024 : maxMemory);
        // Opening the disk cache runs off the caller's thread, and disk methods called before it
        // finishes block until it signals.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageCache.this.initDiskCache(false);
            }
        }).start();
    }

    private int getBitmapSize(Bitmap bitmap) {
        int sdk = Build.VERSION.SDK_INT;
        // Bytes held by the pixel data, height times bytes per row: a 100x100 bitmap with 400-byte
        // rows gives 40000.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static int computeBitmapSize(ImageCache imageCache, Bitmap bitmap) {
        return imageCache.getBitmapSize(bitmap);
    }

    /**
     * Returns true only when the disk cache exists and its directory is still present, readable
     * and writable.
     */
    public boolean isDiskCacheAvailable() {
        if (this.diskCache == null) {
            return false;
        }
        File file = new File(cacheDir);
        if (file.exists() && file.canRead() && file.canWrite()) {
            return true;
        }
        // The cache directory is gone or inaccessible: rebuild the disk cache in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageCache.this.initDiskCache(true);
            }
        }).start();
        return false;
    }

    public void initDiskCache(boolean reset) {
        Log.d("image", "initDiskCache");
        synchronized (this.lock) {
            // Reopens when there is no cache, when its journal writer is null, or when a reset is
            // forced; otherwise only the ready flag and the notification below run.
            if (this.diskCache == null || this.diskCache.journalWriter == null || reset) {
                try {
                    if (this.diskCache != null && reset) {
                        // The old cache is closed before it is replaced; a close failure is logged
                        // and the reopen still goes ahead.
                        this.diskCache.close();
                    }
                } catch (IOException e) {
                    Log.d("image", "mDiskLruCache delete=" + e);
                }
                File diskCacheDir = new File(cacheDir);
                if (!diskCacheDir.exists()) {
                    Log.d("image", "mkdirs for diskcache");
                    // The result of mkdirs is not checked; getUsableSpace of a missing directory
                    // returns 0, which leads to the not-enough-space branch.
                    diskCacheDir.mkdirs();
                }
                int sdk = Build.VERSION.SDK_INT;
                long usableSpace = diskCacheDir.getUsableSpace();
                // Needs at least 10 MB free; starts at 400 MB and halves until it fits the free space
                long diskCacheSize = usableSpace >= 10485760 ? 419430400L : -1;
                // With 150 MB free, 400 MB halves to 200 MB and then to 100 MB, which fits; with
                // under 10 MB free the size is -1 and the loop does not run.
                while (diskCacheSize > usableSpace) {
                    diskCacheSize /= 2;
                }
                Log.d("image", "initDiskCache diskCacheSize ＝ " + diskCacheSize);
                if (diskCacheSize > 0) {
                    try {
                        // On failure diskCache is set to null, so later disk reads return null and
                        // writes are skipped.
                        this.diskCache = DiskLruCache.open(diskCacheDir, 2, 1, diskCacheSize);
                    } catch (IOException e2) {
                        this.diskCache = null;
                        AdUtils.logException(e2);
                    }
                } else {
                    StringBuilder message = new StringBuilder().append("disk space not enough! space = ");
                    int sdkVersion = Build.VERSION.SDK_INT;
                    AdUtils.logWithCaller(message.append(diskCacheDir.getUsableSpace()).toString());
                }
            }
            // Reached on every path, including failure, so waiting threads are released; notifyAll
            // wakes all of them, not just one.
            this.diskCacheReady = true;
            this.lock.notifyAll();
        }
    }

    /**
     * Disk key: the MD5 digest of the URL's bytes as lowercase hex, two digits per byte with a
     * leading zero added where needed, so byte 0x0a becomes "0a" and the key is 32 characters
     * long.
     */
    private String md5(String content) {
        String cacheKey;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            byte[] digestBytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            int length = digestBytes.length;
            for (int index = 0; index < length; index++) {
                String temp = Integer.toHexString(digestBytes[index] & 255);
                if (temp.length() == 1) {
                    builder.append('0');
                }
                builder.append(temp);
            }
            cacheKey = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the decimal hashCode of the URL is used instead, so different URLs can
            // then share a key.
            cacheKey = String.valueOf(content.hashCode());
        }
        return cacheKey;
    }

    public void putMemBitmap(Bitmap bitmap, String url, int width, int height) {
        Log.d("image", "addBitmapToMemCache url = " + url + " width = " + width + " height = " + height);
        // Empty URLs and null bitmaps are ignored; a bitmap already stored under the same key is
        // replaced.
        if (!TextUtils.isEmpty(url) && bitmap != null && this.memCache != null) {
            this.memCache.put(buildKey(url, width, height), bitmap);
        }
    }

    /**
     * Copies the whole stream byte by byte into value 0 of this URL's entry while holding lock, so
     * other disk calls wait until the copy ends.
     */
    public void putStream(String url, InputStream inputStream) {
        Log.d("image", "addStreamToDiskCache url = " + url);
        synchronized (this.lock) {
            while (!this.diskCacheReady) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e2) {
                    AdUtils.logException(e2);
                }
            }
            if (this.diskCache != null) {
                String key = md5(url);
                BufferedInputStream bufferedReader = null;
                BufferedOutputStream out = null;
                DiskLruCache.Editor editor = null;
                try {
                    editor = this.diskCache.edit(key);
                    // With a null editor nothing is written, and the input stream is neither read
                    // nor closed here.
                    if (editor != null) {
                        bufferedReader = new BufferedInputStream(inputStream);
                        out = new BufferedOutputStream(editor.newOutputStream(0));
                        while (true) {
                            int read = bufferedReader.read();
                            if (read == -1) {
                                break;
                            }
                            out.write(read);
                        }
                        out.flush();
                        editor.commit();
                    }
                } catch (Exception e) {
                    AdUtils.logException(e);
                    if (editor != null) {
                        try {
                            // Aborting discards the partial write, so a failed copy is not
                            // committed as the entry.
                            editor.abort();
                        } catch (Exception e1) {
                            AdUtils.logException(e1);
                        }
                    }
                } finally {
                    try {
                        if (bufferedReader != null) {
                            // Closing the buffered wrapper also closes the caller's input stream.
                            bufferedReader.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        AdUtils.logException(e);
                    }
                }
            }
        }
    }

    /**
     * A hit needs the same width and height that were passed to putMemBitmap; any other size is a
     * miss.
     */
    public Bitmap getMemBitmap(String url, int width, int height) {
        Log.d("image", "getBitmapFromMemCache url = " + url + " width = " + width + " height = " + height);
        return this.memCache != null ? this.memCache.get(buildKey(url, width, height)) : null;
    }

    public Bitmap getDiskBitmap(String url, int width, int height) {
        Bitmap bitmap = null;
        Log.d("image", "getBitmapFromZipDiskCache url = " + url + " width = " + width + " height = " + height);
        // Disk entries ignore width and height, so every size requested for one URL reads the same
        // stored bytes.
        String key = md5(url);
        synchronized (this.lock) {
            while (!this.diskCacheReady) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    AdUtils.logException(e);
                }
            }
            if (this.diskCache != null) {
                InputStream snapshotStream = null;
                try {
                    DiskLruCache.Snapshot snapshot = this.diskCache.get(key);
                    if (snapshot != null) {
                        snapshotStream = snapshot.inputStreams[0];
                        if (snapshotStream != null) {
                            // The stored bytes are read as a zip archive and the bitmap is decoded
                            // from its preview.png entry; the cast requires the snapshot stream to
                            // be a FileInputStream.
                            bitmap = AdUtils.decodeBitmapFromZip((FileInputStream) snapshotStream, "preview.png");
                        }
                    }
                } catch (IOException e3) {
                    AdUtils.logException(e3);
                } finally {
                    if (snapshotStream != null) {
                        try {
                            snapshotStream.close();
                        } catch (IOException e2) {
                            AdUtils.logException(e2);
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the same entry as getDiskBitmap but decodes it directly as an image at the requested
     * size, returning null on a miss, when there is no disk cache, or on a read failure.
     */
    public Object getCachedObject(String url, int width, int height) {
        Object re = null;
        Log.d("image", "getBitmapFromDiskCache url = " + url + " width = " + width + " height = " + height);
        String key = md5(url);
        synchronized (this.lock) {
            while (!this.diskCacheReady) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    AdUtils.logException(e);
                }
            }
            if (this.diskCache != null) {
                InputStream snapshotStream = null;
                try {
                    DiskLruCache.Snapshot snapshot = this.diskCache.get(key);
                    if (snapshot != null) {
                        snapshotStream = snapshot.inputStreams[0];
                        if (snapshotStream != null) {
                            re = AdUtils.decodeImageStream(snapshotStream, width, height);
                        }
                    }
                } catch (IOException e3) {
                    // a failed read just yields no cached object
                } finally {
                    if (snapshotStream != null) {
                        try {
                            snapshotStream.close();
                        } catch (IOException e4) {
                        }
                    }
                }
            }
        }
        return re;
    }
}
