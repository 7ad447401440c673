// A plain stand-in for the ad SDK's ads.manager.DetailCallback, so that the SDK code (AdManager) compiles.
package ads.manager;

public interface DetailCallback {
}
