// A plain stand-in for the ad SDK's ads.manager.DownloadFailedTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class DownloadFailedTask implements Runnable {
	DownloadFailedTask(AdManager manager, AdListener listener, int adId) {}
	public void run() {}
}
