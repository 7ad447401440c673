// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.component.BaseManager, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.component;

import java.util.List;

public class BaseManager {
	protected <T> List<T> getListeners() { return null; }
}
