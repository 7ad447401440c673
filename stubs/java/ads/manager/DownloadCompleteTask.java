// A plain stand-in for the ad SDK's ads.manager.DownloadCompleteTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class DownloadCompleteTask implements Runnable {
	DownloadCompleteTask(AdManager manager, AdListener listener, int adId) {}
	public void run() {}
}
