// A plain stand-in for the ad SDK's ads.manager.g, so that the SDK code (SortComparator) compiles.
package ads.manager;

public class g {
	public int A() { return 0; }
	public int n() { return 0; }
	public e_2 v() { return null; }
}
