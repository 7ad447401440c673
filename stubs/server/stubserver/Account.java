// Part of the stub server that stands in for the app's backend: one user account.
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Account {

	public final String phone;
	public volatile String password;
	public volatile String nickname;
	/** Flow balance in MB. */
	public volatile int saved;
	/** Flow app: earned flow already exchanged for packages, in MB. */
	public volatile int exchanged;
	/** Flow app: the number's home province and city (login, checkPhone). */
	public volatile String provinceCode = "814";
	public volatile String provinceName = "江苏";
	public volatile String cityCode = "815";
	public volatile String cityName = "南京";
	/** Flow app: the last state reported by appState (0 uninstall, 1 exit, 2 background), -1 none. */
	public volatile int appState = -1;
	/** The portrait's address ("" for none) and its PNG picture. */
	public volatile String userLogo = "";
	public volatile byte[] portrait;
	/** Cards played in the card game; guarded by Store. */
	public int plays;
	/** Flow app: the mall resources whose flow was credited; guarded by Store. */
	final Set<Integer> activated = new HashSet<Integer>();
	/** yyyyMMddHHmmss; a test may move it back to make an older account. */
	public volatile String registerDate;
	/** Gifts sent to this account; guarded by Store. */
	final List<Gift> gifts = new ArrayList<Gift>();
	/** Flow in MB earned and spent in all, as the rankings count them. */
	public volatile int earned;
	public volatile int spent;
	/** Every flow earned or spent, oldest first; guarded by Store. */
	final List<Record> records = new ArrayList<Record>();
	/** yyyyMMdd of the last daily sign-in, or "". */
	volatile String signedDate = "";
	/** The share types (give type 2, 3, 4, 6) already rewarded; guarded by Store. */
	final Set<String> sharedTypes = new HashSet<String>();
	/** New-user promotion flow (MB) it may still give away while the promotion lasts. */
	public volatile int activeFlow = Store.PROMOTION_FLOW;
	/** Flow in the flow bank; guarded by Store. */
	final List<Deposit> deposits = new ArrayList<Deposit>();
	/** Flow app: packages taken for earned flow; guarded by Store. */
	final List<ExchangeRecord> exchanges = new ArrayList<ExchangeRecord>();

	Account(String phone, String password, String nickname, int saved, String registerDate) {
		this.phone = phone;
		this.password = password;
		this.nickname = nickname;
		this.saved = saved;
		this.registerDate = registerDate;
	}
}
