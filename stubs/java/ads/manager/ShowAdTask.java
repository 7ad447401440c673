// A plain stand-in for the ad SDK's ads.manager.ShowAdTask, so that the SDK code (AdManager) compiles.
package ads.manager;

class ShowAdTask implements Runnable {
	ShowAdTask(AdManager manager, ChannelInfo info) {}
	public void run() {}
}
