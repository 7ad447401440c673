// Part of the stub server that stands in for the app's backend: the state it keeps in memory.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	static final String HOST = "http://app.example";
	/** The app's own version code (LLYZApplication.requestCode). */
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
	private static final List<Feedback> feedback = new ArrayList<Feedback>();
	/** Flow app guide reports: the reporting device's imei. */
	private static final List<String> guides = new ArrayList<String>();
	private static int nextGiftId;
	/** Mall: how often each resource's file was served from its start. */
	private static final Map<Integer, Integer> downloads = new HashMap<Integer, Integer>();
	/** Card game: the wins, newest first. */
	private static final List<CardGame.Win> wins = new ArrayList<CardGame.Win>();
	private static int apkVersion;
	private static String apkUrl;

	static {
		reset();
	}

	/** Forgets every account, gift and feedback and sets the APK version back to the app's own. */
	public static synchronized void reset() {
		accounts.clear();
		feedback.clear();
		guides.clear();
		downloads.clear();
		wins.clear();
		nextGiftId = 1;
		apkVersion = APP_VERSION;
		apkUrl = HOST + "/apk/flowcloud-" + APP_VERSION + ".apk";
	}

	/** Adds (or replaces) an account registered now. */
	public static synchronized Account addAccount(String phone, String password, String nickname, int saved) {
		Account account = new Account(phone, password, nickname, saved, now());
		accounts.put(phone, account);
		return account;
	}

	/** The account of that phone number, or null. */
	public static synchronized Account account(String phone) {
		return accounts.get(phone);
	}

	/** Sends an unclaimed gift to the account {@code phone}; returns it (its giftId is new). */
	public static synchronized Gift addGift(String phone, String fromNumber, String nickName, String content, int flow) {
		Gift gift = new Gift(String.valueOf(nextGiftId++), fromNumber, nickName, content, flow);
		accounts.get(phone).gifts.add(gift);
		return gift;
	}

	/** The gifts sent to that account, claimed or not. */
	public static synchronized List<Gift> gifts(String phone) {
		return new ArrayList<Gift>(accounts.get(phone).gifts);
	}

	static synchronized void addGuide(String imei) {
		guides.add(imei);
	}

	/** The devices that reported the guide page, in order. */
	public static synchronized List<String> guides() {
		return new ArrayList<String>(guides);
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
		account.saved += resource.exchangeFlow;
		return true;
	}

	/** One card: the balance moves by exchange - cost; false (nothing changes) if it holds less than cost. */
	static synchronized boolean play(Account account, int cost, int exchange) {
		if (account.saved < cost)
			return false;
		account.saved += exchange - cost;
		account.plays++;
		if (exchange > 0)
			wins.add(0, new CardGame.Win(account.phone, exchange));
		return true;
	}

	/** The card game's wins, newest first. */
	public static synchronized List<CardGame.Win> wins() {
		return new ArrayList<CardGame.Win>(wins);
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
