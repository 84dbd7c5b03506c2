package cn.velravo.webexpo.model;

import java.io.Serializable;

/**
 *企业model
 */
public class Company implements Serializable {
	public long id;
	public long orgid;// 主办方id
	public long cuid;// 注册人id
	public long source;// 会议id
	public int type;
	public String abbrname;// 企业缩写
	public String fullname;// 公司名称
	public String filelogo;// 企业logo备份地址
	public String countrycode;// 国际码
	/**
	 * province, city and county are long here but int in EventItem.
	 */
	public long province;// 省号
	public long city;// 地市号
	public long county;// 区县号
	public String zipcode;// 邮编
	public String address;// 地址
	public String street;// 工作街道
	public String logo;// 企业logo地址
	public String logourl;// 企业logo logo地址repo (内网用)
	public String telephone;// 企业电话
	public String fax;// 企业传真
	public String email;// 企业邮箱
	public String urlsite;// 企业主页link
	public String summary;// 企业简介
	public String content;// 企业详情
	public String memo;
	public String i18n;// 国际化代码
	public long ctime;// unix时间戳
	public long mtime;// 更新时间
	public String cert;// 证书
	public String boothid;
	public String credential;// 证书
	public int status;// 状态
	/**
	 * A nested Company whose fields are separate from the outer ones.
	 */
	public Company company;
}
