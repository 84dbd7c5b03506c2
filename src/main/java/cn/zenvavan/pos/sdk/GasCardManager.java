package cn.zenvavan.pos.sdk;

/**
 * 加油卡
 * 
 */
public interface GasCardManager {
	/**
	 * 打开S10加油卡设备
	 * 
	 * @return 对应的错误码，正确为0
	 * 
	 */
	public int open();

	/**
	 * 关闭S10加油卡设备
	 * 
	 * @return 对应的错误码，正确为0
	 */
	public int close();

	/**
	 * 检查加油卡
	 * 
	 * @return 对应的错误码，0:正确 1:无卡，需要重新操作
	 */
	public int check();

	/**
	 * 验证加油卡
	 * 
	 * @param key
	 *            验证密码
	 * @return 对应的错误码，0:正确 1:无卡 2:密码错误 3:密码错误，已经锁定，不能在操作
	 */
	public int verify(byte[] key);

	/**
	 * 写加油卡
	 * 
	 * @param key
	 *            密码
	 * @param block
	 *            加油卡扇区
	 * @param value
	 *            写入的内容，长度为 16 个字节
	 * @return 对应的错误码，0:正确 1:无卡 2:密码错误 3:密码错误，已经锁定，不能在操作 其它为模块错误码
	 */
	public int write(byte[] key, int block, byte[] value);

	/**
	 * 读加油卡
	 * 
	 * @param block
	 *            加油卡扇区
	 * @param blockNum
	 *            读取加油卡扇区个数
	 * @return 读回的信息【读错误返回结果长度不变，前16个字节为0】 格式： 第一个字节为模块错误码，为0表示正确。第二个字节为状态码，第三和第四字节为
	 *         UID，后面数据每 16 个字节为一个扇区，一般默认为一个扇区
	 */
	public byte[] readCardInfo(int block, int blockNum);
}
