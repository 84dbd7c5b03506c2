package cn.velravo.webexpo.model;

/**
 * Only the declared fields are kept. The sample's file, cnty and name_en have no field.
 */
public class CityInfo {
	/**
	 *	file: "",
	 *	provcn: "北京",
	 *	lon: "116.41101",
	 *	time_zone: "GMT+08:00",
	 *	time: 1574011562,
	 *	districtcn: "",
	 *	dst: "0",
	 *	cnty: "中国",
	 *	name_en: "Beijing",
	 *	areaid: "CHXX0121",
	 *	zone_abb: "CST",
	 *	lat: "39.91092",
	 *	namecn: "北京",
	 *	nationcn: "中国"
	 */
	public String areaid;
	public String namecn;
	public String districtcn;
	public String nationcn;
	public String lat;
	public String lon;
	/**
	 * A String, though the sample shows a number.
	 */
	public String time;
	public String time_zone;
	public String dst;
	public String zone_abb;
	public String provcn;
}
