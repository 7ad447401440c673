// A plain stand-in for the ad SDK's ads.manager.InstallSucceededTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class InstallSucceededTask implements Runnable {
	InstallSucceededTask(AdManager manager, AdListener listener, int adId) {}
	public void run() {}
}
