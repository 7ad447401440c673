// Part of the stub server that stands in for the app's backend: the Flow app's accounts, guide, update, app state and feedback.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class FlowAccountApi {

	static void register() {
		FlowServer.route(FlowServer.FLOW + "login", null, FlowAccountApi::login);
		FlowServer.route(FlowServer.FLOW + "checkUser", null, FlowAccountApi::checkUser);
		FlowServer.route(FlowServer.FLOW + "checkPhone", null, FlowAccountApi::checkPhone);
		FlowServer.route(FlowServer.FLOW + "register", null, FlowAccountApi::register);
		FlowServer.route(FlowServer.FLOW + "resetPassword", "1", FlowAccountApi::resetPassword);
		FlowServer.route(FlowServer.FLOW + "guide", null, FlowAccountApi::guide);
		FlowServer.route(FlowServer.FLOW + "update", null, FlowAccountApi::update);
		FlowServer.route(FlowServer.FLOW + "appState", null, FlowAccountApi::appState);
		FlowServer.route(FlowServer.FLOW + "list", "2", FlowAccountApi::userInfo);
		FlowServer.route(FlowServer.FLOW + "feedback", null, FlowAccountApi::feedback);
	}

	static void login(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
			return;
		}
		if (!account.password.equals(r.param("password"))) {
			r.json(ObnevanAccountApi.error("密码错误"));
			return;
		}
		JSONArray products = new JSONArray();
		for (Product product : Store.PRODUCTS) {
			if (product.isExchange == 1 && product.direction == 1)
				products.put(product.json());
		}
		JSONObject reply = new JSONObject().put("result", 1).put("msg", "登录成功");
		reply.put("apkVer", Store.apkVersion()).put("apkUrl", Store.apkUrl());
		reply.put("exchanged", account.exchanged).put("saved", account.saved);
		reply.put("provinceCode", account.provinceCode).put("provinceName", account.provinceName);
		reply.put("cityCode", account.cityCode).put("cityName", account.cityName);
		reply.put("sign", Store.SIGN_KEY).put("data", products);
		r.json(reply);
	}

	/** "-5": no such user, free to register; "-18": already registered. */
	static void checkUser(Request r) throws Exception {
		if (Store.account(r.param("phoneNumber")) == null)
			r.json(new JSONObject().put("result", "-5").put("msg", "用户不存在"));
		else
			r.json(new JSONObject().put("result", "-18").put("msg", "该用户已注册"));
	}

	/** The home province of "toNumber", known for the numbers that have an account. */
	static void checkPhone(Request r) throws Exception {
		Account account = Store.account(r.param("toNumber"));
		if (account == null)
			r.json(ObnevanAccountApi.error("未查询到该号码的归属地").put("provinceCode", ""));
		else
			r.json(new JSONObject().put("result", 1).put("provinceCode", account.provinceCode));
	}

	static void register(Request r) throws Exception {
		String phone = r.param("phoneNumber");
		if (!phone.matches("1[0-9]{10}") || r.param("password").isEmpty()) {
			r.json(ObnevanAccountApi.error("手机号码或密码有误"));
		} else if (Store.account(phone) != null) {
			r.json(new JSONObject().put("result", -18).put("msg", "该用户已注册"));
		} else {
			Store.addAccount(phone, r.param("password"), phone, 0);
			r.json(new JSONObject().put("result", 1).put("msg", "注册成功"));
		}
	}

	/** type 1: change the password, given the old one. */
	static void resetPassword(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
		} else if (!account.password.equals(r.param("oldPassword"))) {
			r.json(ObnevanAccountApi.error("原密码错误"));
		} else if (r.param("password").isEmpty()) {
			r.json(ObnevanAccountApi.error("新密码不能为空"));
		} else {
			account.password = r.param("password");
			r.json(new JSONObject().put("result", 1).put("msg", "密码修改成功"));
		}
	}

	static void guide(Request r) throws Exception {
		Store.addGuide(r.param("imei"));
		r.json(new JSONObject().put("result", 1));
	}

	static void update(Request r) throws Exception {
		r.json(new JSONObject().put("result", 1).put("apkVer", Store.apkVersion()).put("apkUrl", Store.apkUrl()));
	}

	static void appState(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
			return;
		}
		account.appState = r.intParam("type", -1);
		r.json(new JSONObject().put("result", 1));
	}

	/** type 2: the figures GetUserInfoComplete reads. */
	static void userInfo(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
			return;
		}
		r.json(new JSONObject().put("result", 1).put("msg", "获取成功").put("exchanged", account.exchanged)
				.put("saved", account.saved));
	}

	static void feedback(Request r) throws Exception {
		if (r.param("advice").trim().isEmpty()) {
			r.json(ObnevanAccountApi.error("反馈内容不能为空"));
			return;
		}
		Store.addFeedback(new Feedback(r.param("phoneNumber"), r.param("contactWay"), r.param("advice")));
		r.json(new JSONObject().put("result", 1).put("msg", "反馈成功"));
	}
}
