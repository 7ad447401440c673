// Part of the stub server that stands in for the app's backend: one user account.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Account {

	public final String phone;
	public volatile String password;
	public volatile String nickname;
	/** Flow balance in MB. */
	public volatile int saved;
	/** yyyyMMddHHmmss; a test may move it back to make an older account. */
	public volatile String registerDate;
	/** Gifts sent to this account; guarded by Store. */
	final List<Gift> gifts = new ArrayList<Gift>();
	/** New-user promotion flow (MB) it may still give away while the promotion lasts. */
	public volatile int activeFlow = Store.PROMOTION_FLOW;
	/** Flow in the flow bank; guarded by Store. */
	final List<Deposit> deposits = new ArrayList<Deposit>();

	Account(String phone, String password, String nickname, int saved, String registerDate) {
		this.phone = phone;
		this.password = password;
		this.nickname = nickname;
		this.saved = saved;
		this.registerDate = registerDate;
	}
}
