// A plain stand-in for the ad SDK's ads.manager.e_2, so that the SDK code (SortComparator) compiles.
package ads.manager;

public class e_2 {
	public int a() { return 0; }
	public d a(int i) { return null; }
}
