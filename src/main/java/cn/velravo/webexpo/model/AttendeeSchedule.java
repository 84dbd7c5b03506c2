package cn.velravo.webexpo.model;

/**
 * Declaration order fixes each ordinal, so reordering changes ordinal values.
 */
public enum AttendeeSchedule {
	Remark,//备註
	Flight,//往返飞机信息
	Train,//往返高铁、火车信息
	Pickup,//是否接机、时间、航站楼
	Car,//用车信息类型为飯店，早餐，会议餐，花費（免費或自負）往返车（JSON 清單）次数、价格、接送往返信息
	Hotel,//酒店,离呆日期、是否需要合住
	Food,//伴侣行程与来/往同
	Seat,//指定座位

}
