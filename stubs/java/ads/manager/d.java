// A plain stand-in for the ad SDK's ads.manager.d, so that the SDK code (SortComparator) compiles.
package ads.manager;

public class d {
	public int d() { return 0; }
	public int c() { return 0; }
}
