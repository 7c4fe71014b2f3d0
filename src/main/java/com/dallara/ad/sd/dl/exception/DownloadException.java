/*
 * Unchecked exception that adds a public integer code to the usual message and cause, so handlers
 * can branch on the code.
 */
package com.dallara.ad.sd.dl.exception;

public class DownloadException extends RuntimeException {

	public int code;

	public DownloadException(int code) {
		this.code = code;
	}

	public DownloadException(int code, String message) {
		super(message);
		this.code = code;
	}

	public DownloadException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

}
