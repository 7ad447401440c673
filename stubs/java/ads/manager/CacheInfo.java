// A plain stand-in for the ad SDK's ads.manager.CacheInfo, so that the SDK code (AdManager) compiles.
package ads.manager;

class CacheInfo {
	CacheInfo(String channel, String packageName) {}
	void setPackageName(String packageName) {}
	void setChannel(String channel) {}
	String getChannel() { return null; }
	String getPackageName() { return null; }
}
