// Part of the stub server that stands in for the app's backend: the card game (play) of both apps, its odds and its winners.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardGame {

	/** The game's id ("idb"), sent back with each result. */
	static final int ID = 1;
	/**
	 * A card costs FROM M (flowcloud's PlayActivity2 takes 2 M off its own balance for each card); the
	 * cards are worth VALUES (the first wins nothing, the last is TO).
	 */
	static final int FROM = 2;
	static final int TO = 5;
	static final int[] VALUES = { 0, 1, FROM, TO };
	/** The app draws one of CHANCE + 1 numbers; only the highest wins TO. */
	static final int CHANCE = 9;
	static final String[] COLOURS = { "3366cc", "cc3333", "33aa55", "dd9911" };

	/** One card that won flow. */
	public static class Win {
		public final String phone;
		public final int flow;

		Win(String phone, int flow) {
			this.phone = phone;
			this.flow = flow;
		}
	}

	/** Both apps' game screens send the same fields and read the reply through the same parser (PlayComplete). */
	static void register() {
		for (String prefix : new String[] { FlowServer.FLOWCLOUD, FlowServer.FLOW }) {
			FlowServer.route(prefix + "play", "0", CardGame::play);
			FlowServer.route(prefix + "play", "1", CardGame::play);
		}
	}

	/** type 0 its cards and winners, type 1 one card's cost and prize. */
	static void play(Request r) throws Exception {
		Account account = ObnevanAccountApi.account(r, "phoneNumber");
		if (account == null)
			return;
		if (r.param("type").equals("0"))
			r.json(info(account));
		else
			r.json(result(account, r.intParam("cost", -1), r.intParam("exchange", -1), r.intParam("idb", -1)));
	}

	/** type 0: the cards (pictures and values), the odds, the latest winners; firstPlay until the account played. */
	static JSONObject info(Account account) throws Exception {
		JSONArray images = new JSONArray();
		JSONArray values = new JSONArray();
		for (int i = 0; i < VALUES.length; i++) {
			images.put(new JSONObject().put("imageUrl", Resource.picture(COLOURS[i] + "-160x200")));
			values.put(new JSONObject().put("imageValue", VALUES[i]));
		}
		JSONArray winners = new JSONArray();
		for (Win win : Store.wins()) {
			if (winners.length() < 10)
				winners.put(new JSONObject().put("phone", win.phone).put("flow", win.flow));
		}
		return new JSONObject().put("result", 1).put("imageUrlArray", images).put("imageValueArray", values)
				.put("gameAdArray", winners).put("chance", CHANCE).put("control", 0)
				.put("firstPlay", account.plays == 0 ? 1 : 0).put("fromValue", FROM).put("toValue", TO).put("idb", ID)
				.put("gameName", "翻牌赢流量")
				.put("gameInstruction", "每翻一张牌投入" + FROM + "M流量，翻开的牌面就是您赢得的流量，最高" + TO + "M。");
	}

	/** type 1: one card of this game, its cost and the value it showed; the balance moves by the difference. */
	static JSONObject result(Account account, int cost, int exchange, int idb) throws Exception {
		boolean known = false;
		for (int value : VALUES)
			known |= value == exchange;
		if (idb != ID || cost != FROM || !known)
			return ObnevanAccountApi.error("游戏参数有误");
		if (!Store.play(account, cost, exchange))
			return ObnevanAccountApi.error("您的流量不足");
		return new JSONObject().put("result", 1).put("msg", "操作成功");
	}
}
