/*
 * Serializable record of one exhibitor, its company and a contact person. Every value is a String,
 * including counts, page numbers and times. toString builds a one-line dump of a subset of the
 * fields.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;

/**
 * 会员展商列表
 */
public class CompanyFavBean implements Serializable {
    /**
     * Prints name=value pairs inside "CompanyFavBean [...]" in a fixed order that differs from the
     * declaration order, and a null field prints as null. Fields such as BoothType, ManagerID,
     * FirstName and the count fields are left out, so a new field appears only if it is added here
     * by hand.
     */
    @Override
    public String toString() {
        return "CompanyFavBean [ActorLogo=" + ActorLogo + ", Addline1=" + Addline1 + ", Addline2=" + Addline2
                + ", Addline3=" + Addline3
                + ", BoothNo=" + BoothNo + ", CName=" + CName + ", CompanyAddress=" + CompanyAddress + ", CompanyCity="
                + CompanyCity + ", CompanyEName=" + CompanyEName + ", CompanyName=" + CompanyName + ", CompanyProvince="
                + CompanyProvince + ", CompanyWebUrl="
                + CompanyWebUrl + ", CompanyPY=" + CompanyPY + ", Country=" + Country + ", HeadCountry=" + HeadCountry
                + ", CompanyZip="
                + CompanyZip + ", Description=" + Description + ", EName=" + EName + ", Email=" + Email + ", FaxCode="
                + FaxCode + ", Mobile=" + Mobile + ", PersonCode=" + PersonCode + ", PersonID=" + PersonID
                + ", PersonLevel=" + PersonLevel
                + ", QQ=" + QQ + ", Rank=" + Rank + ", RankEn=" + RankEn + ", Source=" + Source + ", TelCode=" + TelCode
                + ", fileCard=" + fileCard
                + ", filePhoto=" + filePhoto + ", CompanyID=" + CompanyID + ", CompanyTel=" + CompanyTel
                + ", CompanyFax=" + CompanyFax + ", SourceCode=" + SourceCode
                + ", CompanyCreateTime=" + CompanyCreateTime + ", CompanyUpdateTime="
                + CompanyUpdateTime + ", CompanyCreator=" + CompanyCreator + ", CompanyUpdator=" + CompanyUpdator
                + ", CompanyType=" + CompanyType + "]";
    }

    /**
     * Fixed version id, so Java serialization does not derive one from the class shape and keeps
     * accepting saved data across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public String BoothNo;// 展位号
    public String BoothType;
    public String BoothArea;
    public String ProceedingID;// 会议号（必填）
    public String fileCard;// 名片照片地址
    public String filePhoto;// 个人一寸照地址
    public String BusinessCardImagePath;
    public String ManagerID;// 展商ID
    public String ManagerName;// 展商名称
    public String Source;// 展商来源
    public String SourceCode;// 展商编号
    public String MealTicket;// 展商餐票
    public String ActorLogo;// 展商logo
    public String BriefCn;//展商中文简介
    public String BriefEn;//展商英文简介
    public String Addline1;// 联系地址1
    public String Addline2;// 联系地址2
    public String Addline3;// 展商联系地址3（展商会议主联系地址）
    public String CName;// 展商中文名称
    public String EName;// 展商英文名(首字母大写）
    public String CompanyAddress;// 公司地址
    public String CompanyCity;// 公司坐落城市
    public String CompanyEName;// 公司英文名
    public String CompanyName;// 公司名称中英文自定
    public String CompanySName;
    public String CompanySEName;
    public String CompanyProvince;// 公司所属件省份
    public String CompanyWebUrl;// 公司网址
    public String CompanyPY;// 公司名称拼音首字母大写
    public String Country;// 国家
    public String HeadCountry;
    public String CompanyZip;// 邮编
    public String Description;// 简单简介

    /**
     * Fields from here describe the contact person rather than the company.
     */
    public String PersonID;//与会者员工id
    public String Mobile;// 手机
    public String Email;// 邮箱
    public String QQ;
    public String FaxCode;//  手机国际码
    public String TelCode;//
    public String PersonLevel;// 职务
    public String PersonCode;//与会者编号（会议上自行定义，例如007，008）
    public String FirstName;// 姓氏

    public String SecondName;// 名字
    public String DeptCn;//部门中文名（通讯录会用到）
    public String DeptEn;//部门英文名(通讯录会用到））
    public String CompanyTel;// 公司电话
    public String CompanyFax;//公司传真
    public String CompanyID;// 公司ID与Personinfo表中ManagerID对应
    public String CompanyType;// 公司类型
    /**
     * Held as formatted text rather than a timestamp, so any comparison is a string comparison.
     */
    public String CompanyCreateTime;// 公司创建时间,格式：2000-08-08 00:00:00）
    public String CompanyUpdateTime;//  公司更新时间
    public String CompanyCreator;// 创建者（默认00为系统）
    public String CompanyUpdator;//更新者（默认00为系统）

    public String ActorNum;// 展商序号
    public String TicketTypeId;

    // 下面是附加属性,非网络请求属性字段
    public String ActorCount;//参展人数
    /**
     * Paging and count values are Strings too, so callers must parse them before any arithmetic; a
     * null or non-numeric value fails there, not here.
     */
    public String PersonCount;//参会人数
    public String RegisterStatus;//报名状态
    public String TotalNum;//总人数
    public String PageNum;//总页数
    public String PageNo;//当前是第几页
    public String QueryNo;//查询号
    public String Rank;//头衔
    public String RankEn;//英文头衔
    public String RegTime;//报名时间
}
