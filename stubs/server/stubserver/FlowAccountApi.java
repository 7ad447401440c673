// Part of the stub server that stands in for the app's backend: the Flow app's login, home province, app state, figures and feedback.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class FlowAccountApi {

	static void register() {
		FlowServer.route(FlowServer.FLOW + "login", null, FlowAccountApi::login);
		FlowServer.route(FlowServer.FLOW + "checkPhone", null, FlowAccountApi::checkPhone);
		FlowServer.route(FlowServer.FLOW + "appState", null, FlowAccountApi::appState);
		FlowServer.route(FlowServer.FLOW + "list", "2", FlowAccountApi::userInfo);
		FlowServer.route(FlowServer.FLOW + "feedback", null, FlowAccountApi::feedback);
	}

	static void login(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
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

	/** The home province of "toNumber", known for the numbers that have an account. */
	static void checkPhone(Request r) throws Exception {
		Account account = Store.account(r.param("toNumber"));
		if (account == null)
			r.json(ObnevanAccountApi.error("未查询到该号码的归属地").put("provinceCode", ""));
		else
			r.json(new JSONObject().put("result", 1).put("provinceCode", account.provinceCode));
	}

	static void appState(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		account.appState = r.intParam("type", -1);
		r.json(new JSONObject().put("result", 1));
	}

	/** type 2: the figures GetUserInfoComplete reads. */
	static void userInfo(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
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
