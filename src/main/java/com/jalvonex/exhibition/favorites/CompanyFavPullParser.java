/*
 * Turns an XML string into a list of CompanyFavBean objects by walking it with an Android pull
 * parser. getParseData resets the shared list at the start of the document, builds a bean from the
 * attributes of every start tag, and keeps only beans that carry a CompanyName attribute. The list
 * and the current bean live in instance fields, so one instance should not parse two inputs at
 * once.
 */
package com.jalvonex.exhibition.favorites;

import android.util.Xml;

import com.jalvonex.common.net.GetParseDataResult;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CompanyFavPullParser implements GetParseDataResult {

	@Override
	public Object getParseData(String input) throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 获取XmlPullParser的实例
		parser.setInput(new StringReader(input));
		// 得到当前事件的类型 START_DOCUMENT START_TAG TEXT END_TAG END_DOCUMENT
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// A fresh list per document means a reused parser instance does not carry beans
				// over from a previous call.
				list = new ArrayList<CompanyFavBean>();
				break;
			case XmlPullParser.START_TAG:
				// Every start tag gets a bean, including the root and any wrapper elements;
				// getAttributeValue returns null for each attribute a tag lacks.
				companyFavBean = new CompanyFavBean();
				// 属性
				companyFavBean.PersonID = parser.getAttributeValue(null,"PersonID");
				companyFavBean.PersonCode = parser.getAttributeValue(null,"PersonCode");
				companyFavBean.CName = parser.getAttributeValue(null,"CName");
				companyFavBean.EName = parser.getAttributeValue(null,"EName");
				companyFavBean.Rank = parser.getAttributeValue(null,"Rank");
				companyFavBean.RankEn = parser.getAttributeValue(null,"RankEn");
				companyFavBean.PersonLevel = parser.getAttributeValue(null,"PersonLevel");
				companyFavBean.Source = parser.getAttributeValue(null,"Source");
				companyFavBean.CompanyName = parser.getAttributeValue(null,"CompanyName");
				companyFavBean.CompanyEName = parser.getAttributeValue(null,"CompanyEName");
				companyFavBean.CompanyProvince = parser.getAttributeValue(null,"CompanyProvince");
				companyFavBean.CompanyCity = parser.getAttributeValue(null,"CompanyCity");
				companyFavBean.Mobile = parser.getAttributeValue(null,"Mobile");
				companyFavBean.QQ = parser.getAttributeValue(null,"QQ");
				companyFavBean.fileCard = parser.getAttributeValue(null,"fileCard");
				companyFavBean.filePhoto = parser.getAttributeValue(null,"filePhoto");
				companyFavBean.CompanyAddress = parser.getAttributeValue(null,"CompanyAddress");
				companyFavBean.CompanyZip = parser.getAttributeValue(null,"CompanyZip");
				companyFavBean.Addline1 = parser.getAttributeValue(null,"Addline1");
				companyFavBean.Addline2 = parser.getAttributeValue(null,"Addline2");
				companyFavBean.Addline3 = parser.getAttributeValue(null,"Addline3");
				companyFavBean.Email = parser.getAttributeValue(null,"Email");
				companyFavBean.TelCode = parser.getAttributeValue(null,"TelCode");
				companyFavBean.FaxCode = parser.getAttributeValue(null,"FaxCode");
				companyFavBean.CompanyWebUrl = parser.getAttributeValue(null,"CompanyWebUrl");
				companyFavBean.CompanyPY = parser.getAttributeValue(null,"CompanyPy");
				companyFavBean.Country = parser.getAttributeValue(null,"Country");
				companyFavBean.HeadCountry = parser.getAttributeValue(null,"HeadCountry");
				companyFavBean.BoothNo = parser.getAttributeValue(null,"BoothNo");
				companyFavBean.Description = parser.getAttributeValue(null,"Description");
				companyFavBean.ActorLogo = parser.getAttributeValue(null,"ActorLogo");
				companyFavBean.CompanyID = parser.getAttributeValue(null,"CompanyID");
				companyFavBean.CompanyTel = parser.getAttributeValue(null,"CompanyTel");
				companyFavBean.CompanyFax = parser.getAttributeValue(null,"CompanyFax");
				companyFavBean.SourceCode = parser.getAttributeValue(null,"SourceCode");
				companyFavBean.QueryNo = parser.getAttributeValue(null,"QueryNo");
				
				
				// Drops tags without a CompanyName attribute: a List root holding one Item with
				// CompanyName A and one Item without it yields a single bean, since the root and
				// the second Item both lack the attribute.
				if (companyFavBean.CompanyName != null)
					list.add(companyFavBean);
				break;
			}
			// Text and end-tag events fall through the switch untouched; the loop only advances
			// until END_DOCUMENT is reached.
			event = parser.next();
		}
		return list;
	}

	CompanyFavBean companyFavBean = null;
	ArrayList<CompanyFavBean> list;
}
