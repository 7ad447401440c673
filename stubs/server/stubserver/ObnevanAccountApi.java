// Part of the stub server that stands in for the app's backend: flowcloud login and portrait, both apps' update check, gift claim, balance.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

class ObnevanAccountApi {

	/** ShareActivity's platforms by shareId: weibo, WeChat moments, WeChat, QQ. */
	private static final int[] SHARE_IDS = { 100, 200, 300, 400 };

	static void register() {
		FlowServer.route(FlowServer.FLOWCLOUD + "login", null, ObnevanAccountApi::login);
		FlowServer.route(FlowServer.FLOWCLOUD + "uploadPortrait", null, ObnevanAccountApi::uploadPortrait);
		FlowServer.route("/portrait/[^/]+\\.png", null, ObnevanAccountApi::portrait);
		FlowServer.route(FlowServer.FLOWCLOUD + "update", null, ObnevanAccountApi::update);
		FlowServer.route(FlowServer.FLOW + "update", null, ObnevanAccountApi::update);
		FlowServer.route(FlowServer.FLOWCLOUD + "give", "7", ObnevanAccountApi::claimGift);
		FlowServer.route(FlowServer.FLOWCLOUD + "list", "2", ObnevanAccountApi::balance);
		FlowServer.route("/apk/[^/]+\\.apk", null, ObnevanAccountApi::apk);
		FlowServer.route("/web/[^/]+\\.html", null, ObnevanAccountApi::page);
	}

	static void login(Request r) throws Exception {
		Account account = account(r, "phoneNumber");
		if (account == null)
			return;
		if (!account.password.equals(r.param("password"))) {
			r.json(error("密码错误"));
			return;
		}
		JSONArray modules = new JSONArray();
		for (Module module : Store.MODULES) {
			modules.put(new JSONObject().put("icon", module.icon).put("title", module.title)
					.put("url", module.url).put("type", module.type));
		}
		JSONArray gifts = new JSONArray();
		for (Gift gift : Store.gifts(account.phone)) {
			if (!gift.claimed) {
				gifts.put(new JSONObject().put("giftId", gift.giftId).put("nickName", gift.nickName)
						.put("content", gift.content).put("fromNumber", gift.fromNumber).put("flow", gift.flow));
			}
		}
		JSONArray shares = new JSONArray();
		for (int shareId : SHARE_IDS) {
			shares.put(new JSONObject().put("shareId", shareId).put("title", "流量云，免费领流量")
					.put("desc", account.nickname + "在流量云领到了免费流量，快来一起领吧！").put("icon", "")
					.put("url", Store.HOST + "/web/share.html?from=" + account.phone + "&via=" + shareId));
		}
		JSONObject reply = new JSONObject();
		reply.put("result", "1");
		reply.put("msg", "登录成功");
		reply.put("nickName", account.nickname);
		reply.put("notify", gifts.length() > 0 ? "您有" + gifts.length() + "份流量礼物待领取" : "");
		reply.put("saved", account.saved);
		reply.put("userLogo", account.userLogo);
		reply.put("moduleArrays", modules);
		reply.put("giftArrays", gifts);
		reply.put("shareArrays", shares);
		reply.put("registerDate", account.registerDate);
		reply.put("currentDate", Store.now());
		r.json(reply);
	}

	/** The request's body is the new portrait (PNG). */
	static void uploadPortrait(Request r) throws Exception {
		Account account = account(r, "phoneNumber");
		if (account == null)
			return;
		if (r.body.length == 0) {
			r.json(error("头像为空"));
			return;
		}
		r.json(new JSONObject().put("result", "1").put("msg", "上传成功").put("userLogo", Store.setPortrait(account, r.body)));
	}

	static void portrait(Request r) throws Exception {
		byte[] picture = Store.portrait(r.path);
		if (picture == null)
			r.send(404, "text/plain; charset=utf-8", new byte[0]);
		else
			r.send(200, "image/png", picture);
	}

	static void update(Request r) throws Exception {
		r.json(new JSONObject().put("result", "1").put("apkVer", Store.apkVersion()).put("apkUrl", Store.apkUrl()));
	}

	static void claimGift(Request r) throws Exception {
		Account account = account(r, "phoneNumber");
		if (account == null)
			return;
		Gift gift = Store.claimGift(account, r.param("giftId"));
		if (gift == null) {
			r.json(error("礼物不存在或已领取"));
			return;
		}
		r.json(new JSONObject().put("result", "1").put("msg", "领取成功").put("saved", account.saved));
	}

	static void balance(Request r) throws Exception {
		Account account = account(r, "phoneNumber");
		if (account == null)
			return;
		r.json(new JSONObject().put("result", "1").put("saved", String.valueOf(account.saved)));
	}

	/** Any APK name: a small zip that is no signed Android package, from the "Range: bytes=N-" offset the app asks for. */
	static void apk(Request r) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(r.path.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		byte[] apk = bytes.toByteArray();
		String range = r.header("Range");
		int from = range.matches("bytes=[0-9]+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
		String type = "application/vnd.android.package-archive";
		if (from == 0) {
			r.send(200, type, apk);
		} else if (from >= apk.length) {
			r.send(416, "text/plain; charset=utf-8", new byte[0]);
		} else {
			OutputStream out = r.stream(206, type, apk.length - from, "Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
			out.write(apk, from, apk.length - from);
			out.close();
		}
	}

	static void page(Request r) throws Exception {
		String title = Store.PAGES.get(r.path);
		if (title == null) {
			r.send(404, "text/plain; charset=utf-8", new byte[0]);
			return;
		}
		r.html(ObnevanModulesApi.page(title, ""));
	}

	/** The account of the number in that parameter, or null after answering that there is none. */
	static Account account(Request r, String param) throws Exception {
		Account account = Store.account(r.param(param));
		if (account == null)
			r.json(error("用户不存在"));
		return account;
	}

	static JSONObject error(String msg) throws Exception {
		return new JSONObject().put("result", "-1").put("msg", msg);
	}
}
