package com.obnevan.model;

import java.io.Serializable;

public class ShareInfoItem implements Serializable {
	public String title;
	public String url;
	public Boolean visible;
	
	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public Boolean isVisible() {
		return visible;
	}

}
