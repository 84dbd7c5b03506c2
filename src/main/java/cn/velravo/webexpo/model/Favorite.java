/*
 * Plain data holder for a favorited record, with ids, open and close times, location codes, text,
 * images, slider URLs and country as public fields.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Gps;

public class Favorite {

  public long id;
  public long orgid;
  public long cuid;
  public long ctime;
  public long mtime;
  public long opentime;
  public long closetime;
  public long city;

  public int projectid;
  public int pid;
  public int county;
  public int industry;
  public int level;
  public int province;
  public int status;
  public int type;

  public String name;
  public String fullname;
  public String abbrname;

  public String address;
  public String summary;
  public String content;
  public String memo;
  public String logo;
  public String logourl;
  public String i18n;
  public Gps gps;
  public long term;
  public String coverurl;
  public String path;
  public ArrayList<String> sliderurls;
  /**
   * Has no access modifier, unlike sliderurls, so code outside this package cannot read it
   * directly.
   */
  ArrayList<String> sliders;
  public String country;


}
