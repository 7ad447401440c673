// A plain stand-in for the ad SDK's ads.manager.FetchAdDetailTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class FetchAdDetailTask implements Runnable {
	FetchAdDetailTask(AdManager manager, boolean isDetail, DetailCallback callback, int adId, String adKey, String channel, String packageName) {}
	public void run() {}
}
