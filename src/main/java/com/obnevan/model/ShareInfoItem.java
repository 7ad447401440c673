package com.obnevan.model;

import java.io.Serializable;

/**
 * Serializable entry with public name, number and checked fields. Because checked is a boxed
 * Boolean, isChecked returns null until it is assigned.
 */
public class ShareInfoItem implements Serializable {
	public String name;
	public String number;
	public Boolean checked;
	
	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public Boolean isChecked() {
		return checked;
	}

}
