// A plain stand-in for the ad SDK's ads.manager.ChannelInfo, so that the SDK code (AdManager) compiles.
package ads.manager;

public interface ChannelInfo {
}
