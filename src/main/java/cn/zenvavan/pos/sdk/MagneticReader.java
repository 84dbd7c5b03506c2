/*
 * Reads magnetic stripe cards. It returns data already read from the card in several forms:
 * per-track decoded strings, one decoded string, raw bytes, or track strings encrypted under a key
 * byte.
 */
package cn.zenvavan.pos.sdk;

public interface MagneticReader extends Initializer{

	/**
	 * 获取三道磁条卡的数据，该方法用于获取已读取的三道磁条卡数据
	 * @return  三道磁条卡的数据
	 */
  public String[] getCardDecodeThreeTrackData();
  
  /**
   * 该方法用于获取已读取的原始数据，需要自己解析
   * @return 三道磁条卡的原始数据
   */
  public byte[] readCard();

  public byte[] readCardOrg();
  
  /**
   * 获取磁道信息
   */
  public String getCardDecodeData();

  /**
   * 密钥，由底层软件定义，此接口返回加密后数据
   */
  public String[] getEncrypt3TrackData(byte key);
 
}
