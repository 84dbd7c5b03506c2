/*
 * Payment charge record: order number, integer amounts for the charge, settlement and refunds,
 * paid and refunded flags, times, failure details, and a nested Credential with one object per
 * payment channel.
 */
package cn.velravo.webexpo.model;

public class ChargeBean {
	public String id;
	public String object;
	public long created;
	public String app;
	public String channel;
	public String order_no;
	public String client_ip;
	public int amount;
	public int amount_settle;
	public long time_paid;
	public long time_expire;
	public String currency;
	public String subject;
	public String body;
	public String description;
	public boolean paid;
	public boolean refunded;
	public int amount_refunded;
	/**
	 * Typed as Object, so the content of extra here, like metadata, has no fixed shape.
	 */
	public Object extra;
	public Credential credential;
	public long transaction_no;
	public String failure_code;
	public String failure_msg;
	public Object metadata;
	public boolean livemode;
	public Refunds refunds;
	public long time_settle;

	public static class Refunds {

		public String object;
		public String url;
		public boolean has_more;
		public String[] data;
	}

	public static class Credential {
		public String object;
		public Wx wx;
		public Alipay alipay;

	}

	public static class Wx {
		public String appId;
		public long timeStamp;
		public String nonceStr;
		public String packageValue;
		public String partnerId;
		public String prepayId;
		public String sign;
	}

	public static class Alipay {
		public String orderInfo;
	}


}
