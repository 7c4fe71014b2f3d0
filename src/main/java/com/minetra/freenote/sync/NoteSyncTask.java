/*
 * Uploads one locally changed note to the server and writes the server's reply back into local
 * storage. run loads the note for the index's noteId and builds a multipart request from a JSON
 * part plus image and audio files not yet uploaded. It then calls addNote when lastVersion is "0"
 * and updateNote otherwise, blocking the calling thread until the reply arrives. A code 200 reply
 * either bumps versions or, when isSuccess is false, moves the note and its index to a new id. Any
 * exception, including one from the helpers, ends in onSyncFailed.
 */
package com.minetra.freenote.sync;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.NoteResult;
import com.minetra.freenote.bean.ResultInfo;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.support.ApiClient;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 便签同步
 */

public class NoteSyncTask implements Runnable {
    /**
     * Index entry being synced; the apply methods change it and write it back, and the same object
     * is passed to the callback.
     */
    private NoteIndex noteIndex;
    private SyncCallback callback;
    private NoteManager beanStore;
    private NoteIndexManager indexStore;

    public NoteSyncTask(NoteIndex noteIndex, SyncCallback callback) {
        this.noteIndex = noteIndex;
        this.callback = callback;

        indexStore = NoteIndexManager.getInstance();
        beanStore = NoteManager.getInstance();
    }

    @Override
    public void run() {
        // 1，拿到索引信息后，根据索引的noteId找到便签信息
        // 2，如果lastVersion为0则调用新建接口，否则为更新接口
        try {
            // Only the first match is used; a null or empty list takes the else branch below.
            List<NoteBean> beans = beanStore.findNotes(noteIndex.getNoteId());
            if (beans != null && beans.size() > 0) {
                NoteBean bean = beans.get(0);
                // The JSON part is built before the file parts, so cachePath values that
                // buildFileParts sets on images are not in this request's strEntity JSON.
                HashMap<String, RequestBody> jsonBody = buildJsonBody(bean);
                HashMap<String, RequestBody> fileParts = buildFileParts(bean);

                Call<ResultInfo> call;
                // For example, lastVersion "0" means the server has never stored this note, so
                // addNote is used, while "4" sends updateNote; a null lastVersion throws and is
                // reported through the catch.
                boolean needCreate = bean.getLastVersion().equals("0");
                if (needCreate) {
                    call = ApiClient.getInstance().createService(com.minetra.freenote.support.ServerConfig.url()).addNote(jsonBody, fileParts);
                } else {
                    call = ApiClient.getInstance().createService(com.minetra.freenote.support.ServerConfig.url()).updateNote(jsonBody, fileParts);
                }
                Response<ResultInfo> resultInfo = call.execute();
                ResultInfo body = resultInfo.body();
                // A null body or any code other than 200 counts as a failure.
                if (body != null && body.getCode() == 200) {
                    NoteResult noteResult = body.getData();
                    if (!body.isSuccess()) {
                        // server assigned a new note id, update local note and index
                        applyNoteIdChange(noteResult);
                        if (callback != null) {
                            // State 2 is reported first and state 1 right after, so a listener
                            // sees both the id change and the version update for the same index.
                            callback.onSyncDone(2, noteIndex);
                        }
                        // the versions are reported as updated as well
                        if (callback != null) {
                            callback.onSyncDone(1, noteIndex);
                        }
                    } else {
                        // success, update version
                        applyVersionUpdate(noteResult);
                        if (callback != null) {
                            callback.onSyncDone(1, noteIndex);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSyncFailed();
                    }
                    return;
                }

            } else {
                //本地索引有，数据库没有
                if (callback != null) {
                    callback.onSyncFailed();
                    return;
                }
            }
        } catch (Exception e) {
            // Also catches unchecked exceptions from the helpers, such as the one buildFileParts
            // throws or an empty findNotes result in the apply methods.
            if (callback != null) {
                callback.onSyncFailed();
            }
        }
    }

    /**
     * Rewrites the local note and index under TargetNoteId and sets both versions to the server's
     * lastVersion.
     */
    private void applyNoteIdChange(NoteResult noteResult) {
        if (noteResult == null) {
            return;
        }

        String OldNoteId = noteResult.OldNoteId;
        String TargetNoteId = noteResult.TargetNoteId;
        String lastVersion = noteResult.lastVersion;
        String title = noteResult.title;
        int rootVersion = noteResult.rootVersion;

        // get(0) throws if no note is stored under OldNoteId, which run reports as a failure; the
        // bean's token field receives the new id.
        NoteBean oldBean = beanStore.findNotes(OldNoteId).get(0);
        oldBean.version = lastVersion;
        oldBean.lastVersion = lastVersion;
        oldBean.token = TargetNoteId;
        oldBean.title = title;
        oldBean.rootVersion = rootVersion;
        beanStore.updateNote(oldBean);

        // The entry under the old id is removed before the index is written again with
        // TargetNoteId, so the old-id entry does not remain.
        indexStore.deleteByNoteId(OldNoteId);
        noteIndex.setVersion(lastVersion);
        noteIndex.setLastVersion(lastVersion);
        noteIndex.setNoteId(TargetNoteId);
        noteIndex.setTitle(title);
        noteIndex.setRootVersion(rootVersion);
        noteIndex.setIsLoading(false);
        indexStore.updateIndex(noteIndex);
    }

    /**
     * Example: local version "5", lastVersion "3" and a reply lastVersion of "5" leave both at
     * "5", so syncAll's version > lastVersion test fails until the next local edit.
     */
    private void applyVersionUpdate(NoteResult noteResult) {
        if (noteResult == null) {
            return;
        }

        String targetNoteId = noteResult.TargetNoteId;
        String lastVersion = noteResult.lastVersion;
        // The note is looked up by the reply's TargetNoteId, not by the index's noteId.
        NoteBean oldBean = beanStore.findNotes(targetNoteId).get(0);
        oldBean.version = lastVersion;
        oldBean.lastVersion = lastVersion;
        beanStore.updateNote(oldBean);

        noteIndex.setIsLoading(false);
        noteIndex.setVersion(lastVersion);
        noteIndex.setLastVersion(lastVersion);
        indexStore.updateIndex(noteIndex);

    }

    /**
     * Builds two parts, UserId from the application's current user id and strEntity holding the
     * whole NoteBean as Gson JSON, both typed application/json.
     */
    private HashMap<String, RequestBody> buildJsonBody(NoteBean bean) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);

