package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.sam.SamResult;

/**
 * 外插PSAM卡
 * 
 */
public interface PsamManager extends Initializer {
	/**
	 * slot1
	 */
	public static byte SLOT1 = 1;
	/**
	 * slot2
	 */
	public static byte SLOT2 = 2;

	/**
	 * 获取ATR，用来控制芯片卡进行热复位，以便检测用户卡是否复位成功
	 * 
	 * @param arg
	 *            0--测试SAM卡1;1--测试SAM卡2
	 * @return CardState_SLE_Active 0//卡在槽中，且其管脚已与读卡器电气连接。
	 *         CardState_SLE_Black 1 //卡不在槽中或尚未与读卡器电气连接。 CardState_SLE_AtrOK 2
	 *         //已经复位且获得ATR
	 *         CardState_SLE_DataTransfer21//已经建立合同和卡在传输模式（T＝ 1）
	 *         CardState_SLE_DataTransfer22//已经建立合同和卡在传输模式（T＝0）
	 */
	public int getAtr(byte[] arg);

	/**
	 * 设置波特率，目前除了默认波特率外，可设置的还有Ｆ（372） －Ｄ（1）,F-D(512)-1
	 * 
	 * @param baund
	 *            0--默认baud 4--F-D(512)-1
	 */
	public void setBaund(String baund);

	/**
	 * 传送通用的命令，向指定的 SAM 送传送命令数据，并得到 SAM 的卡处理后的响应，该命令在 T=0、T=1 协议下都可以实现。
	 * 
	 * @param arg
	 *            命令APDU数据
	 * @return SamResult:TransparentCommand 第一个字节是命令执行结果，其余部分为 响应的数据。如
	 *         6A80，如果没有正确ATR复位就向SAM卡发送命令，或复位时用户卡出错时返回 FFFF,参数长度不符合要求时返回 FFFE，返回长度超过
	 *         544字节时返回 FFFD ,未知错误返回 FFFC
	 */
	public SamResult doCommand(byte[] arg);

	/**
	 * 此函数用来对 SAM 卡做复位或激活处理，该命令所复位的 SAM 是由用户卡所确定的，如果没有正确的复位用户卡，则不可以对
	 * SAM 卡进行激活
	 */
	public void reset();

	/**
	 * 选择此卡槽有效，默认slot2
	 * 
	 * @param slot
	 */
	public void setSelectSlot(byte slot);
}
