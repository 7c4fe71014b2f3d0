/*
 * Serializable record of one thread's start, end and progress within a download task, matching a
 * row of the thread table.
 */
package com.dallara.ad.sd.dl.model;

import java.io.Serializable;

public class ThreadInfo implements Serializable {
	public int rowId; //threadId + downloadInfoId.hashCode()

	public int threadId;

	/**
	 * 所属任务id
	 */
	public String downloadInfoId;

	public String uri;

	/**
	 * 起始位置
	 */
	public long start;
	/**
	 * 结束位置
	 */
	public long end;
	/**
	 * 当前线程已下载进度
	 */
	public long progress;

	public ThreadInfo() {
	}

	public ThreadInfo(int threadId, String downloadInfoId, String uri, long start, long end) {
		// rowId is threadId plus the task id's hashCode, with int wraparound; for example,
		// threadId 1 and hash 100 give 101. downloadInfoId must be non-null here.
		this.rowId = threadId + downloadInfoId.hashCode();
		this.threadId = threadId;
		this.downloadInfoId = downloadInfoId;
		this.uri = uri;
		this.start = start;
		this.end = end;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}
}
