// Part of the stub server that stands in for the app's backend: the card game (play), its odds and its winners.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardGame {

	/** The game's id ("idb"), sent back with each result. */
	static final int ID = 1;
	/** A card costs FROM M; the cards are worth VALUES (the first wins nothing, the last is TO). */
	static final int FROM = 5;
	static final int TO = 20;
	static final int[] VALUES = { 0, 2, FROM, TO };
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

	/** type 0: the cards (pictures and values), the odds, the latest winners; firstPlay until the account played. */
	static JSONObject info(Account account) throws Exception {
		JSONArray images = new JSONArray();
		JSONArray values = new JSONArray();
		for (int i = 0; i < VALUES.length; i++) {
			images.put(new JSONObject().put("imageUrl", Resource.FILES + "img/" + COLOURS[i] + "-160x200.png"));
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
