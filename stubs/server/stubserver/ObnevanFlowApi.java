// Part of the stub server that stands in for the app's backend: flowcloud flow gifts, the flow bank,
// top-up, a stand-in for the payment provider's web pay page, and the buy page.
package stubserver;

import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class ObnevanFlowApi {

	/** Alipay merchant keys the app signs its orders with: a throwaway pair made at start, no real merchant's. */
	private static final String PARTNER = "2088000000000000";
	private static final String SELLER = "seller@dataplan.example";
	private static final String RSA_PRIVATE;

	static {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			RSA_PRIVATE = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void register() {
		FlowServer.route(FlowServer.FLOWCLOUD + "gift", "0", ObnevanFlowApi::promotion);
		FlowServer.route(FlowServer.FLOWCLOUD + "gift", "1", ObnevanFlowApi::gift);
		FlowServer.route(FlowServer.FLOWCLOUD + "gift", "2", ObnevanFlowApi::promotionGift);
		FlowServer.route(FlowServer.FLOWCLOUD + "accessFlow", "0", ObnevanFlowApi::bank);
		FlowServer.route(FlowServer.FLOWCLOUD + "accessFlow", "1", ObnevanFlowApi::deposit);
		FlowServer.route(FlowServer.FLOWCLOUD + "accessFlow", "2", ObnevanFlowApi::deposits);
		FlowServer.route(FlowServer.FLOWCLOUD + "accessFlow", "3", ObnevanFlowApi::withdraw);
		FlowServer.route(FlowServer.FLOWCLOUD + "recharge", "0", ObnevanFlowApi::price);
		FlowServer.route(FlowServer.FLOWCLOUD + "recharge", "1", ObnevanFlowApi::recharge);
		FlowServer.route(FlowServer.FLOWCLOUD + "alikeys", null, ObnevanFlowApi::alikeys);
		FlowServer.route(FlowServer.FLOWCLOUD + "buyFlow", null, ObnevanFlowApi::buyFlow);
		FlowServer.route("/flow-buy/index\\.html", null, ObnevanFlowApi::buyPage);
		FlowServer.route("/sxdpayment/payreq", null, ObnevanFlowApi::payPage);
	}

	private static void answer(Request r, String refused, JSONObject done) throws Exception {
		r.json(refused != null ? ObnevanAccountApi.error(refused) : done.put("result", "1"));
	}

	/** gift type 0: the new-user promotion flow the user may still give. */
	static void promotion(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account != null)
			r.json(new JSONObject().put("result", "1").put("activeFlow", String.valueOf(Store.activeFlow(account))));
	}

	/** gift type 1: flow MB of the balance to each of toUsers (a|b|c), with the blessing. */
	static void gift(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account != null) {
			String refused = Store.giveFlow(account, r.param("toUsers").split("\\|"), r.intParam("flow", 0), r.text("content"));
			answer(r, refused, new JSONObject().put("msg", "赠送成功").put("saved", account.saved));
		}
	}

	/** gift type 2: flow MB of the promotion flow to each of toUsers that has no account. */
	static void promotionGift(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account != null) {
			String refused = Store.activeFlow(account) > 0 ? null : "活动已结束";
			int sent = refused != null ? 0
					: Store.givePromotionFlow(account, r.param("toUsers").split("\\|"), r.intParam("flow", 0), r.text("content"));
			answer(r, refused, new JSONObject().put("sent", sent).put("activeFlow", String.valueOf(Store.activeFlow(account))));
		}
	}

	/** accessFlow type 0: balance, flow in the bank, flow fallen due, yield and terms. */
	static void bank(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		int saved = 0;
		int expired = 0;
		for (Deposit deposit : Store.deposits(account.phone)) {
			saved += deposit.flow;
			expired += deposit.isDue() ? deposit.flow : 0;
		}
		r.json(new JSONObject().put("result", "1").put("totalFlow", account.saved).put("saved", saved)
				.put("expired", expired).put("rate", Store.RATE).put("saveCycle", Store.SAVE_CYCLES));
	}

	/** accessFlow type 1: saveFlow MB into the bank for saveCycle days. */
	static void deposit(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account != null)
			answer(r, Store.deposit(account, r.intParam("saveFlow", 0), r.param("saveCycle")),
					new JSONObject().put("msg", "存入成功"));
	}

	/** accessFlow type 2: the deposits before and after their due date. */
	static void deposits(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		JSONArray before = new JSONArray();
		JSONArray after = new JSONArray();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		for (Deposit deposit : Store.deposits(account.phone)) {
			(deposit.isDue() ? after : before).put(new JSONObject().put("flow", String.valueOf(deposit.flow))
					.put("endTime", day.format(new Date(deposit.end))).put("flowBankId", deposit.flowBankId));
		}
		r.json(new JSONObject().put("result", "1").put("beforeDueList", before).put("afterDueList", after));
	}

	/** accessFlow type 3: takes the deposit flowBankId out. */
	static void withdraw(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		int credit = Store.withdraw(account, r.param("flowBankId"));
		answer(r, credit < 0 ? "没有这笔存款" : null, new JSONObject().put("flow", credit).put("saved", account.saved));
	}

	/** recharge type 0: the price in fen per MB. */
	static void price(Request r) throws Exception {
		if (ObnevanAccountApi.account(r, "phoneNumber") != null)
			r.json(new JSONObject().put("result", "1").put("money", Store.PRICE));
	}

	/** recharge type 1: a paid order credits flow MB to toNumber. */
	static void recharge(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "toNumber");
		if (account != null)
			answer(r, Store.recharge(account, r.param("order_id"), r.intParam("flow", 0), r.intParam("money", -1)),
					new JSONObject().put("saved", account.saved));
	}

	/** The payment provider's web pay, a stand-in: no payment is made, no flow is credited. */
	static void payPage(Request r) throws Exception {
		r.html(ObnevanModulesApi.page("未支付", "<p>这是支付页的替身：未付款，不充值流量。</p>"));
	}

	static void alikeys(Request r) throws Exception {
		r.json(new JSONObject().put("PARTNER", PARTNER).put("SELLER", SELLER).put("RSA_PRIVATE", RSA_PRIVATE));
	}

	/** The address of the buy page for the user. */
	static void buyFlow(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account != null)
			r.json(new JSONObject().put("result", "1").put("buyUrl", "http://wap.example/flow-buy/index.html?phoneNumber=" + account.phone));
	}

	/** The buy page: the user's number and balance and the packs at today's price. */
	static void buyPage(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		StringBuilder page = new StringBuilder();
		if (account == null) {
			page.append("<p>用户不存在</p>");
		} else {
			page.append("<p>").append(account.phone).append(" 可用流量：").append(account.saved).append("M</p><ul>");
			for (int flow : new int[] { 10, 20, 50, 100 })
				page.append("<li>").append(flow).append("M：").append(flow * Store.PRICE / 100.0).append("元</li>");
			page.append("</ul>");
		}
		r.html(ObnevanModulesApi.page("买流量", page.toString()));
	}
}
