package cn.velravo.webexpo.model;

import java.io.Serializable;

public class Dues implements Serializable {
	public int id;
	public long orgid;// 主办方id
	public int level;// 用户等级1/2/3----
	public String name; // 年费名称
	/**
	 * An int amount whose unit follows currency.
	 */
	public int price;// 年费金额
	public String currency;// 币种
	public String summary;// 年费简介
	public long ctime;// unix时间戳
	public long mtime;// 更新时间
	public int cuid;// 操作用户
	public int status;// 年费状态
}
