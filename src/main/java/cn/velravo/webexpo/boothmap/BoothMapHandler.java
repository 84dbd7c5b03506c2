package cn.velravo.webexpo.boothmap;

import android.util.Xml;

import com.jalvonex.common.log.APPLOG;
import com.jalvonex.common.net.GetParseDataResult;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses an XML string into a list of BoothMapModule objects, one per booth element (a start tag
 * with a BoothID attribute), by copying the booth and company attributes of each. The list is
 * recreated at START_DOCUMENT, so every call returns a fresh list. The result comes back typed as
 * Object, and the caller must cast it to ArrayList<BoothMapModule>.
 */
public class BoothMapHandler implements GetParseDataResult {

    /**
     * Parse state is kept in instance fields, so a single handler should not parse two documents
     * at the same time.
     */
    BoothMapModule boothmapmodule = null;
    ArrayList<BoothMapModule> list;

    int currentIndex = 0;

    @Override
    public Object getParseData(final String result) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(result));
        int eventType;
        eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // A new list is created at the start of each document, so results from an
                    // earlier parse are not carried over.
                    list = new ArrayList<BoothMapModule>();
                    break;
                // Only elements with a BoothID are booths, so root and wrapper elements add no
                // module; any other attribute a booth lacks is stored as null.
                case XmlPullParser.START_TAG:
                    boothmapmodule = new BoothMapModule();
                    boothmapmodule.BoothID = parser.getAttributeValue(null, "BoothID");
                    boothmapmodule.HallNo = parser.getAttributeValue(null, "HallNo");
                    boothmapmodule.BoothNo = parser.getAttributeValue(null, "BoothNo");
                    boothmapmodule.CompanySName = parser.getAttributeValue(null, "CompanySName");
                    boothmapmodule.CompanySEName = parser.getAttributeValue(null, "CompanySEName");
                    boothmapmodule.CompanyName = parser.getAttributeValue(null, "CompanyName");
                    boothmapmodule.CompanyEName = parser.getAttributeValue(null, "CompanyEName");
                    boothmapmodule.BoothWidth = parser.getAttributeValue(null, "BoothWidth");
                    boothmapmodule.BoothLength = parser.getAttributeValue(null, "BoothLength");
                    boothmapmodule.BoothLocation = parser.getAttributeValue(null, "BoothLocation");
                    if (boothmapmodule.BoothID != null) {
                        list.add(boothmapmodule);
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Logs how many modules were parsed before the list is returned.
        APPLOG.log("size = " + list.size());
        return list;
    }

}
