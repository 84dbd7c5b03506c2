/*
 * Holds the logged-in user's profile and login details as public String fields; UserAPI writes the
 * whole object to a file and reads it back through Java serialization, which is why it is
 * Serializable.
 */
package com.jalvonex.exhibition.login;

import java.io.Serializable;

/**
 * 描述：用户信息对象
 */
public class UserInfoBean implements Serializable{
	/**
	 * Kept at 1 so objects saved by UserAPI.saveUser still load through getUser after fields are
	 * added here.
	 */
	private static final long serialVersionUID = 1L;
	public String PersonCode;					//人码
	public String PersonID;						//注册号
	public String PersonLevel;				//参会级别
	public String CName;						//中文名
	public String EName;						//英文名
	public String Rank;
	public String RankEn;	
	public String FileCard;
	public String FilePhoto;
	public String TelCode;						//电话区号
	public String Mobile;							//手机
	public String FaxCode;						//传真区号	
	public String AddLine1;
	public String AddLine2;				
	public String AddLine3;		
	public String Email;
	public String CompanyName;			//公司名					
	public String QueryNo;
	public String QQ;
	public String TicketTypeId;					//票种Id
	public String Country;
	public String CompanyEName;//公司英文名			
	public String CompanyProvince;			//所在省
	public String CompanyCity;			//所在市				
	/**
	 * The field name keeps this spelling and toString labels it the same way, so any search or
	 * mapping must use it exactly as written.
	 */
	public String ComapnyAddress;		//公司详细地址	
	public String CompanyWebUrl;		//公司网址				
	public String CompanyZip;
	public String Source;						//用户来源
	public String IsSpeaker;
	public String RegisterId;
	public String CountryCode;
	public String CountryName; 
	
	public String CultureInfo; 
	public String CompanyID;
	  
	
	public String AttendeeEmail;
	public String AttendeeName;
	
	public   String password;
	@Override
	public String toString() {
		// Concatenates only a subset of the fields; IsSpeaker, RegisterId, CountryCode,
		// CountryName, CultureInfo, TicketTypeId and the Attendee fields are not included.
		return "UserInfoBean [PersonID=" + PersonID + ", PersonCode="
				+ PersonCode + ", CName=" + CName + ", EName=" + EName
				+ ", Rank=" + Rank + ", RankEn=" + RankEn + ", PersonLevel="
				+ PersonLevel + ", Source=" + Source + ", CompanyName="
				+ CompanyName + ", CompanyEName=" + CompanyEName
				+ ", CompanyProvince=" + CompanyProvince + ", CompanyCity="
				+ CompanyCity + ", Mobile=" + Mobile + ", QQ=" + QQ
				+ ", QueryNo=" + QueryNo + ", FileCard=" + FileCard
				+ ", FilePhoto=" + FilePhoto + ", ComapnyAddress="
				+ ComapnyAddress + ", CompanyZip=" + CompanyZip
				+ ", AddLine1=" + AddLine1 + ", AddLine2=" + AddLine2
				+ ", AddLine3=" + AddLine3 + ", Email=" + Email + ", TelCode="
				+ TelCode + ", FaxCode=" + FaxCode + ", CompanyWebUrl="
				+ CompanyWebUrl + ", CompanyID=" + CompanyID + ", Country="
				+ Country + ", password=" + password +"]";
	}
}
