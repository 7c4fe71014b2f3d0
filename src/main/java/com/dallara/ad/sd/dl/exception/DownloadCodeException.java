/*
 * Download exception that carries only a numeric code and no message.
 */
package com.dallara.ad.sd.dl.exception;

public class DownloadCodeException extends DownloadException {
	public DownloadCodeException(int code) {
		super(code);
	}
}
