package cn.velravo.webexpo.model;

/**
 账户model
 */
public class Account {
	/**
	 * One user's account under an organizer. level, source and role are numeric codes.
	 */
	public long id;
	public long orgid;// 主办方id
	public long balance;
	public int point;// 总点数
	public int level;// 用户等级1/2/3----
	public int source;// 类型：1、目前主机币（券或币）；2、需要实金购买；3、赠送
	public int role;// 类型：1:visitor,2:Vendor,3:admin,4:master,0使用公共默认账户
	public int status;// 账户状态
	public long ctime;// unix时间戳
	public long mtime;// 更新时间
}
