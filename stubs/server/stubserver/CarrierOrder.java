// Part of the stub server that stands in for the app's backend: an order on a carrier's order API.
package stubserver;

public class CarrierOrder {

	public final String orderId;
	/** The number the package is for. */
	public final String mobile;
	public final Product product;
	/** The verify code the carrier sent to that number by SMS. */
	final String code;
	/** The verify code was checked. */
	public volatile boolean confirmed;
	/** An exchange or payResult report has used it. */
	public volatile boolean reported;

	CarrierOrder(String orderId, String mobile, Product product, String code) {
		this.orderId = orderId;
		this.mobile = mobile;
		this.product = product;
		this.code = code;
	}
}
