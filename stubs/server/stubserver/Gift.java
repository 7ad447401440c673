// Part of the stub server that stands in for the app's backend: a flow gift sent to an account.
package stubserver;

public class Gift {

	public final String giftId;
	public final String fromNumber;
	/** The sender's nickname. */
	public final String nickName;
	/** The blessing text. */
	public final String content;
	public final int flow;
	public volatile boolean claimed;

	Gift(String giftId, String fromNumber, String nickName, String content, int flow) {
		this.giftId = giftId;
		this.fromNumber = fromNumber;
		this.nickName = nickName;
		this.content = content;
		this.flow = flow;
	}
}
