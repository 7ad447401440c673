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
	/** yyyyMMddHHmmss */
	public final String registerDate;
	/** Gifts sent to this account; guarded by Store. */
	final List<Gift> gifts = new ArrayList<Gift>();

	Account(String phone, String password, String nickname, int saved, String registerDate) {
		this.phone = phone;
		this.password = password;
		this.nickname = nickname;
		this.saved = saved;
		this.registerDate = registerDate;
	}
}
