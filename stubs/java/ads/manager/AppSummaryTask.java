// A plain stand-in for the ad SDK's ads.manager.AppSummaryTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class AppSummaryTask implements Runnable {
	AppSummaryTask(AdManager manager, int wadid, boolean isDetail, AppSummaryCallback callback) {}
	public void run() {}
}
