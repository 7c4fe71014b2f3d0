/*
 * The caller's thread does the memory-cache lookup and all view calls, and a shared pool of three
 * worker threads does every fetch. A worker's result is posted back through a main-looper Handler.
 * There it is sorted by type: a Bitmap is cached in memory and shown, a Movie is set as the GIF
 * source, and anything else counts as a failure. Before a result is shown, the url it was loaded
 * for is compared with view.url, which keeps a recycled view from showing a picture it no longer
 * wants.
 */
package com.dallara.ad.sd.ps.img;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.dallara.ad.sd.download.AdUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the picture of a CompactImageView: from the memory cache, else on a worker thread from the
 * disk cache or its source (network, zip preview, file, APK icon or resource), and shows it on the
 * main thread. GIFs are shown as Movie.
 */
public class ImageLoader {

    /**
     * Created lazily by the synchronized getInstance, so all views share one executor and one
     * handler.
     */
    private static ImageLoader instance;

    /**
     * At most three fetches run at once; further loads wait in the pool's queue in submission
     * order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(final CompactImageView view, final String url, final ImageSource source,
                     final ImageShape shape, final int sampleSize, final int loadFlags) {
        view.markLoading();
        // The size is read once, here, and the same values key the memory lookup, the decode and
        // the memory put. A view that measures 0x0 at this moment uses those zeros throughout.
        final int width = view.getWidth();
        final int height = view.getHeight();
        final ImageCache cache = ImageCache.getInstance();
        // On a hit the picture is shown at once and the executor is never used.
        Bitmap cached = cache.getMemBitmap(url, width, height);
        if (cached != null) {
            show(view, url, shape, cached);
            return;
        }
        // fetch uses this only for the PackageManager and resources.
        final Context context = view.getContext().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                // Any exception, such as a failed download, a missing file or a non-numeric
                // resource id, is logged and leaves result null, which takes the failure branch
                // below.
                try {
                    result = fetch(context, cache, url, source, width, height);
                } catch (Exception e) {
                    AdUtils.logException(e);
                }
                final Object image = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (image instanceof Bitmap) {
                            // The bitmap is cached before show compares urls, so even a result the
                            // view no longer wants is kept for the next load of that url and size.
                            // Movies skip the memory cache.
                            cache.putMemBitmap((Bitmap) image, url, width, height);
                            show(view, url, shape, (Bitmap) image);
                        } else if (image instanceof Movie) {
                            if (url.equals(view.url)) {
                                view.setGifSource((Movie) image);
                                view.markLoaded();
                            }
                        } else {
                            // Reached by null and by any result that is neither Bitmap nor Movie.
                            view.markLoadFailed();
                            view.showDefaultImage();
                        }
                    }
                });
            }
        });
    }

    private static void show(CompactImageView view, String url, ImageShape shape, Bitmap bitmap) {
        // The view may have been given another picture meanwhile.
        if (!url.equals(view.url)) {
            return;
        }
        // The shape is applied by the view when it takes the bitmap.
        view.setShapedBitmap(bitmap, shape);
        view.markLoaded();
    }

    /**
     * What url holds depends on source: a network address, a file path, an installed package name,
     * an APK archive path or a resource id written in decimal.
     */
    private static Object fetch(Context context, ImageCache cache, String url, ImageSource source, int width, int height) throws Exception {
        switch (source) {
            case NET: {
                // The disk-cache lookup may give back a Bitmap or a Movie. On a miss the whole
                // download is held in memory. A second ByteArrayInputStream is built for decoding
                // because putStream consumes the first.
                Object cached = cache.getCachedObject(url, width, height);
                if (cached != null) {
                    return cached;
                }
                byte[] data = AdUtils.downloadBytes(url);
                if (data == null) {
                    return null;
                }
                cache.putStream(url, new ByteArrayInputStream(data));
                return AdUtils.decodeImageStream(new ByteArrayInputStream(data), width, height);
            }
            case NET_ZIP: {
                // This source is decoded only through the disk cache: after the bytes are written,
                // the result is whatever getDiskBitmap reads back from that entry.
                Bitmap cached = cache.getDiskBitmap(url, width, height);
                if (cached != null) {
                    return cached;
                }
                byte[] data = AdUtils.downloadBytes(url);
                if (data == null) {
                    return null;
                }
                cache.putStream(url, new ByteArrayInputStream(data));
                return cache.getDiskBitmap(url, width, height);
            }
            case LOCAL: {
                // A missing file throws FileNotFoundException, which is caught in load. The
                // finally block closes the stream even when decoding throws.
                InputStream in = new FileInputStream(url);
                try {
                    return AdUtils.decodeImageStream(in, width, height);
                } finally {
                    in.close();
                }
            }
            case INSTALL_APK: {
                // A package that is not installed makes getApplicationIcon throw
                // NameNotFoundException, which becomes a failure.
                return toBitmap(context.getPackageManager().getApplicationIcon(url));
            }
            case UNINSTALL_APK: {
                // Reads the icon from an APK file that is not installed. Both source dirs are
                // pointed at the archive so that loadIcon can open its resources.
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(url, 0);
                if (info == null || info.applicationInfo == null) {
                    return null;
                }
                ApplicationInfo app = info.applicationInfo;
                app.sourceDir = url;
                app.publicSourceDir = url;
                return toBitmap(app.loadIcon(pm));
            }
            case RESOURCE: {
                // A url such as "abc" throws NumberFormatException here.
                return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(url));
            }
            default:
                return null;
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying. Other drawables are drawn onto a
     * new ARGB_8888 bitmap. Intrinsic sizes are -1 for drawables without one, such as colors, so
     * they are clamped to 1 to keep createBitmap from failing.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
