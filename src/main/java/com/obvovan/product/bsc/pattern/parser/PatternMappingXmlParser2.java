package com.obvovan.product.bsc.pattern.parser;

import android.util.Log;
import android.util.Xml;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.PatternMappingInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class支援取得Pttern Mapping資訊
 */
public class PatternMappingXmlParser2 {

    /**
     * Same parsing as PatternMappingXmlParser, but the request and parse run on the calling thread
     * and the method returns only after both finish. The result is empty when there are no item
     * elements, or null from the callback on malformed XML or a read error.
     */
    public static ArrayList<PatternMappingInfo> fetchPatternMappings(final SiteConfig siteConfig, final String url) {


        return HttpHelper.requestWithParams("get", siteConfig, url, null, new HttpHelper.HttpResponseParser<ArrayList<PatternMappingInfo>>() {
            @Override
            public ArrayList<PatternMappingInfo> parse(final InputStream is) {

                ArrayList<PatternMappingInfo> patternMappingList = new ArrayList<>();
                ArrayList<PatternMappingInfo.PatternDetail> patternDetailList = new ArrayList<>();

                XmlPullParser parser = Xml.newPullParser();
                try {
                    // A null encoding lets the parser detect it from the document.
                    parser.setInput(is, null);
                    int eventType = parser.getEventType();
                    PatternMappingInfo patternMapping = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        if (eventType == XmlPullParser.START_TAG) {

                            switch (parser.getName()) {
                                case "item":
                                    patternMapping = new PatternMappingInfo();
                                    break;

                                case "id":
                                    // For an empty <id/>, next() returns END_TAG and the id is
                                    // left unset.
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        patternMapping.setId(parser.getText());
                                    }
                                    break;

                                case "patternIDList":
                                    PatternMappingInfo.PatternDetail patternDetail = new PatternMappingInfo.PatternDetail();
                                    int attrCount = parser.getAttributeCount();
                                    // Attributes must be read before advancing, while the parser
                                    // is still on the patternIDList start tag.
                                    for (int i = 0; i < attrCount; i++) {
                                        String attrName = parser.getAttributeName(i);
                                        switch (attrName) {
                                            case "type":
                                                patternDetail.setPatternIdListType(parser.getAttributeValue(i));
                                                break;
                                            case "href":
                                                patternDetail.setPatternIdListFref(parser.getAttributeValue(i));
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    ArrayList<String> patternIdList = new ArrayList<>();

                                    boolean parsing = true;
                                    String startTag = "patternID";
                                    String endTag = "patternIDList";
                                    // Reads events through the closing patternIDList tag,
                                    // collecting the text of each patternID child in order; the
                                    // outer loop then continues past that tag.
                                    while (parsing) {

                                        if (eventType == XmlPullParser.START_TAG && startTag.equals(parser.getName())) {
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                patternIdList.add(parser.getText());
                                            }
                                        }
                                        eventType = parser.next();

                                        if (eventType == XmlPullParser.END_TAG && endTag.equals(parser.getName())) {
                                            parsing = false;
                                            patternDetail.setPatternIdList(patternIdList);

                                        }

                                    }
                                    patternDetailList.add(patternDetail);

                                    break;

                                default:
                                    break;
                            }

                        } else if (eventType == XmlPullParser.END_TAG) {

                            switch (parser.getName()) {
                                case "item":
                                    // All patternIDList elements seen since the last closing item
                                    // tag belong to this item.
                                    patternMapping.setPatternDetailList(patternDetailList);
                                    patternMappingList.add(patternMapping);
                                    // Fresh list instead of clear(), so the list handed to this
                                    // item is not changed by later ones.
                                    patternDetailList = new ArrayList<>();
                                    patternMapping = null;

                                    break;

                                case "patternIDList":
                                    break;

                                default:
                                    break;
                            }
                        }
                        eventType = parser.next();
                    }

                    return patternMappingList;

                } catch (XmlPullParserException e) {
                    Log.e("MessageUtils", e.getMessage());
                    return null;
                } catch (IOException e) {
                    Log.e("MessageUtils", e.getMessage());
                    return null;
                }

            }
        });

    }

}
