// A plain stand-in for the ad SDK's ads.manager.AppDetailTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class AppDetailTask implements Runnable {
	AppDetailTask(AdManager manager, AdItem item, AppDetailCallback callback) {}
	public void run() {}
}
