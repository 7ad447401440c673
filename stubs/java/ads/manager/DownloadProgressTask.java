// A plain stand-in for the ad SDK's ads.manager.DownloadProgressTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class DownloadProgressTask implements Runnable {
	DownloadProgressTask(AdManager manager, AdListener listener, int adId, long total, long downloaded, int speed, long leftTime) {}
	public void run() {}
}
