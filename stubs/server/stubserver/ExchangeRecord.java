// Part of the stub server that stands in for the app's backend: a package a Flow user took for earned flow.
package stubserver;

public class ExchangeRecord {

	public final int id;
	public final Product product;
	/** The number the package went to; blank when the user kept it. */
	public volatile String useMobile;
	/** 1 when it went to another number. */
	public volatile int hasGive;
	/** ms */
	public final long exchangeTime;
	public volatile long updateTime;

	ExchangeRecord(int id, Product product, String useMobile, long exchangeTime) {
		this.id = id;
		this.product = product;
		this.useMobile = useMobile;
		this.hasGive = useMobile.isEmpty() ? 0 : 1;
		this.exchangeTime = exchangeTime;
		this.updateTime = exchangeTime;
	}
}
