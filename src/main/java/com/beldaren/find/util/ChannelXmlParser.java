/*
 * Parses an XML channel list with a pull parser into a ListBean that holds DetailInfo items. A
 * Response start tag creates the bean, and its displayType and timestamp children fill name and
 * code. Each Channel start tag opens a DetailInfo that following child tags fill until the Channel
 * end tag adds it to the list. The Response end tag attaches that list.
 */
package com.beldaren.find.util;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import com.beldaren.find.model.DetailInfo;
import com.beldaren.find.model.ListBean;

/** 频道XML解析器 */
public final class ChannelXmlParser {
    /** 解析频道信息 */
    public static ListBean parseChannels(String info) {
        ListBean listBean = null;
        DetailInfo detailInfo = null;
        List channels = new ArrayList();
        try {
            // The string is turned into bytes with getBytes() and then read as UTF-8.
            ByteArrayInputStream input = new ByteArrayInputStream(info.getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        // Response must come first; a displayType, timestamp or Channel tag before
                        // it hits a null bean, and the catch returns null.
                        if (nodeName.equals("Response")) {
                            listBean = new ListBean();
                        } else if (nodeName.equals("displayType")) {
                            listBean.setName(parser.nextText());
                        } else if (nodeName.equals("timestamp")) {
                            listBean.setCode(parser.nextText());
                        } else if (nodeName.equals("Channel")) {
                            // requireNonNull makes a Channel outside a Response throw, so that
                            // case ends the parse as well.
                            detailInfo = new DetailInfo(Objects.requireNonNull(listBean));
                        }
                        // Child tags are read only while a Channel is open. An id tag directly
                        // under Response is ignored because detailInfo is null then.
                        if (detailInfo != null) {
                            if (nodeName.equals("id")) {
                                // nextText moves the parser to the element's end tag, so the next
                                // parser.next() skips past it. Only Channel and Response end tags
                                // matter below.
                                detailInfo.setCode(parser.nextText());
                            } else if (nodeName.equals("isMyChannel")) {
                                detailInfo.setName(parser.nextText());
                            } else if (nodeName.equals("channelName")) {
                                detailInfo.setAddress(parser.nextText());
                            } else if (nodeName.equals("order")) {
                                detailInfo.setPhone(parser.nextText());
                            } else if (nodeName.equals("url")) {
                                detailInfo.setFax(parser.nextText());
                            } else if (nodeName.equals("navigateID")) {
                                detailInfo.setEmail(parser.nextText());
                            } else if (nodeName.equals("tip")) {
                                detailInfo.setWebsite(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nodeName = parser.getName();
                        if ("Channel".equals(nodeName)) {
                            // Resetting to null ends the current channel, so later child tags
                            // cannot overwrite a finished item.
                            channels.add(detailInfo);
                            detailInfo = null;
                        } else if ("Response".equals(nodeName)) {
                            // Items are attached only at the Response end tag. A document cut off
                            // before it returns a bean with name and code but without this list.
                            listBean.setItems(channels);
                        }
                }
                eventType = parser.next();
            }
            return listBean;
        } catch (Exception e) {
            // On any parse error, whatever bean was built so far is returned, which may be null or
            // lack items.
            e.printStackTrace();
            return listBean;
        }
    }
}