        HashMap<String, RequestBody> params = new HashMap<>();
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody userId = RequestBody.create(MEDIA_TYPE_MARKDOWN, FreenoteApplication.userId);
        params.put("UserId", userId);

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN,jsonStr);
        Log.d("ZH_FreeNote", "requestBody : " + requestBody.toString());
        params.put("strEntity", requestBody);
        return params;
    }

    /**
     * Only items with an empty netPath whose local file exists are sent; items with a netPath are
     * skipped, and null lists count as empty.
     */
    private HashMap<String, RequestBody> buildFileParts(NoteBean bean) {
        HashMap<String, RequestBody> params = new HashMap<>();
        try {
            List<EditDataBean> imgList = bean.getImgList() == null ? new ArrayList<EditDataBean>() : bean.getImgList();
            List<EditDataBean> audioList = bean.getAudioBeanList() == null ? new ArrayList<EditDataBean>() : bean.getAudioBeanList();


            MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
            for (EditDataBean imgData : imgList) {
                String netPath = imgData.netPath;
                File sourceFile = null;
                if (TextUtils.isEmpty(netPath)) {
                    String targetPath = Const.IMGCACHE + "/" + bean.getToken() + "/image";
                    File imgFile = new File(targetPath);
                    if (!imgFile.exists()) {
                        imgFile.mkdirs();
                    }
                    String[] imgNameArry = imgData.localPath.split("/");
                    String imgName = imgNameArry[imgNameArry.length - 1];
                    File file = new File(imgData.localPath);
                    if (file.exists()){
                        Compressor compress = new Compressor(FreenoteApplication.getAppContext());
                        compress.setDestinationDirectoryPath(targetPath);
                        // The compressed copy goes to Const.IMGCACHE/<token>/image under the
                        // original file name; this copy, not the original, is uploaded, and its
                        // path is stored in cachePath.
                        sourceFile = compress.compressToFile(file, file.getName());
                        imgData.cachePath = sourceFile.getAbsolutePath();
                    }
                }
                if (sourceFile != null) {
                    RequestBody requestBody = RequestBody.create(MEDIA_TYPE_IMAGE, sourceFile);
                    // The quotes in the key make a Content-Disposition name="..." value read
                    // name="file"; filename="<name>". Files with the same name share a key, so the
                    // later one replaces the earlier.
                    params.put("file\"; filename=\"" + sourceFile.getName(), requestBody);
                }
            }


            MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/*");
            for (EditDataBean audioData : audioList) {
                String netPath = audioData.netPath;
                File sourceFile = null;
                if (TextUtils.isEmpty(netPath)) {
                    File file = new File(audioData.localPath);
                    // Audio files are sent as they are, without compression.
                    if (file.exists()) {
                        sourceFile = file;
                    }
                }
                if (sourceFile != null) {
                    RequestBody requestBody = RequestBody.create(MEDIA_TYPE_AUDIO, sourceFile);
                    params.put("file\"; filename=\"" + sourceFile.getName(), requestBody);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked so that run reports onSyncFailed instead of sending the request.
            throw new RuntimeException(e);
        }
        return params;
    }
}
