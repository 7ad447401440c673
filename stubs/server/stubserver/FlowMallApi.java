// Part of the stub server that stands in for the app's backend: the Flow app's mall (ad), its files and download reports, and the pictures both apps show.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

class FlowMallApi {

	/** Files go out in pieces of CHUNK bytes, one every PAUSE ms: a download takes a while, as on a phone. */
	static final int CHUNK = 8192;
	static final int PAUSE = 20;

	static void register() {
		FlowServer.route(FlowServer.FLOW + "ad", "0", FlowMallApi::mall);
		FlowServer.route(FlowServer.FLOW + "ad", "1", FlowMallApi::more);
		FlowServer.route(FlowServer.FLOW + "active", null, FlowMallApi::active);
		FlowServer.route("/flow-res/app/[0-9]+\\.apk", null, FlowMallApi::download);
		FlowServer.route("/flow-res/img/[0-9a-f]{6}(-[0-9]+x[0-9]+)?\\.png", null, FlowMallApi::picture);
	}

	/** type 0, the mall's home: the banners and the recommended apps and games. */
	static void mall(Request r) throws Exception {
		JSONObject reply = list(true);
		JSONArray banners = new JSONArray();
		banners.put(new JSONObject().put("id", 1).put("orderNo", 2).put("linkUrl", "localPlay1")
				.put("picUrl", Resource.picture("dd9911-480x160")));
		banners.put(new JSONObject().put("id", 2).put("orderNo", 1).put("linkUrl", Store.HOST + "/web/games.html")
				.put("picUrl", Resource.picture("3366cc-480x160")));
		r.json(reply.put("binner", banners));
	}

	/** type 1, "more": every app and every game. */
	static void more(Request r) throws Exception {
		r.json(list(false));
	}

	private static JSONObject list(boolean hotOnly) throws Exception {
		JSONArray apps = new JSONArray();
		JSONArray games = new JSONArray();
		for (Resource resource : Store.RESOURCES) {
			if (!hotOnly || resource.hotType == 1)
				(resource.typeId == 1 ? apps : games).put(resource.json(Store.downloads(resource.id)));
		}
		return new JSONObject().put("result", 1).put("msg", "获取成功").put("app", apps).put("game", games);
	}

	/** A finished download (reportActive): the resource's flow is credited to the account once. */
	static void active(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		Resource resource = Store.resource(r.intParam("resourceId", -1));
		if (account == null || resource == null) {
			r.json(ObnevanAccountApi.error(account == null ? "用户不存在" : "没有该应用"));
		} else if (!Store.activate(account, resource)) {
			r.json(ObnevanAccountApi.error("已获得过该应用的流量"));
		} else {
			r.json(new JSONObject().put("result", 1).put("msg", "获得" + resource.exchangeFlow + "M流量"));
		}
	}

	/** A resource's APK (its size in bytes), from the "Range: bytes=N-" offset the app asks for. */
	static void download(Request r) throws Exception {
		Resource resource = Store.resource(Integer.parseInt(r.path.replaceAll("[^0-9]", "")));
		if (resource == null) {
			r.send(404, "text/plain; charset=utf-8", new byte[0]);
			return;
		}
		String range = r.header("Range");
		int from = range.matches("bytes=[0-9]+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
		if (from >= resource.size) {
			r.send(416, "text/plain; charset=utf-8", new byte[0]);
			return;
		}
		if (from == 0)
			Store.countDownload(resource.id);
		String type = "application/vnd.android.package-archive";
		OutputStream out = from == 0 ? r.stream(200, type, resource.size)
				: r.stream(206, type, resource.size - from, "Content-Range",
						"bytes " + from + "-" + (resource.size - 1) + "/" + resource.size);
		try {
			for (int at = from; at < resource.size; at += CHUNK) {
				out.write(bytes(resource, at, Math.min(CHUNK, resource.size - at)));
				out.flush();
				Thread.sleep(PAUSE);
			}
			out.close();
		} catch (IOException e) {
			// the app stopped the download
		}
	}

	/** The bytes of a resource's file from an offset: the same each time it is asked for. */
	static byte[] bytes(Resource resource, int from, int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
			bytes[i] = (byte) ((from + i) * 7 + resource.id);
		return bytes;
	}

	/** A picture of one colour: /flow-res/img/RRGGBB[-WxH].png (48x48 when no size is given); Resource.picture gives its address. */
	static void picture(Request r) throws Exception {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1, r.path.length() - 4);
		String[] size = name.length() > 6 ? name.substring(7).split("x") : new String[] { "48", "48" };
		BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
		int rgb = Integer.parseInt(name.substring(0, 6), 16);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++)
				image.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		r.send(200, "image/png", png.toByteArray());
	}
}
