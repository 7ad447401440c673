// Part of the stub server that stands in for the app's backend: the state it keeps in memory.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

	static final String HOST = "http://app.example";
	/** The app's own version code (LLYZApplication.requestCode). */
	static final int APP_VERSION = 43;

	/** Web pages this server serves: path → title. */
	static final Map<String, String> PAGES = new LinkedHashMap<String, String>();
	/** The flowcloud home grid modules; the first five are the fixed ones. */
	static final List<Module> MODULES;

	static {
		PAGES.put("/web/news.html", "流量资讯");
		PAGES.put("/web/life.html", "生活服务");
		PAGES.put("/web/games.html", "热门游戏");
		PAGES.put("/web/weather.html", "天气预报");
		PAGES.put("/web/share.html", "流量云");
		List<Module> modules = new ArrayList<Module>();
		modules.add(new Module(1, "赚流量", "", ""));
		modules.add(new Module(2, "翻牌游戏", "", ""));
		modules.add(new Module(3, "分享有礼", "", ""));
		modules.add(new Module(5, "邀请好友", "", ""));
		modules.add(new Module(0, "流量资讯", HOST + "/web/news.html", ""));
		modules.add(new Module(0, "生活服务", HOST + "/web/life.html", ""));
		modules.add(new Module(0, "热门游戏", HOST + "/web/games.html", ""));
		modules.add(new Module(0, "天气预报", HOST + "/web/weather.html", ""));
		MODULES = Collections.unmodifiableList(modules);
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	/** Gifts sent to numbers that have no account yet, by number; they go to the account made for it. */
	private static final Map<String, List<Gift>> waitingGifts = new HashMap<String, List<Gift>>();
	private static int nextDepositId;
	/** Top-up orders already credited. */
	private static final Set<String> orders = new HashSet<String>();
	private static int nextGiftId;
	private static int apkVersion;
	private static String apkUrl;

	static {
		reset();
	}

	/** Forgets every account and gift and sets the APK version back to the app's own. */
	public static synchronized void reset() {
		accounts.clear();
		waitingGifts.clear();
		nextGiftId = 1;
		nextDepositId = 1;
		orders.clear();
		apkVersion = APP_VERSION;
		apkUrl = HOST + "/apk/flowcloud-" + APP_VERSION + ".apk";
	}

	/** Adds (or replaces) an account registered now. */
	public static synchronized Account addAccount(String phone, String password, String nickname, int saved) {
		Account account = new Account(phone, password, nickname, saved, now());
		accounts.put(phone, account);
		if (waitingGifts.containsKey(phone))
			account.gifts.addAll(waitingGifts.remove(phone));
		return account;
	}

	/** The account of that phone number, or null. */
	public static synchronized Account account(String phone) {
		return accounts.get(phone);
	}

	/**
	 * Sends an unclaimed gift to the account {@code phone}, or to the account that number gets when it
	 * registers; returns it (its giftId is new).
	 */
	public static synchronized Gift addGift(String phone, String fromNumber, String nickName, String content, int flow) {
		Gift gift = new Gift(String.valueOf(nextGiftId++), fromNumber, nickName, content, flow);
		if (accounts.containsKey(phone))
			accounts.get(phone).gifts.add(gift);
		else
			waitingGifts.computeIfAbsent(phone, key -> new ArrayList<Gift>()).add(gift);
		return gift;
	}

	/** The gifts sent to that number, claimed or not (those waiting for its account if it has none). */
	public static synchronized List<Gift> gifts(String phone) {
		Account account = accounts.get(phone);
		if (account == null)
			return new ArrayList<Gift>(waitingGifts.getOrDefault(phone, new ArrayList<Gift>()));
		return new ArrayList<Gift>(account.gifts);
	}

	/** The newest APK the update check offers. */
	public static synchronized void setApkVersion(int version, String url) {
		apkVersion = version;
		apkUrl = url;
	}

	static synchronized int apkVersion() {
		return apkVersion;
	}

	static synchronized String apkUrl() {
		return apkUrl;
	}

	/**
	 * Marks the account's unclaimed gift as claimed and credits its flow.
	 * Returns the gift, or null if the account has no such unclaimed gift.
	 */
	static synchronized Gift claimGift(Account account, String giftId) {
		for (Gift gift : account.gifts) {
			if (gift.giftId.equals(giftId) && !gift.claimed) {
				gift.claimed = true;
				account.saved += gift.flow;
				return gift;
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	// ---- flow: gifts, the flow bank, top-up

	/** Promotion flow (MB) a new account may give away in its first days. */
	static final int PROMOTION_FLOW = 1000;
	/** Days after the registration day that the promotion lasts. */
	static final int PROMOTION_DAYS = 2;
	/** Flow bank: the yield in percent a deposit earns when it falls due, and the offered terms in days. */
	static final int RATE = 5;
	static final String SAVE_CYCLES = "7,30,90";
	/** Top-up price in fen per MB. */
	static final int PRICE = 10;

	private static boolean isMobile(String phone) {
		return phone.matches("1[3-8][0-9]{9}");
	}

	/** Gives {@code flow} MB of the sender's balance to each number; returns why not, or null. */
	static synchronized String giveFlow(Account from, String[] to, int flow, String content) {
		if (flow < 1)
			return "赠送流量最少1M";
		for (String phone : to) {
			if (!isMobile(phone) || phone.equals(from.phone))
				return "号码错误：" + phone;
		}
		if (from.saved < flow * to.length)
			return "流量不足";
		from.saved -= flow * to.length;
		for (String phone : to)
			addGift(phone, from.phone, from.nickname, content, flow);
		return null;
	}

	/** The promotion flow the account may still give: none once its first days are over. */
	static synchronized int activeFlow(Account account) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		try {
			long days = (day.parse(now().substring(0, 8)).getTime() - day.parse(account.registerDate.substring(0, 8)).getTime())
					/ (24L * 60 * 60 * 1000);
			return days <= PROMOTION_DAYS ? account.activeFlow : 0;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Gives {@code flow} MB of the promotion flow to each number that has no account yet, while the
	 * promotion flow lasts; the rest stays. Returns how many got it.
	 */
	static synchronized int givePromotionFlow(Account from, String[] to, int flow, String content) {
		int sent = 0;
		for (String phone : to) {
			if (isMobile(phone) && !accounts.containsKey(phone) && flow > 0 && activeFlow(from) >= flow) {
				from.activeFlow -= flow;
				addGift(phone, from.phone, from.nickname, content, flow);
				sent++;
			}
		}
		return sent;
	}

	/**
	 * Puts {@code flow} MB into the account's flow bank for {@code cycleDays} days from now, without
	 * touching its balance. A negative term makes a deposit that fell due that many days ago.
	 */
	public static synchronized Deposit addDeposit(String phone, int flow, int cycleDays) {
		Deposit deposit = new Deposit(String.valueOf(nextDepositId++), flow, RATE,
				System.currentTimeMillis() + cycleDays * 24L * 60 * 60 * 1000);
		accounts.get(phone).deposits.add(deposit);
		return deposit;
	}

	/** The account's deposits not yet taken out. */
	public static synchronized List<Deposit> deposits(String phone) {
		return new ArrayList<Deposit>(accounts.get(phone).deposits);
	}

	/** Moves {@code flow} MB of the balance into the flow bank for one of the offered terms; returns why not, or null. */
	static synchronized String deposit(Account account, int flow, String cycle) {
		if (flow < 1)
			return "存入流量不能少于1M";
		if (flow > account.saved)
			return "流量不足";
		if (!Arrays.asList(SAVE_CYCLES.split(",")).contains(cycle))
			return "没有这个存期";
		account.saved -= flow;
		addDeposit(account.phone, flow, Integer.parseInt(cycle));
		return null;
	}

	/**
	 * Takes a deposit out: the flow goes back to the balance, with its yield if it has fallen due.
	 * Returns the flow credited, or -1 if the account has no such deposit.
	 */
	static synchronized int withdraw(Account account, String flowBankId) {
		for (Deposit deposit : account.deposits) {
			if (deposit.flowBankId.equals(flowBankId)) {
				account.deposits.remove(deposit);
				int credit = deposit.flow + (deposit.isDue() ? deposit.flow * deposit.rate / 100 : 0);
				account.saved += credit;
				return credit;
			}
		}
		return -1;
	}

	/** Credits a paid top-up once per order; returns why not, or null. */
	static synchronized String recharge(Account account, String orderId, int flow, int money) {
		if (orderId.length() == 0 || orders.contains(orderId))
			return "订单无效";
		if (flow < 1 || money != PRICE)
			return "订单金额不符";
		orders.add(orderId);
		account.saved += flow;
		return null;
	}
}
