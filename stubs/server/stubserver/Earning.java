// Part of the stub server that stands in for the app's backend: flow a Flow user earned (an app, a game).
package stubserver;

public class Earning {

	public final String appName;
	public final String appIcon;
	public final int flow;
	/** ms */
	public final long createTime;

	Earning(String appName, String appIcon, int flow, long createTime) {
		this.appName = appName;
		this.appIcon = appIcon;
		this.flow = flow;
		this.createTime = createTime;
	}
}
