// Part of the stub server that stands in for the app's backend: one flow earned or spent by an account.
package stubserver;

public class Record {

	public final boolean earned;
	/** What for, e.g. "每日签到", or the mall app that earned it. */
	public final String name;
	/** The picture of what earned it (a mall app's icon), or "". */
	public final String icon;
	public final int flow;
	/** ms */
	public final long time;

	Record(boolean earned, String name, String icon, int flow, long time) {
		this.earned = earned;
		this.name = name;
		this.icon = icon;
		this.flow = flow;
		this.time = time;
	}
}
