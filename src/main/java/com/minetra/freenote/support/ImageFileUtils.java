/*
 * Image file helpers. They turn a content or file Uri into a filesystem path, write bitmaps as
 * JPEG to the app picture directory or to the camera folder and media store, check URLs, build
 * timestamped names and shrink a bitmap's encoded bytes toward 32 KB. Path lookups go through
 * queryDataColumn, which reads the _data column of the first matching row. Both save methods
 * notify the media scanner after writing, so the gallery sees the file.
 */
package com.minetra.freenote.support;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;

import com.minetra.freenote.other.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    /**
     * Handles document URIs from the media or downloads providers, other content URIs and file
     * URIs; any other case, including a document from another provider, returns null. For a media
     * id such as image:42, the part after the colon, 42, is looked up by _id among external
     * images, and an id without a colon throws.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = documentId.split(":");
                String id = split[1];
                String[] selectionArgs = {id};
                filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", selectionArgs);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Newer systems give "raw:" followed by the file's path, or another non-numeric id.
                if (documentId.startsWith("raw:")) {
                    // Removes the four characters of raw:, so raw:/storage/x.jpg gives
                    // /storage/x.jpg.
                    filePath = documentId.substring(4);
                } else if (TextUtils.isDigitsOnly(documentId)) {
                    // A numeric id is appended to the public downloads URI; an id that is neither
                    // numeric nor prefixed with raw: leaves the path null.
                    filePath = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse(
                            "content://downloads/public_downloads"), Long.valueOf(documentId)
                    ), null, null);
                }
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Writes at JPEG quality 100 into Const.PICDIR, creating that directory if needed, and
     * overwrites any file with the same name. Returns the absolute path, or an empty string when
     * opening or writing fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {

        File appDir = new File(Const.PICDIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // The saved file itself is the picture's one gallery entry.
            MediaScannerConnection.scanFile(
                           context, new String[]{file.getAbsolutePath()},
                           null, null);

            return file.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the _data value of the first row. It returns null when the cursor is null or empty,
     * when the column is missing or when the query throws, and it closes the cursor in every case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Null or empty input gives false; otherwise the whole string must match the WEB_URL pattern,
     * so text that merely contains a URL does not pass.
     */
    public static boolean isValidUrl(String url) {
        boolean responseCodes = false;
        if (!TextUtils.isEmpty(url)) {
            responseCodes = Patterns.WEB_URL.matcher(url).matches();
        }
        return responseCodes;
    }

    /**
     * Writes name.jpg at quality 90 under DCIM/Camera on external storage, then inserts the bitmap
     * into MediaStore with the file path as its title and broadcasts a scan request for the file.
     * Errors while writing are caught, and the insert and broadcast still run.
     */
    public static void insertImageAndBroadcast(Context context, Bitmap bitmap,
                                        String name) {

        String fileName = null;
        //系统相册目录
        String galleryPath= Environment.getExternalStorageDirectory().toString()
                +File.separator+Environment.DIRECTORY_DCIM
                +File.separator+"Camera"+File.separator;


        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        try {
            // 以name为名称的jpg文件
            file = new File(galleryPath, name+".jpg");
            // 获得文件路径
            fileName = file.toString();
            // 获得输出流
            outStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
        }catch (Exception e){
            e.getStackTrace();
        }finally {
            // Closes the stream whether or not compress threw.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap, fileName, null);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);

        context.sendBroadcast(intent);

    }

    /**
     * Appends the current epoch milliseconds, so photo becomes photo followed by digits such as
     * photo123456; a null name yields the digits alone.
     */
    public static String generateFileName(String name) {
        if (name == null){
            return String.valueOf(System.currentTimeMillis());
        }
        return name + System.currentTimeMillis();
    }

    /**
     * Encodes as PNG first, which ignores the quality value. If the result exceeds 32768 bytes, it
     * re-encodes as JPEG at quality 100, then 90 and so on down to 20, stopping once the result
     * fits. After quality 20 the loop stops even if the data is still larger, and that last
     * encoding is returned.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycleFlag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 判断如果图片大于32K,进行压缩
        int options = 100;
        int length = baos.toByteArray().length;
        while (length > (32 * 1024)) {
            if(options == 10){
                break;
            }
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            length = baos.toByteArray().length;
            options -= 10;
        }
        // When recycleFlag is true the bitmap is recycled, so the caller must not draw or reuse it
        // afterwards.
        if (recycleFlag) {
            bitmap.recycle();
        }

        byte[] bytes =baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
