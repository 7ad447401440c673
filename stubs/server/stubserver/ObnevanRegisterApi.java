// Part of the stub server that stands in for the app's backend: both apps' accounts: check user, register, change password, the guide report; flowcloud's password reset and nickname.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

class ObnevanRegisterApi {

	/** The device fields of the guide (activation) report; both apps send them. */
	private static final String[] GUIDE_FIELDS = { "channelId", "mac", "imei", "imsi", "phoneType", "os_version", "cpu",
			"resolution", "screen", "ram" };

	/** The replies suit both apps' parsers: they read result (as text or number) and msg. */
	static void register() {
		for (String prefix : new String[] { FlowServer.FLOWCLOUD, FlowServer.FLOW }) {
			FlowServer.route(prefix + "checkUser", null, ObnevanRegisterApi::checkUser);
			FlowServer.route(prefix + "resetPassword", "1", ObnevanRegisterApi::resetPassword);
			FlowServer.route(prefix + "guide", null, ObnevanRegisterApi::guide);
		}
		FlowServer.route(FlowServer.FLOWCLOUD + "register", "1", ObnevanRegisterApi::register);
		FlowServer.route(FlowServer.FLOW + "register", null, ObnevanRegisterApi::register);
		FlowServer.route(FlowServer.FLOWCLOUD + "resetPassword", "0", ObnevanRegisterApi::resetPassword);
		FlowServer.route(FlowServer.FLOWCLOUD + "changeUserInfo", null, ObnevanRegisterApi::changeUserInfo);
	}

	/** "-5": not registered; "-18": registered (every caller reads it as "exists"). */
	static void checkUser(Request r) throws Exception {
		if (Store.account(r.param("phoneNumber")) == null)
			r.json(new JSONObject().put("result", "-5").put("msg", "用户不存在"));
		else
			r.json(new JSONObject().put("result", "-18").put("msg", "该用户已注册"));
	}

	static void register(Request r) throws Exception {
		String phone = r.param("phoneNumber");
		String password = r.param("password");
		if (!phone.matches("1[0-9]{10}") || password.isEmpty()) {
			r.json(ObnevanAccountApi.error("手机号码或密码有误"));
		} else if (Store.register(phone, password) == null) {
			r.json(new JSONObject().put("result", "-18").put("msg", "该用户已注册"));
		} else {
			r.json(new JSONObject().put("result", "1").put("msg", "注册成功"));
		}
	}

	/** type 0: a forgotten password, set anew (the app has checked the SMS code); type 1: a change, given the old one. */
	static void resetPassword(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		boolean change = r.param("type").equals("1");
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
		} else if (change && !account.password.equals(r.param("oldPassword"))) {
			r.json(ObnevanAccountApi.error("原密码错误"));
		} else if (r.param("password").isEmpty()) {
			r.json(ObnevanAccountApi.error("密码不能为空"));
		} else {
			account.password = r.param("password");
			r.json(new JSONObject().put("result", "1").put("msg", change ? "修改成功" : "密码已重置"));
		}
	}

	static void changeUserInfo(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		String nickname = r.text("nickName");
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
		} else if (nickname.trim().isEmpty()) {
			r.json(ObnevanAccountApi.error("昵称不能为空"));
		} else {
			account.nickname = nickname;
			r.json(new JSONObject().put("result", "1").put("msg", "修改成功"));
		}
	}

	/** The activation report a first start sends: kept with the device's fields. */
	static void guide(Request r) throws Exception {
		Map<String, String> report = new LinkedHashMap<String, String>();
		for (String field : GUIDE_FIELDS)
			report.put(field, r.param(field));
		Store.addGuide(report);
		r.json(new JSONObject().put("result", "1").put("msg", "激活成功"));
	}
}
