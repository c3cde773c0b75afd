package com.renledex.game7724.hezi.database;

/**
 * Holds the HTTP transfer-coding token that getEncoding returns.
 */
public enum TransferEncoding {
	CHUNKED("chunked");
	private String encoding;
	private TransferEncoding(String encoding){
		this.encoding=encoding;
	}
	public String getEncoding() {
		return encoding;
	}
	
}
