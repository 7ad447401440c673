/*
 * Holds one configurable entry: icon, url and title strings, an int type, an int score and an
 * enabled flag. Every field has a setter, and all but score have a getter. Unset numbers read as 0
 * and unset flags as false.
 */
package com.obnevan.model;

public class ProfileSettings {
	private String icon;
	private int type;
	private int score;
	private String url;
	private String title;
	private boolean enabled;
	
	
	public void setType(int type) {
		this.type = type;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getType() {
		return type;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}
	public String getTitle() {
		return title;
	}
	
	

}
