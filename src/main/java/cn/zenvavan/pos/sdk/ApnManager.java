package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.apn.ApnConfig;

/**
 * APNs are added from a full ApnConfig but removed by name only.
 */
public interface ApnManager {

	/**
	 * 设置apn配置.
	 * 
	 * @param config
	 *            Apn的配置项.参考{@link ApnConfig}
	 */
	public void setApn(ApnConfig config);

	/**
	 * 删除apn
	 * 
	 * @param apn
	 *            apn名称
	 */
	public void deleteApn(String apn);
}
