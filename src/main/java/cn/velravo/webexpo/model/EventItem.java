/*
 * Serializable event record with names, location, schedule, tickets, guests and attendees, slider
 * images and nested events. isSelected is an extra flag that starts false, and identity rests on
 * the id alone.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Gps;

public class EventItem implements Serializable {
	/**
	 * id and type default to -1 and both names to empty strings rather than 0 and null.
	 */
	public long id = -1;
	public String abbrname = "";
	public String fullname = "";
	public String logo;
	public String logourl;
	public String filelogo;
	public String i18n;
	public String path;
	public String country;
	public int province;
	public int city;
	public int county;
	public String shareurl;
	public String summary;
	public String memo;
	public String content;
	public String ticketmemo;
	public int level;
	public long opentime;
	public long closetime;
	public String address;
	public Gps gps;
	public String poiid;
	public String title;
	public int term;
	public int timeline;
	public int industry;
	public int iscocreate;
	public int iscovisitor;
	public int isrcmd;
	public String extdata;
	public int pid;//0:普通 1 会议宝
	public int type = -1;// 21：会议 1444：演唱会
	public int kind;//0:普通展会 1:标准展会 2:网络论坛 3:普通聊天室
	public int status;
	public long cuid;
	public long mtime;
	public long ctime;
	public ArrayList<Admission.Ticket> ticketlist;
	public int projectid;
	public ArrayList<String> sliders;
	public ArrayList<String> sliderurls;
	public int needpay;
	public int invisible;
	public ArrayList<Attendee> guests;
	public ArrayList<Attendee> attendeelist;
	public int hasarrange; // 是否设置了默认行程
	public float bthprice; // 展位价格
	public ArrayList<EventItem> eventlist;
	public long orgid;
	public int source; // 信息来源：1、通过公共app添加；2、通过主办方自用app添加
	public int order; // 用于sort非收藏会议的html&video列表，行数小的在前
	public boolean isSelected = false;

	/**
	 * Two objects are equal when they have exactly the same runtime class and the same id,
	 * whatever their other fields. For example, two EventItems with id 5 and different titles are
	 * equal, while a subclass instance with id 5 is not equal to a plain EventItem.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (!o.getClass().equals(getClass()))
			return false;
		EventItem item = (EventItem) o;
		return id == item.id;
	}

}
