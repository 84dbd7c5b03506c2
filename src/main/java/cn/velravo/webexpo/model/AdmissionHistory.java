/*
 * Plain record of an event entry in admission history: the event's names, schedule times,
 * location, media lists and an Admission object, with no behaviour.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Gps;

public class AdmissionHistory {
	/**
	 * id and type default to -1 and both names to empty strings rather than 0 and null.
	 */
	public long id = -1;
	public long orgid;
	public int pid;
	public String abbrname = "";
	public String fullname = "";
	public int type = -1;
	public int level;
	public String summary;
	public String content;
	public String memo;
	public long ctime;
	public long mtime;
	public long cuid;
	public String shareurl;
	public Admission admission;
	public long closetime;
	public long opentime;
	public int industry;
	public String country;
	public int province;
	public int city;
	public int term;
	public int timeline;
	public int projectid;
	public int status;
	public int iscovisitor;
	public int iscocreate;
	public int isrcmd;
	public Gps gps;
	public String path;
	public String i18n;
	public String logo;
	public String logourl;
	public String address;
	public ArrayList<String> sliders;
	public ArrayList<String> sliderurls;
	public int county;
}
