// Part of the stub server that stands in for the app's backend: an app or game of the Flow app's mall.
package stubserver;

import org.json.JSONObject;

public class Resource {

	/** Where the mall's files and both apps' pictures are served. */
	static final String FILES = "http://fs.vendor.example/flow-res/";

	public final int id;
	public final String name;
	public final String packageName;
	/** 1 app, 2 game */
	public final int typeId;
	/** Bytes of its APK file. */
	public final int size;
	/** Flow in MB credited once per account when its download is reported. */
	public final int exchangeFlow;
	/** 1 download, 2 install gets the flow */
	public final int earningsType;
	/** 1: recommended on the mall's home page */
	public final int hotType;
	public final int orderNo;
	/** Colour of its icon, RRGGBB. */
	final String colour;

	Resource(int id, String name, String packageName, int typeId, int size, int exchangeFlow, int earningsType,
			int hotType, int orderNo, String colour) {
		this.id = id;
		this.name = name;
		this.packageName = packageName;
		this.typeId = typeId;
		this.size = size;
		this.exchangeFlow = exchangeFlow;
		this.earningsType = earningsType;
		this.hotType = hotType;
		this.orderNo = orderNo;
		this.colour = colour;
	}

	/** The address of a picture of one colour, name RRGGBB or RRGGBB-WxH (served by FlowMallApi.picture). */
	static String picture(String name) {
		return FILES + "img/" + name + ".png";
	}

	public String storePath() {
		return FILES + "app/" + id + ".apk";
	}

	/** The fields MallData reads; downCount is how often the server has served the file. */
	JSONObject json(int downCount) throws Exception {
		return new JSONObject().put("id", id).put("orderNo", orderNo).put("downCount", downCount)
				.put("earningsType", earningsType).put("exchangeFlow", exchangeFlow).put("hotType", hotType)
				.put("cpPrice", 0).put("os", 2).put("resourceId", id).put("resourceTypeId", typeId).put("size", size)
				.put("updateTime", 1400000000000L + id * 86400000L).put("appIconPath", picture(colour))
				.put("author", "流量商城").put("description", name + "：简单好用，安装后打开一次即可。")
				.put("name", name).put("packageName", packageName).put("storePath", storePath())
				.put("version", "1." + id + ".0").put("packageEnter", packageName + ".MainActivity")
				.put("activePrompt", (earningsType == 2 ? "安装" : "下载") + "即可获得" + exchangeFlow + "M流量");
	}
}
