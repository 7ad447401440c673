// Part of the stub server that stands in for the app's backend: one flow earned or spent by an account.
package stubserver;

public class Record {

	public final boolean earned;
	/** What for, e.g. "每日签到". */
	public final String name;
	public final int flow;
	/** yyyy-MM-dd HH:mm:ss */
	public final String dateTime;

	Record(boolean earned, String name, int flow, String dateTime) {
		this.earned = earned;
		this.name = name;
		this.flow = flow;
		this.dateTime = dateTime;
	}
}
