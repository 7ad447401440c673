// Part of the stub server that stands in for the app's backend: flowcloud rankings, sign-in,
// share rewards, exchange store and its banners.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ObnevanModulesApi {

	/** Share rewards by give type: weibo 2, WeChat 3, WeChat moments 4, QQ 6. */
	static final String[] SHARE_TYPES = { "2", "3", "4", "6" };
	static final int[] SHARE_FLOWS = { 6, 8, 12, 6 };
	/** Exchange store goods: changeId, goodsType, title, memo, cost in MB, icon colour. */
	static final String[][] GOODS = {
			{ "1", "1", "10元话费", "100M兑换10元话费", "100", "ef5350" },
			{ "2", "1", "30元话费", "300M兑换30元话费", "300", "ec407a" },
			{ "3", "2", "Q币10个", "100M兑换10个Q币", "100", "42a5f5" },
			{ "4", "3", "视频会员月卡", "150M兑换视频会员一个月", "150", "66bb6a" },
			{ "5", "3", "音乐包月卡", "50M兑换音乐包一个月", "50", "ffa726" } };
	/** Exchange store banners: linkUrl ("localPlay1" opens the card game, else a page for the caller's number), picture colour. */
	static final String[][] BANNERS = {
			{ "localPlay1", "7e57c2" },
			{ Store.HOST + "/change/box.html?goodsType=1", "26a69a" } };
	static final int RANKING_SIZE = 10;

	static void register() {
		FlowServer.route(FlowServer.FLOWCLOUD + "rankingList", "0", ObnevanModulesApi::ranking);
		FlowServer.route(FlowServer.FLOWCLOUD + "rankingList", "1", ObnevanModulesApi::ranking);
		FlowServer.route(FlowServer.FLOWCLOUD + "rankingList", "2", ObnevanModulesApi::records);
		FlowServer.route(FlowServer.FLOWCLOUD + "rankingList", "3", ObnevanModulesApi::records);
		FlowServer.route(FlowServer.FLOWCLOUD + "signin", null, ObnevanModulesApi::signin);
		for (String type : SHARE_TYPES)
			FlowServer.route(FlowServer.FLOWCLOUD + "give", type, ObnevanModulesApi::shareReward);
		FlowServer.route(FlowServer.FLOWCLOUD + "change", null, ObnevanModulesApi::goods);
		FlowServer.route(FlowServer.FLOWCLOUD + "ad", "2", ObnevanModulesApi::banners);
		FlowServer.route("/change/goods\\.html", null, ObnevanModulesApi::goodsPage);
		FlowServer.route("/change/box\\.html", null, ObnevanModulesApi::boxPage);
		FlowServer.route("/change/exchange\\.html", null, ObnevanModulesApi::exchangePage);
	}

	/** type 0: earn ranking, type 1: spend ranking, over every account; "me" is the caller's place. */
	static void ranking(Request r) throws Exception {
		Account me = ObnevanAccountApi.account(r, "phoneNumber");
		if (me == null)
			return;
		final boolean earn = r.param("type").equals("0");
		List<Account> accounts = Store.accounts();
		// more flow first; equal totals by phone number
		Collections.sort(accounts, (a, b) -> total(a, earn) != total(b, earn) ? total(b, earn) - total(a, earn)
				: a.phone.compareTo(b.phone));
		JSONArray list = new JSONArray();
		for (int i = 0; i < accounts.size() && i < RANKING_SIZE; i++)
			list.put(new JSONObject().put("nickName", name(accounts.get(i))).put("flow", String.valueOf(total(accounts.get(i), earn))));
		int rank = accounts.indexOf(me) + 1;
		r.json(new JSONObject().put("result", "1").put("me", String.valueOf(rank)).put("nickName", name(me))
				.put("flow", String.valueOf(total(me, earn))).put("list", list));
	}

	/** type 2: the caller's spending, type 3: the caller's earnings, newest first (ChartsCommActivity). */
	static void records(Request r) throws Exception {
		Account me = ObnevanAccountApi.account(r, "phoneNumber");
		if (me == null)
			return;
		boolean earn = r.param("type").equals("3");
		JSONArray list = new JSONArray();
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Record> records = Store.records(me.phone);
		for (int i = records.size() - 1; i >= 0; i--) {
			Record record = records.get(i);
			if (record.earned == earn)
				list.put(new JSONObject().put("account", me.phone).put("dateTime", time.format(new Date(record.time)))
						.put("flow", String.valueOf(record.flow)).put("name", record.name));
		}
		JSONObject reply = new JSONObject().put("result", "1")
				.put("fromDate", day(me.registerDate.substring(0, 8))).put("toDate", day(Store.now().substring(0, 8)))
				.put("leftFlow", String.valueOf(me.saved));
		if (earn)
			reply.put("getFlow", String.valueOf(me.earned)).put("listEarn", list);
		else
			reply.put("costFlow", String.valueOf(me.spent)).put("listCost", list);
		r.json(reply);
	}

	/** The daily sign-in: the app draws 1 to 3 MB; once a day. */
	static void signin(Request r) throws Exception {
		Account account = Store.account(r.param("phoneNumber"));
		int flow = r.intParam("flow", 0);
		if (account == null) {
			r.json(ObnevanAccountApi.error("用户不存在"));
		} else if (flow < 1 || flow > 3) {
			r.json(ObnevanAccountApi.error("签到流量有误"));
		} else if (!Store.signIn(account, flow)) {
			r.json(ObnevanAccountApi.error("您今天已经签到过了"));
		} else {
			r.json(new JSONObject().put("result", "1").put("msg", "签到成功").put("saved", account.saved));
		}
	}

	/** The reward for sharing on one platform, once per account and platform; the server sets the amount. */
	static void shareReward(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		String type = r.param("type");
		int flow = 0;
		for (int i = 0; i < SHARE_TYPES.length; i++)
			if (SHARE_TYPES[i].equals(type))
				flow = SHARE_FLOWS[i];
		if (!Store.rewardShare(account, type, flow)) {
			r.json(new JSONObject().put("result", "-23").put("msg", "您已经领取过该分享的奖励了"));
			return;
		}
		r.json(new JSONObject().put("result", "1").put("msg", "分享成功，获得" + flow + "M流量").put("saved", account.saved));
	}

	/** The exchange store's goods; each url carries its goodsType before the first '&'. */
	static void goods(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		JSONArray goods = new JSONArray();
		for (String[] item : GOODS) {
			goods.put(new JSONObject().put("changeId", item[0]).put("title", item[2]).put("memo", item[3])
					.put("icon", Resource.picture(item[5]))
					.put("url", Store.HOST + "/change/goods.html?goodsType=" + item[1] + "&changeId=" + item[0]
							+ "&phoneNumber=" + account.phone));
		}
		r.json(new JSONObject().put("result", "1").put("changeArray", goods)
				.put("changeDetail", Store.HOST + "/change/box.html?goodsType=0&phoneNumber=" + account.phone));
	}

	/** Ad type 2: the exchange store's banners. */
	static void banners(Request r) throws Exception {
		JSONArray banners = new JSONArray();
		for (int i = 0; i < BANNERS.length; i++) {
			banners.put(new JSONObject().put("id", String.valueOf(i + 1)).put("linkUrl",
					BANNERS[i][0].startsWith("http") ? BANNERS[i][0] + "&phoneNumber=" + r.param("phoneNumber") : BANNERS[i][0])
					.put("orderNo", String.valueOf(i + 1)).put("picUrl", Resource.picture(BANNERS[i][1])));
		}
		r.json(new JSONObject().put("result", "1").put("binner", banners));
	}

	static void goodsPage(Request r) throws Exception {
		String[] item = item(r.param("changeId"));
		Account account = Store.account(r.param("phoneNumber"));
		if (item == null || account == null) {
			r.send(404, "text/plain; charset=utf-8", new byte[0]);
			return;
		}
		r.html(page(item[2], "<p>" + item[3] + "</p><p>您的可用流量：" + account.saved + "M</p>"
				+ "<a href=\"/change/exchange.html?changeId=" + item[0] + "&phoneNumber=" + account.phone + "\">兑换</a>"));
	}

	/** The treasure box: the goods of one type (0: all). */
	static void boxPage(Request r) throws Exception {
		String type = r.param("goodsType");
		StringBuilder body = new StringBuilder("<ul>");
		for (String[] item : GOODS) {
			if (type.equals("0") || type.equals(item[1]))
				body.append("<li><a href=\"/change/goods.html?goodsType=").append(item[1]).append("&changeId=").append(item[0])
						.append("&phoneNumber=").append(r.param("phoneNumber")).append("\">").append(item[2]).append("</a></li>");
		}
		r.html(page("百宝箱", body.append("</ul>").toString()));
	}

	/** The goods page's "兑换" link: the goods' cost is taken from the account's flow. */
	static void exchangePage(Request r) throws Exception {
		String[] item = item(r.param("changeId"));
		Account account = Store.account(r.param("phoneNumber"));
		if (item == null || account == null) {
			r.send(404, "text/plain; charset=utf-8", new byte[0]);
		} else if (Store.spend(account, item[2], Integer.parseInt(item[4]))) {
			r.html(page("兑换成功", "<p>已兑换" + item[2] + "，剩余流量" + account.saved + "M</p>"));
		} else {
			r.html(page("兑换失败", "<p>您的可用流量不足" + item[4] + "M</p>"));
		}
	}

	static String[] item(String changeId) {
		for (String[] item : GOODS)
			if (item[0].equals(changeId))
				return item;
		return null;
	}

	static int total(Account account, boolean earned) {
		return earned ? account.earned : account.spent;
	}

	static String name(Account account) {
		return account.nickname.isEmpty() ? account.phone : account.nickname;
	}

	/** yyyyMMdd as yyyy-MM-dd */
	static String day(String date) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(date));
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
				+ body + "</body></html>";
	}
}
