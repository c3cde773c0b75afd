/*
 * Holds one game's loading details: names, logo and background images, a URL, a key, and several
 * flag-like values. The flags mustlogin, isdownbackimg and isdownbackmusic are all kept as
 * strings. There is no logic: every field starts null except gtype, which starts at 0, and each
 * accessor only reads or writes its field.
 */
package com.renledex.browser.newfram.model;

public class LoadingModel {
	private String img;
	private String game_name;
	private String game_id;
	private String pinyin;
	private String game_logo;
	private String style;
	private String url;
	private String game_type;
	private String egretruntime;
	/**
	 * Stored as a String, not a boolean, so callers must compare the text themselves. An unset
	 * value is null, not false.
	 */
	private String mustlogin;
	private String gamekey;
	private String backimg;
	/**
	 * Like isdownbackmusic, this flag is a raw String. Nothing here ties it to backimg, so an
	 * image URL may be set while this flag is null.
	 */
	private String isdownbackimg;
	private String isdownbackmusic;
	/**
	 * gtype is the only numeric field. An unset value reads as 0, which cannot be told apart from
	 * an explicit 0.
	 */
	private int gtype;

	public void setImg(String img) {
		this.img = img;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setGame_logo(String game_logo) {
		this.game_logo = game_logo;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public void setEgretruntime(String egretruntime) {
		this.egretruntime = egretruntime;
	}

	public void setMustlogin(String mustlogin) {
		this.mustlogin = mustlogin;
	}

	public void setGamekey(String gamekey) {
		this.gamekey = gamekey;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public void setIsdownbackimg(String isdownbackimg) {
		this.isdownbackimg = isdownbackimg;
	}

	public void setIsdownbackmusic(String isdownbackmusic) {
		this.isdownbackmusic = isdownbackmusic;
	}


	public String getImg() {
		return img;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getGame_logo() {
		return game_logo;
	}

	public String getStyle() {
		return style;
	}

	public String getUrl() {
		return url;
	}

	public String getGame_type() {
		return game_type;
	}

	public String getEgretruntime() {
		return egretruntime;
	}

	public String getMustlogin() {
		return mustlogin;
	}

	public String getGamekey() {
		return gamekey;
	}

	public String getBackimg() {
		return backimg;
	}

	public String getIsdownbackimg() {
		return isdownbackimg;
	}

	public String getIsdownbackmusic() {
		return isdownbackmusic;
	}

	/**
	 * gtype is the only field whose getter and setter come after the other getters. It has both a
	 * getter and a setter, like the rest.
	 */
	public int getGtype() {
		return gtype;
	}

	public void setGtype(int gtype) {
		this.gtype = gtype;
	}

}
