// A plain stand-in for the ad SDK's ads.manager.AdListener, so that the SDK code (AdManager) compiles.
package ads.manager;

public interface AdListener {
	void onProgress(int adId, long total, long downloaded, int speed, long leftTime);
	void onComplete(int adId);
	void onFailed(int adId);
	void onPaused(int adId);
	void onInstalled(int adId);
}
