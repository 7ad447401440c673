// Part of the stub server that stands in for the app's backend: the Flow app's packages, earn and exchange lists, exchanges and purchase reports, and the carriers' order API.
package stubserver;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

class FlowExchangeApi {

	/** A carrier's order API: /{carrier}/{province}/order|check. */
	private static final String CARRIER = "/sxd-api-(mobile|unicom|telecom)/[^/]+/";

	static void register() {
		FlowServer.route(FlowServer.FLOW + "business", "2", FlowExchangeApi::exchangeProducts);
		FlowServer.route(FlowServer.FLOW + "business", "4", FlowExchangeApi::business);
		FlowServer.route(FlowServer.FLOW + "list", "0", FlowExchangeApi::earnList);
		FlowServer.route(FlowServer.FLOW + "list", "1", FlowExchangeApi::exchangeList);
		FlowServer.route(FlowServer.FLOW + "exchange", null, FlowExchangeApi::exchange);
		FlowServer.route(FlowServer.FLOW + "payResult", null, FlowExchangeApi::payResult);
		FlowServer.route(CARRIER + "order", null, FlowExchangeApi::order);
		FlowServer.route(CARRIER + "check", null, FlowExchangeApi::check);
	}

	/** type 2: the packages earned flow buys. */
	static void exchangeProducts(Request r) throws Exception {
		JSONArray data = new JSONArray();
		for (Product product : Store.PRODUCTS) {
			if (product.isExchange == 1)
				data.put(product.json());
		}
		r.json(new JSONObject().put("result", 1).put("data", data));
	}

	/** type 4: the packages the order tab sells in the user's province (blank: everywhere). */
	static void business(Request r) throws Exception {
		JSONArray data = new JSONArray();
		for (Product product : Store.PRODUCTS) {
			if (product.isExchange == 0
					&& (product.provinceCode.isEmpty() || product.provinceCode.equals(r.param("provinceCode"))))
				data.put(product.json());
		}
		r.json(new JSONObject().put("result", 1).put("data", data));
	}

	/** type 0: the flow the user earned, oldest first (the same records as flowcloud's rankings). */
	static void earnList(Request r) throws Exception {
		if (ObnevanAccountApi.account(r, "phoneNumber") == null)
			return;
		JSONArray data = new JSONArray();
		for (Record record : Store.records(r.param("phoneNumber"))) {
			if (record.earned)
				data.put(new JSONObject().put("appName", record.name).put("appIcon", record.icon)
						.put("flow", record.flow).put("createTime", String.valueOf(record.time)));
		}
		r.json(new JSONObject().put("result", 1).put("data", data));
	}

	/** type 1: the packages the user took. */
	static void exchangeList(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		JSONArray data = new JSONArray();
		for (ExchangeRecord record : Store.exchanges(account.phone)) {
			Product product = record.product;
			data.put(new JSONObject().put("id", record.id).put("productId", product.id)
					.put("teleCode", product.teleCode).put("productName", product.productName)
					.put("description", product.description)
					.put("preferentialDescription", product.preferentialDescription).put("hasGive", record.hasGive)
					.put("costFlow", product.flow).put("account", account.phone).put("useMobile", record.useMobile)
					.put("exchangeTime", record.exchangeTime).put("updateTime", record.updateTime));
		}
		r.json(new JSONObject().put("result", 1).put("data", data));
	}

	/**
	 * productId a package code: earned flow pays for the confirmed order of it, for the user's own
	 * number (type 0) or the receiver's (type 1). Otherwise: the kept package dbId goes to the receiver.
	 */
	static void exchange(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		Product product = Store.product(r.param("productId"));
		String refused;
		if (account == null)
			refused = "用户不存在";
		else if (product != null)
			refused = Store.exchange(account, product, r.param("type").equals("1") ? r.param("receiver") : account.phone);
		else
			refused = Store.give(account, r.intParam("dbId", -1), r.param("receiver"));
		r.json(refused == null ? new JSONObject().put("result", 1).put("msg", "兑换成功") : ObnevanAccountApi.error(refused));
	}

	/** A purchase through the order API (type 2) is reported. */
	static void payResult(Request r) throws Exception {
		Product product = Store.product(r.param("productId"));
		String refused = product == null ? "产品不存在" : Store.paid(r.param("phoneNumber"), product);
		r.json(refused == null ? new JSONObject().put("result", 1).put("msg", "购买成功") : ObnevanAccountApi.error(refused));
	}

	/** url_parm: mobile, productid. The verify code goes to the mobile by SMS. */
	static void order(Request r) throws Exception {
		JSONObject data = orderData(r);
		Product product = data == null ? null : Store.product(data.optString("productid"));
		if (product == null || !carrier(product).equals(r.path.split("/")[1])) {
			r.json(new JSONObject().put("result", "1").put("msg", "订购参数有误"));
		} else if (!data.optString("mobile").matches("1[0-9]{10}")) {
			r.json(new JSONObject().put("result", "1").put("msg", "手机号码有误"));
		} else {
			CarrierOrder order = Store.order(data.optString("mobile"), product);
			r.json(new JSONObject().put("result", "0").put("msg", "下单成功").put("orderid", order.orderId).put("check", 1));
		}
	}

	/** url_parm: mobile, productid, orderid, verifycode. */
	static void check(Request r) throws Exception {
		JSONObject data = orderData(r);
		String refused = data == null ? "订购参数有误"
				: Store.confirm(data.optString("orderid"), data.optString("mobile"), data.optString("productid"),
						data.optString("verifycode"));
		r.json(new JSONObject().put("result", refused == null ? "0" : "1").put("msg", refused == null ? "订购成功" : refused));
	}

	private static String carrier(Product product) {
		return product.teleCode.equals("10086") ? "sxd-api-mobile"
				: product.teleCode.equals("10000") ? "sxd-api-telecom" : "sxd-api-unicom";
	}

	/** The fields of url_parm: DES (ECB, PKCS5) with the login's key, upper-case hex. Null if it is not. */
	private static JSONObject orderData(Request r) {
		try {
			String hex = r.param("url_parm");
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(Store.SIGN_KEY.getBytes(StandardCharsets.UTF_8))));
			JSONObject data = new JSONObject();
			for (String pair : new String(cipher.doFinal(bytes), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					data.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
