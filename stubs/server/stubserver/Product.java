// Part of the stub server that stands in for the app's backend: a carrier flow package of the Flow app.
package stubserver;

import org.json.JSONObject;

public class Product {

	public final int id;
	/** 1 套餐, 2 流量包, 3 充值卡 */
	public final int type;
	/** 10086, 10010 or 10000 */
	public final String teleCode;
	public final String productName;
	public final String description;
	public final String preferentialDescription;
	/** 1 by SMS, 2 by the order API */
	public final int orderMethod;
	/** Price in yuan. */
	public final int price;
	public final String teleProductCode;
	/** Earned flow it costs, in MB. */
	public final int flow;
	public final int useRange;
	public final int isExchange;
	public final String provinceCode;
	/** 1 exchange for earned flow, 0 flow pack */
	public final int direction;
	/** SMS order (orderMethod 1): the text sent to the port. */
	public final String orderTriggerContent;
	public final String port;
	/** Blank: every city of the province. */
	public final String cityCode;

	Product(int id, int type, String teleCode, String productName, String description, int price,
			String teleProductCode, int flow, int isExchange, String provinceCode, int direction) {
		this(id, type, teleCode, productName, description, 2, price, teleProductCode, flow, isExchange, provinceCode,
				direction, "", "", "");
	}

	/** A package the order tab sells (business type 4). */
	Product(int id, int type, String teleCode, String productName, String description, int orderMethod, int price,
			String teleProductCode, String orderTriggerContent, String port, String provinceCode, String cityCode) {
		this(id, type, teleCode, productName, description, orderMethod, price, teleProductCode, 0, 0, provinceCode, 0,
				orderTriggerContent, port, cityCode);
	}

	private Product(int id, int type, String teleCode, String productName, String description, int orderMethod,
			int price, String teleProductCode, int flow, int isExchange, String provinceCode, int direction,
			String orderTriggerContent, String port, String cityCode) {
		this.id = id;
		this.type = type;
		this.teleCode = teleCode;
		this.productName = productName;
		this.description = description;
		this.preferentialDescription = description;
		this.orderMethod = orderMethod;
		this.price = price;
		this.teleProductCode = teleProductCode;
		this.flow = flow;
		this.useRange = 0;
		this.isExchange = isExchange;
		this.provinceCode = provinceCode;
		this.direction = direction;
		this.orderTriggerContent = orderTriggerContent;
		this.port = port;
		this.cityCode = cityCode;
	}

	/** The fields LoginProductExchange, ProductExchange and OrderBusiness read. */
	JSONObject json() throws Exception {
		return new JSONObject().put("id", id).put("orderId", id).put("type", type).put("teleCode", teleCode)
				.put("productName", productName).put("description", description)
				.put("preferentialDescription", preferentialDescription).put("orderMethod", orderMethod)
				.put("price", price).put("teleProductCode", teleProductCode).put("flow", flow)
				.put("useRange", useRange).put("isExchange", isExchange).put("provinceCode", provinceCode)
				.put("direction", direction).put("orderTriggerContent", orderTriggerContent).put("port", port)
				.put("cityCode", cityCode);
	}
}
