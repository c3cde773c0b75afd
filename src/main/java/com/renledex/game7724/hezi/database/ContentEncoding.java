/*
 * Enum with one constant, GZIP, whose getEncoding returns the text "gzip".
 */
package com.renledex.game7724.hezi.database;

public enum ContentEncoding {
	GZIP("gzip");
	private String encoding;

	private ContentEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getEncoding() {
		return encoding;
	}
}
