// A plain stand-in for the ad SDK's ads.manager.ServerConfig, so that the SDK code (AdManager) compiles.
package ads.manager;

class ServerConfig {
	static String getDownloadApi() { return null; }
	static String getListApi() { return null; }
	static String getLimitApi() { return null; }
	static String getDetailUrl() { return null; }
}
