// A plain stand-in for the ad SDK's com.youmi.android.diyofferwall.c.a_2, so that the SDK code (SortComparator) compiles.
package com.youmi.android.diyofferwall.c;

import ads.manager.g;

public class a_2 {
	public g a() { return null; }
	public boolean d() { return false; }
	public int c() { return 0; }
}
