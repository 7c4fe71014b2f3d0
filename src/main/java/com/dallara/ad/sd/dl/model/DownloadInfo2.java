/*
 * Serializable model of one download task. Its Builder checks the uri and fills createAt, taskId,
 * suffix and extra. Equality and hashCode use only taskId, so two objects with the same id count
 * as the same task in sets and maps.
 */
package com.dallara.ad.sd.dl.model;

import android.text.TextUtils;

import com.dallara.ad.sd.download.AdUtils;
import com.dallara.ad.sd.dl.exception.DownloadException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DownloadInfo2 implements Serializable {

	public static final class Builder {
		public DownloadInfo2 info;
		public String fileNamePrefix = "";
		public String extra = "";

		public Builder() {
			this.info = new DownloadInfo2();
		}

		public Builder uri(String uri) {
			info.uri = uri;
			return this;
		}

		public DownloadInfo2 build() {

			if (TextUtils.isEmpty(info.uri)) {
				// An empty or null uri is rejected before any field is derived.
				throw new DownloadException(0, "uri cannot be null.");
			}

			info.createAt = System.currentTimeMillis();

			if (TextUtils.isEmpty(fileNamePrefix)) {
				info.taskId = AdUtils.md5Hex(info.uri);
			} else {
				// With a prefix, taskId hashes prefix + pkgName + today's date formatted as
				// yyyy-MM-dd. The same prefix and package therefore give one id all day and a new
				// id the next day.
				info.taskId = AdUtils.md5Hex(fileNamePrefix + info.pkgName + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			}

			if (!TextUtils.isEmpty(info.pkgName)) {
				// suffix becomes apk only when a package name is set; otherwise it keeps its empty
				// default.
				info.suffix = "apk";
			}

			info.extra = extra;

			return info;
		}
	}

	public String taskId = "";
	public String uri = "";
	public String path = "";
	public long size;
	public long progress;
	public int status;
	public String extra = "";
	public String pkgName = "";
	public String title = "";
	public String icon = "";
	public boolean withNotify = true;
	public boolean autoInstall = true;
	public DownloadException error;
	public int supportRanges; //能否断点续传
	public List<ThreadInfo> threadInfos;
	public long createAt;
	public String suffix = "";
	public int level = 0;

	public boolean isFinished() {
		return status == 4;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || DownloadInfo2.class != o.getClass()) {
			return false;
		}
		DownloadInfo2 that = (DownloadInfo2) o;
		if (!TextUtils.equals(taskId, that.taskId)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return taskId.hashCode();
	}
}
