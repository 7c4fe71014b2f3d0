/*
 * Holds the shared state for note index stores and converts legacy task records into note indexes.
 * The constructor wires up the app context, the DAO session, the sync manager and helper models,
 * and sets mode to 0. Subclasses read these fields and supply the storage methods, including
 * saveIndex. migrateTasks fills in a missing category and rebuilds the attachment lists of each
 * task, then copies the task field by field onto a new NoteIndex keyed by the task's token.
 */
package com.minetra.freenote.index.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.EditData;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.greendao.gen.DaoSession;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.model.noteindex.NoteIndexQueryModel;
import com.minetra.freenote.model.note.ResultRefreshModel;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class AbstractNoteIndexManager implements NoteIndexStore {


	/**
	 * Sync mode value, 0 after construction; subclasses read and change it.
	 */
	public int mode;
	/**
	 * Bound to the main looper, so Runnables posted here run on the UI thread.
	 */
	public  Handler mainHandler;
	protected Context context;
	protected GreenDaoManager greenDaoManager;
	protected DaoSession daoSession;
	protected NoteIndexQueryModel dataModel;
    protected List<NoteIndex> indexCache;
    protected NoteManager syncManager;
    protected ResultRefreshModel helper;
    protected String keyword;
    
    public AbstractNoteIndexManager() {
    	this.mode = 0;
    	this.mainHandler = new Handler(Looper.getMainLooper());
    	this.context = FreenoteApplication.getAppContext();
    	this.greenDaoManager = GreenDaoManager.getInstance();
    	this.daoSession = greenDaoManager.getDaoSession();
    	this.dataModel = new NoteIndexQueryModel();
		this.indexCache = new ArrayList<>();
    	this.syncManager = NoteManager.getInstance();
    	this.helper = new ResultRefreshModel();
    	new ArrayList<>();
    }


    /**
     * 把任务数据迁移到note index里。
     */
    protected void migrateTasks(List<TaskBean> tasks) {
    	for(TaskBean task : tasks){
    		if(task.typeName == null){
    			ColumnBean type = new ColumnBean();
    			if(task.taskType == TaskType.FREENOTE){
    				type.columnName = "随记";
    				task.typeName = type;
    			}else if(task.taskType == TaskType.WORK){
    				type.columnName = "工作";
    				task.typeName = type;
    			}else if(task.taskType == TaskType.TODO){
    				type.columnName = "待办";
    				task.typeName = type;
    			}else{
    				type.columnName = "随记";
    				task.typeName = type;
    			}
    		}
    		
    		// A null editDataBeanList means the task still holds the older editDataList form. Each
    		// entry becomes typed beans, collected into one combined list plus separate image and
    		// audio lists. Tasks that already have the bean list keep their imgList and
    		// audioBeanList unchanged.
    		if(task.editDataBeanList == null){
    			// 将editdata替换为editdatabean
    			List<EditDataBean> beanList = new ArrayList<>();
    			List<EditDataBean> imgList = new ArrayList<>();
    			List<EditDataBean> audioList = new ArrayList<>();
        		List<EditData> dataList = task.editDataList;
        		for (EditData data : dataList) {
        			EditDataBean editDataBean = new EditDataBean();
        			// A non-empty text entry becomes one txt bean with a random attachId and
        			// attachName, and the continue skips the audio check, so its recordAudioBean
        			// is ignored. An image entry can still produce an audio bean from the same
        			// entry below.
        			if (!TextUtils.isEmpty(data.editTextStr)){
        				editDataBean.attachId = UUID.randomUUID().toString();
        				editDataBean.attachName =UUID.randomUUID().toString();
        				editDataBean.editTextStr = data.editTextStr;
        				editDataBean.textColor = data.textColor;
        				editDataBean.textSize = data.textSize;
        				editDataBean.attachMentType = "txt";
                    	beanList.add(editDataBean);
                    	continue;
        			}else if (!TextUtils.isEmpty(data.imgPathStr)) {
        				String mid = UUID.randomUUID().toString();
        				editDataBean.attachId = mid;
        				editDataBean.attachMentType = "image";
        				String bp = data.imgPathStr;
            			// The attachment name is the last path segment: for a path ending in
            			// /photos/a.jpg it is a.jpg, and a path with no slash is used whole.
            			String[] parts = bp.split("/");
            			String bpn = parts[parts.length - 1];
            			editDataBean.attachName = bpn;
            			editDataBean.localPath = bp;
                    	// Images get the migration time as createDT, while audio keeps its
                    	// recorded creation time.
                    	editDataBean.createDT = System.currentTimeMillis();
                    	beanList.add(editDataBean);
                    	imgList.add(editDataBean);
        			}
        			RecordAudioBean recordAudioBean = data.recordAudioBean;
        			if(recordAudioBean != null){
                    	long audioTime = recordAudioBean.audioDuration;
                    	long audioCreateTime = recordAudioBean.audioCreatedTime;
                    	String audioPath = recordAudioBean.audioPath;
                    	// A fresh bean is needed because editDataBean may already hold the image
                    	// bean added above.
                    	editDataBean = new EditDataBean();
                    	String mid = UUID.randomUUID().toString();
                		editDataBean.attachId = mid;
                		editDataBean.attachMentType = "audio";
            			String[] parts = audioPath.split("/");
            			String apn = parts[parts.length - 1];
            			editDataBean.attachName = apn;
            			editDataBean.localPath = audioPath;
            			editDataBean.createDT = audioCreateTime;
            			editDataBean.durationTime = audioTime;
            			beanList.add(editDataBean);
            			audioList.add(editDataBean);
                    }
    			}
    			task.editDataBeanList = beanList;
    			task.imgList = imgList;
    			task.audioBeanList = audioList;
    		}
    		
			//迁移过来
			NoteIndex index = new NoteIndex();
			index.setNoteId(task.token);
			index.setCreateDT(task.makeTime);
			index.setTitle(task.title);
			index.setContent(task.content);
			index.setCreateTime(task.createTime);
			index.setWeek(task.week);
			index.setImgList(task.imgList);
			index.setAudioBeanList(task.audioBeanList);
			
			index.setIsDel(task.isDel);
			index.setIsDone(task.isDone);
			index.setIsFavourite(task.isFavourite);
			index.setIsLock(task.isLock);
			index.setIsRemove(task.isRemove);
			// typeName is never null here, because the first block filled it for every task that
			// lacked one.
			index.setCategoryName(task.typeName.columnName);
			index.setLabelBeanList(task.labelBeanList);
			
			/**
			 * 迁移过来的版本是 1
			 */
			index.setVersion("1");
			// Migrated indexes start at version "1" with last version "0"; deleteCategory later
			// bumps the version by parsing it as an integer.
			index.setLastVersion("0");
			index.setRootVersion(1);
			
			// The index goes through the subclass's saveIndex, is kept in indexCache, and is also
			// written directly with insertOrReplace on the shared session.
			saveIndex(index);
			indexCache.add(index);
			daoSession.insertOrReplace(index);
    	}
    }
}
