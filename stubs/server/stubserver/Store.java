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
	/** The app's own version code (LLYZApplication.versionCode). */
	static final int APP_VERSION = 43;

	/** Web pages this server serves: path → title. */
	static final Map<String, String> PAGES = new LinkedHashMap<String, String>();
	/** The flowcloud home grid modules; the first five are the fixed ones. */
	static final List<Module> MODULES;

	/** The Flow app's DES key for the carrier order data, sent to it as the login's "sign". */
	static final String SIGN_KEY = "f1owDesK";
	/** The Flow app's carrier packages. */
	static final List<Product> PRODUCTS;
	/** The Flow app's mall: its apps and games. */
	static final List<Resource> RESOURCES;

	static {
		List<Product> products = new ArrayList<Product>();
		products.add(new Product(1, 2, "10010", "联通30M全国流量包", "兑换后当月有效，全国可用", 5, "U30", 50, 1, "", 1));
		products.add(new Product(2, 2, "10086", "移动30M全国流量包", "兑换后当月有效，全国可用", 5, "M30", 50, 1, "", 1));
		products.add(new Product(3, 2, "10000", "电信30M全国流量包", "兑换后当月有效，全国可用", 5, "T30", 50, 1, "", 1));
		products.add(new Product(4, 2, "10010", "联通100M全国流量包", "兑换后当月有效，全国可用", 10, "U100", 150, 1, "", 1));
		products.add(new Product(5, 2, "10010", "联通50M江苏流量包", "兑换后当月有效，江苏省内可用", 5, "UJS50", 50, 1, "814", 1));
		// the order tab's packages (business type 4)
		products.add(new Product(6, 1, "10010", "联通76元4G套餐", "每月1G国内流量，300分钟国内通话", 1, 76, "TC76", "KT76", "10010", "", ""));
		products.add(new Product(7, 2, "10010", "联通100M流量包(月包)", "当月有效，全国可用", 2, 10, "LL100", "", "", "", ""));
		products.add(new Product(8, 2, "10086", "移动100M流量包(月包)", "当月有效，全国可用", 2, 10, "ML100", "", "", "", ""));
		products.add(new Product(9, 3, "10010", "联通50元充值卡", "充值到本机号码", 2, 50, "CZ50", "", "", "", ""));
		PRODUCTS = Collections.unmodifiableList(products);
		List<Resource> resources = new ArrayList<Resource>();
		String[] apps = { "天气助手", "记账本", "手电筒", "计算器", "音乐播放器", "新闻阅读", "地图导航", "相机美颜", "日历提醒", "文件管理" };
		String[] games = { "方块消除", "极速赛车", "象棋对弈", "数独挑战", "星际远征" };
		for (int i = 0; i < apps.length; i++)
			resources.add(new Resource(i + 1, apps[i], "com.example.mall.app" + (i + 1), 1, 40960 + i * 10240, 5 + i % 3 * 5,
					1 + i % 2, i < 8 ? 1 : 0, 20 - i, String.format("%02x66cc", 40 + i * 20)));
		for (int i = 0; i < games.length; i++)
			resources.add(new Resource(11 + i, games[i], "com.example.mall.game" + (i + 1), 2,
					i == 4 ? 2 * 1048576 : 102400 + i * 51200, 10, 1, 1, i == 4 ? 30 : 10 - i, String.format("cc%02x33", 40 + i * 40)));
		RESOURCES = Collections.unmodifiableList(resources);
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
	/** Orders on the carriers' order APIs, oldest first. */
	private static final List<CarrierOrder> orders = new ArrayList<CarrierOrder>();
	private static int nextRecordId;
	private static final List<Feedback> feedback = new ArrayList<Feedback>();
	/** Both apps' guide (activation) reports: the device fields of each. */
	private static final List<Map<String, String>> guides = new ArrayList<Map<String, String>>();
	/** Gifts sent to numbers that have no account yet, by number; they go to the account made for it. */
	private static final Map<String, List<Gift>> waitingGifts = new HashMap<String, List<Gift>>();
	private static int nextDepositId;
	/** Top-up orders already credited. */
	private static final Set<String> paidOrders = new HashSet<String>();
	private static int nextGiftId;
	/** Mall: how often each resource's file was served from its start. */
	private static final Map<Integer, Integer> downloads = new HashMap<Integer, Integer>();
	/** Card game: the wins, newest first. */
	private static final List<CardGame.Win> wins = new ArrayList<CardGame.Win>();
	private static int apkVersion;
	private static int nextPortraitId;
	private static String apkUrl;

	/** Whether the Flow API streams its replies (see Request.json); a test turns it on. */
	private static boolean streamed;
	/** The Flow API call ("name?type=N") whose next reply breaks off, or null. */
	private static String cutCall;

	static {
		reset();
	}

	/** Forgets every account, gift, feedback, guide report and SMS and sets the APK version back to the app's own. */
	public static synchronized void reset() {
		accounts.clear();
		feedback.clear();
		guides.clear();
		waitingGifts.clear();
		downloads.clear();
		wins.clear();
		nextGiftId = 1;
		nextDepositId = 1;
		orders.clear();
		paidOrders.clear();
		nextRecordId = 1;
		nextPortraitId = 1;
		apkVersion = APP_VERSION;
		apkUrl = HOST + "/apk/flowcloud-" + APP_VERSION + ".apk";
		SmsGateway.clear();
		streamed = false;
		cutCall = null;
	}

	/** From now on the Flow API sends its replies as a streaming server does: chunked, with no length. */
	public static synchronized void streamReplies() {
		streamed = true;
	}

	static synchronized boolean streamed() {
		return streamed;
	}

	/** The next reply to that Flow API call (e.g. "ad", type "0") breaks off after its first chunk: the connection drops. */
	public static synchronized void cutNextReply(String call, String type) {
		cutCall = call + "?type=" + type;
	}

	/** Whether this reply is the one to break off (then the next one goes whole). */
	static synchronized boolean cut(String call, String type) {
		if (!(call + "?type=" + type).equals(cutCall))
			return false;
		cutCall = null;
		return true;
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

	static synchronized void addGuide(Map<String, String> report) {
		guides.add(report);
	}

	/** The guide (activation) reports of both apps received so far, in order. */
	public static synchronized List<Map<String, String>> guides() {
		return new ArrayList<Map<String, String>>(guides);
	}

	/** The newest APK the update check offers. */
	public static synchronized void setApkVersion(int version, String url) {
		apkVersion = version;
		apkUrl = url;
	}

	static synchronized void addFeedback(Feedback sent) {
		feedback.add(sent);
	}

	/** The feedback sent from that phone number, oldest first. */
	public static synchronized List<Feedback> feedback(String phone) {
		List<Feedback> found = new ArrayList<Feedback>();
		for (Feedback sent : feedback) {
			if (sent.phone.equals(phone))
				found.add(sent);
		}
		return found;
	}

	/** The package of that carrier product code, or null. */
	static Product product(String teleProductCode) {
		for (Product product : PRODUCTS) {
			if (product.teleProductCode.equals(teleProductCode))
				return product;
		}
		return null;
	}

	/** Places an order; the carrier sends its verify code to the number by SMS. */
	static synchronized CarrierOrder order(String mobile, Product product) {
		String code = String.format("%06d", new java.util.Random().nextInt(1000000));
		CarrierOrder order = new CarrierOrder(String.valueOf(100000 + orders.size()), mobile, product, code);
		orders.add(order);
		SmsGateway.deliver(mobile, code);
		return order;
	}

	/** Confirms an order with its verify code; returns null, or why not. */
	static synchronized String confirm(String orderId, String mobile, String teleProductCode, String code) {
		for (CarrierOrder order : orders) {
			if (order.orderId.equals(orderId) && order.mobile.equals(mobile)
					&& order.product.teleProductCode.equals(teleProductCode)) {
				if (!order.code.equals(code))
					return "验证码错误";
				order.confirmed = true;
				return null;
			}
		}
		return "订单不存在";
	}

	/** The orders placed for that number, oldest first. */
	public static synchronized List<CarrierOrder> orders(String mobile) {
		List<CarrierOrder> found = new ArrayList<CarrierOrder>();
		for (CarrierOrder order : orders) {
			if (order.mobile.equals(mobile))
				found.add(order);
		}
		return found;
	}

	/** The confirmed order for that number and package that no report has used yet, or null. */
	private static CarrierOrder unreported(String mobile, Product product) {
		for (CarrierOrder order : orders) {
			if (order.mobile.equals(mobile) && order.product == product && order.confirmed && !order.reported)
				return order;
		}
		return null;
	}

	/** A purchase is reported: its confirmed order is used. Returns null, or why not. */
	static synchronized String paid(String mobile, Product product) {
		CarrierOrder order = unreported(mobile, product);
		if (order == null)
			return "订单未确认";
		order.reported = true;
		return null;
	}

	/**
	 * The account takes the package ordered for {@code mobile} (its own number, or another one it
	 * gives it to) for earned flow. Returns null, or why not.
	 */
	static synchronized String exchange(Account account, Product product, String mobile) {
		if (account.saved < product.flow)
			return "可换流量不够";
		CarrierOrder order = unreported(mobile, product);
		if (order == null)
			return "订单未确认";
		order.reported = true;
		spend(account, product.productName, product.flow);
		account.exchanged += product.flow;
		account.exchanges.add(new ExchangeRecord(nextRecordId++, product,
				mobile.equals(account.phone) ? "" : mobile, System.currentTimeMillis()));
		return null;
	}

	/** Gives a package the account kept to another number. Returns null, or why not. */
	static synchronized String give(Account account, int recordId, String receiver) {
		for (ExchangeRecord record : account.exchanges) {
			if (record.id == recordId) {
				if (record.hasGive == 1)
					return "该流量包已赠送";
				if (!receiver.matches("1[0-9]{10}") || receiver.equals(account.phone))
					return "被赠送人号码有误";
				record.hasGive = 1;
				record.useMobile = receiver;
				record.updateTime = System.currentTimeMillis();
				return null;
			}
		}
		return "兑换记录不存在";
	}

	/** The packages that account took, oldest first. */
	public static synchronized List<ExchangeRecord> exchanges(String phone) {
		return new ArrayList<ExchangeRecord>(accounts.get(phone).exchanges);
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
				earn(account, "领取红包", "", gift.flow);
				return gift;
			}
		}
		return null;
	}

	/** Registers a new account (no flow yet); null if the number has one. */
	static synchronized Account register(String phone, String password) {
		if (accounts.containsKey(phone))
			return null;
		return addAccount(phone, password, "", 0);
	}

	/**
	 * Credits flow the account earned (a sign-in reward, a game prize, a mall app...) and records it,
	 * with the picture of what earned it or "": every credit of earned flow comes through here.
	 */
	public static synchronized void earn(Account account, String name, String icon, int flow) {
		account.saved += flow;
		account.earned += flow;
		account.records.add(new Record(true, name, icon, flow, System.currentTimeMillis()));
	}

	/** Takes flow the account spends and records it; false, and nothing changes, if its balance is short. */
	public static synchronized boolean spend(Account account, String name, int flow) {
		if (account.saved < flow)
			return false;
		account.saved -= flow;
		account.spent += flow;
		account.records.add(new Record(false, name, "", flow, System.currentTimeMillis()));
		return true;
	}

	/** The account's flow records, oldest first. */
	public static synchronized List<Record> records(String phone) {
		return new ArrayList<Record>(accounts.get(phone).records);
	}

	static synchronized List<Account> accounts() {
		return new ArrayList<Account>(accounts.values());
	}

	/** Signs the account in for today and credits the flow; false if it has signed in today. */
	public static synchronized boolean signIn(Account account, int flow) {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (account.signedDate.equals(today))
			return false;
		account.signedDate = today;
		earn(account, "每日签到", "", flow);
		return true;
	}

	/** Rewards a share of that type once per account; false if that type was rewarded before. */
	static synchronized boolean rewardShare(Account account, String type, int flow) {
		if (!account.sharedTypes.add(type))
			return false;
		earn(account, "分享有礼", "", flow);
		return true;
	}

	/** One card of the card game: takes the stake and credits the prize; false (nothing changes) if the balance is short. */
	static synchronized boolean play(Account account, int cost, int prize) {
		if (!spend(account, "翻牌游戏", cost))
			return false;
		account.plays++;
		if (prize > 0) {
			earn(account, "翻牌游戏", "", prize);
			wins.add(0, new CardGame.Win(account.phone, prize));
		}
		return true;
	}

	/** The mall's resource of that id, or null. */
	static Resource resource(int id) {
		for (Resource resource : RESOURCES) {
			if (resource.id == id)
				return resource;
		}
		return null;
	}

	/** How often the resource's file was downloaded (served from its first byte). */
	public static synchronized int downloads(int id) {
		Integer count = downloads.get(id);
		return count == null ? 0 : count;
	}

	static synchronized void countDownload(int id) {
		downloads.put(id, downloads(id) + 1);
	}

	/** Credits the resource's flow to the account, once; false if it had it already. */
	static synchronized boolean activate(Account account, Resource resource) {
		if (!account.activated.add(resource.id))
			return false;
		earn(account, resource.name, Resource.picture(resource.colour), resource.exchangeFlow);
		return true;
	}

	/** Keeps the picture as the account's portrait under a new address, and returns that address. */
	static synchronized String setPortrait(Account account, byte[] picture) {
		account.portrait = picture;
		account.userLogo = HOST + "/portrait/" + account.phone + "_" + nextPortraitId++ + ".png";
		return account.userLogo;
	}

	/** The portrait kept under that address (its path), or null. */
	static synchronized byte[] portrait(String path) {
		for (Account account : accounts.values()) {
			if (account.userLogo.equals(HOST + path))
				return account.portrait;
		}
		return null;
	}

	/** The card game's wins, newest first. */
	public static synchronized List<CardGame.Win> wins() {
		return new ArrayList<CardGame.Win>(wins);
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
		spend(from, "赠送流量", flow * to.length);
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
		if (orderId.length() == 0 || paidOrders.contains(orderId))
			return "订单无效";
		if (flow < 1 || money != PRICE)
			return "订单金额不符";
		paidOrders.add(orderId);
		account.saved += flow;
		return null;
	}
}
