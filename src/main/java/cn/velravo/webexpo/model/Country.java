/*
 * Serializable country entry with a code, Chinese and English names, and an international code.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;

public class Country implements Serializable {
	public String countryCode;//国家编码
	public String countryNameCn;//国家编码名(中文)
	public String countryNameEn;//国家编码名(英文)
	public String internationalCode;
}
