// A plain stand-in for the ad SDK's ads.manager.PausedTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class PausedTask implements Runnable {
	PausedTask(AdManager manager, AdListener listener, int adId) {}
	public void run() {}
}
