/*
 * Holds one favorite-company record as plain public String fields so it can be serialized and
 * passed around whole. CompanyFavPullParser fills only the fields it reads from XML attributes,
 * and every other field stays null unless other code sets it. toString prints a fixed subset of
 * the fields, so values such as TotalNum, BoothType or PersonCount never appear in its output.
 */
package com.jalvonex.exhibition.favorites;

import java.io.Serializable;

/**
 * 描述：公司收藏对象
 */
public class CompanyFavBean implements Serializable {
	/**
	 * Fixed at 1 so Java serialization keeps treating stored or passed instances as compatible
	 * after fields are added; changing it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public String	TotalNum;						//总记录数
	public String	RegTime;	
	public String	PageNo;	
	public String	PageNum;	
	public String	CompanyType;						//公司类型
	public String	ActorNum;						//参展编号			
	public String	TicketTypeId;					//票种Id
	public String	MealTicket;							//餐票类型 
	public String	QueryNo;
	public String SourceCode;						//用户来源
	public String ManagerID;
	public String ManagerName;
	public String RegisterStatus;
	public String BusinessCardImagePath;
	/**
	 * Filled by the parser from the CompanyID attribute; like every field here it is null when the
	 * attribute is missing, so readers must check before use.
	 */
	public String CompanyID;
	public String CompanyCreateTime;
	public String CompanyCreator;
	public String CompanyUpdateTime;
	public String CompanyUpdator;
	public String ActorLogo;						//参展logo
	public String BoothNo;						//展位号
	public String Addline1; 					//公司地址
	public String Addline2;				
	public String Addline3;			
	public String CName;						//中文名
	public String CompanyAddress;		//公司详细地址
	public String CompanyCity;			//所在市
	public String CompanyTel;				//公司电话
	public String CompanyFax;				//公司传真
	public String CompanyProvince;// 所在省
	public String Country;
	public String CompanyZip;
	public String Description;				//介绍
	public String EName;							//英文名
	public String Email;							//邮箱
	public String FaxCode;						//传真区号				
	public String Mobile;							//手机
	public String PersonCode;					//人码
	public String PersonID;						//注册号
	public String PersonLevel;				//参会级别
	public String QQ;
	public String Rank;
	public String RankEn;				
	public String Source;							//用户来源
	public String TelCode;						//电话区号
	public String fileCard; 					//名片
	public String filePhoto; 				//头像
	public String SecondName;	
	public String FirstName;		
	public String BriefEn;					//英文简介
	public String BriefCn;					//中文简介			
	public String CompanyEName;//公司英文名					
	public String CompanyWebUrl;		//公司网址
	public String HeadCountry;				// 所在国家
	public String CompanySName; 			//公司名中文首拼
	public String CompanySEName; 		//公司名英文首拼			
	public String CompanyName;			//公司名
	/**
	 * The parser reads this from an attribute spelled CompanyPy; attribute lookups are
	 * case-sensitive, so the two names must keep matching exactly.
	 */
	public String CompanyPY;
	public String BoothType; 
	public String BoothArea; 
	public String DeptEn;				
	public String DeptCn;
	public String ProceedingID;
	public String ActorCount;
	public String PersonCount;
	
	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null fields print as the word null rather
		// than being skipped.
		return "CompanyFavBean [ActorLogo=" + ActorLogo + ", Addline1="
				+ Addline1 + ", Addline2=" + Addline2 + ", Addline3="
				+ Addline3 + ", BoothNo=" + BoothNo + ", CName=" + CName
				+ ", CompanyAddress=" + CompanyAddress + ", CompanyCity="
				+ CompanyCity + ", CompanyEName=" + CompanyEName
				+ ", CompanyName=" + CompanyName + ", CompanyProvince="
				+ CompanyProvince + ", CompanyWebUrl=" + CompanyWebUrl
				+ ", CompanyPY=" + CompanyPY + ", Country=" + Country
				+ ", HeadCountry=" + HeadCountry + ", CompanyZip="
				+ CompanyZip + ", Description=" + Description + ", EName="
				+ EName + ", Email=" + Email + ", FaxCode=" + FaxCode
				+ ", Mobile=" + Mobile + ", PersonCode=" + PersonCode
				+ ", PersonID=" + PersonID + ", PersonLevel=" + PersonLevel
				+ ", QQ=" + QQ + ", Rank=" + Rank + ", RankEn=" + RankEn
				+ ", Source=" + Source + ", TelCode=" + TelCode + ", fileCard="
				+ fileCard + ", filePhoto=" + filePhoto + ", CompanyID="
				+ CompanyID + ", CompanyTel=" + CompanyTel + ", CompanyFax="
				+ CompanyFax + ", SourceCode=" + SourceCode
				+ ", CompanyCreateTime=" + CompanyCreateTime
				+ ", CompanyUpdateTime=" + CompanyUpdateTime
				+ ", CompanyCreator=" + CompanyCreator + ", CompanyUpdator="
				+ CompanyUpdator + ", CompanyType=" + CompanyType + "]";
	}
}
