// Part of the stub server that stands in for the app's backend: one module of the flowcloud home grid.
package stubserver;

public class Module {

	/** 0 web page, 1 offer wall, 2 card game, 3 share, 5 invite */
	public final int type;
	public final String title;
	/** Web page address, or "". */
	public final String url;
	public final String icon;

	Module(int type, String title, String url, String icon) {
		this.type = type;
		this.title = title;
		this.url = url;
		this.icon = icon;
	}
}
