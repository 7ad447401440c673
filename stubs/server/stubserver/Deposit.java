// Part of the stub server that stands in for the app's backend: flow put into the flow bank.
package stubserver;

public class Deposit {

	public final String flowBankId;
	public final int flow;
	/** Yield in percent, paid when it falls due. */
	public final int rate;
	/** When it falls due (ms). */
	public final long end;

	Deposit(String flowBankId, int flow, int rate, long end) {
		this.flowBankId = flowBankId;
		this.flow = flow;
		this.rate = rate;
		this.end = end;
	}

	public boolean isDue() {
		return end <= System.currentTimeMillis();
	}
}
