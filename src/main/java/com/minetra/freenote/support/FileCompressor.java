/*
 * Hands the file at filePath to the c.a.a.b_2 chain and relays its outcome. The handler that
 * receives a File calls onSuccess with it, the handler that receives a Throwable calls onFailure,
 * and both do nothing when callback is null.
 */
package com.minetra.freenote.support;

import android.content.Context;

import java.io.File;

public class FileCompressor {

    public static void compressFile(Context context, String filePath, final CompressCallback callback) {
        File imageFile = new File(filePath);
        //压缩文件
        new c.a.a.b_2(context)
                .a(imageFile)
                .b(d.a.s.b_2.b())
                .a(d.a.l.b.a_2.a())
                .a(new d.a.u.a_2<File>() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(File file) {
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * onFailure carries no cause, so callers learn only that the step failed.
     */
    public interface CompressCallback{
        void onSuccess(File file);
        void onFailure();
    }
}
