// A plain stand-in for the ad SDK's ads.manager.AdList, so that the SDK code (AdManager) compiles.
package ads.manager;

public class AdList {
	public boolean isEmpty() { return true; }
	public int size() { return 0; }
	public AdItem get(int i) { return null; }
	public void add(AdItem item) {}
	public void removeAll(java.util.List<AdItem> items) {}
}
