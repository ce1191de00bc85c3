/*
 * Fetches an XML document through HttpHelper and turns each item element into a PatternMappingInfo
 * holding an id and a list of PatternDetail objects, one per patternIDList element. Each detail
 * carries that element's type and href attributes and the text of its patternID children. The same
 * pull-parse runs in two ways: as an AsyncTaskLoader whose loadInBackground hands a parse callback
 * to HttpHelper.requestWithParams, and as the static fetchPatternMappings, which makes the same
 * call on the caller's thread. The parse walks events in a single pass. It keeps the current item
 * and its detail list as local state, fills them between the item's start and end tags, and resets
 * them when the item closes.
 */
package com.obvovan.product.bsc.pattern.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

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

public class PatternMappingXmlParser extends AsyncTaskLoader<ArrayList<PatternMappingInfo>> {

    /*網站請求的url */
    private final String url;

    /* Site設定*/
    private final SiteConfig siteConfig;

    /* PatternList Info. */
    private ArrayList<PatternMappingInfo> patternMappings;

    /**
     * @param context    Context
     * @param siteConfig Site設定
     * @param url        fetch的網址
     */

    public PatternMappingXmlParser(final Context context, final SiteConfig siteConfig, final String url) {
        super(context);
        // Both values are final and reused on every load, so one loader instance always fetches
        // the same url with the same site settings.
        this.siteConfig = siteConfig;
        this.url = url;
    }

    /**
     * Calls forceLoad on every start, so each start issues a new request instead of delivering an
     * earlier result.
     */
    @Override
    public void onStartLoading() {
        forceLoad();
    }

    @Override
    public ArrayList<PatternMappingInfo> loadInBackground() {
        // patternMappings holds whatever requestWithParams returns for this callback, and that
        // same value is returned to the loader.
        patternMappings =
                HttpHelper.requestWithParams("get", siteConfig, url, null, new HttpHelper.HttpResponseParser<ArrayList<PatternMappingInfo>>() {
                    @Override
                    public ArrayList<PatternMappingInfo> parse(final InputStream is) {

                        // Finished items collect in patternMappingList, while patternDetailList
                        // gathers the details of the item currently open and is handed to it at
                        // the item's end tag.
                        ArrayList<PatternMappingInfo> patternMappingList = new ArrayList<>();
                        ArrayList<PatternMappingInfo.PatternDetail> patternDetailList = new ArrayList<>();

                        XmlPullParser parser = Xml.newPullParser();
                        try {
                            // A null encoding lets the pull parser detect the encoding from the
                            // stream itself.
                            parser.setInput(is, null);
                            int eventType = parser.getEventType();
                            // Holds the item between its start and end tags; the id and
                            // end-of-item branches write to it, so they expect an item start tag
                            // to come first.
                            PatternMappingInfo patternMapping = null;
                            while (eventType != XmlPullParser.END_DOCUMENT) {

                                if (eventType == XmlPullParser.START_TAG) {

                                    switch (parser.getName()) {
                                        case "item":
                                            patternMapping = new PatternMappingInfo();
                                            break;

                                        case "id":
                                            // Steps to the next event and takes it as the id only
                                            // if it is text; for an empty id element the next
                                            // event is the end tag, so the id stays unset and the
                                            // outer loop moves past that end tag.
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                patternMapping.setId(parser.getText());
                                            }
                                            break;

                                        case "patternIDList":
                                            PatternMappingInfo.PatternDetail patternDetail = new PatternMappingInfo.PatternDetail();
                                            // Attributes are read while the parser still sits on
                                            // the patternIDList start tag, before the loop below
                                            // moves it; only type and href are kept and any other
                                            // attribute is ignored.
                                            int attrCount = parser.getAttributeCount();
                                            for (int i = 0; i < attrCount; i++) {
                                                String attrName = parser.getAttributeName(i);
                                                switch (attrName) {
                                                    case "type":
                                                        patternDetail.setPatternIdListType(parser.getAttributeValue(i));
                                                        break;
                                                    case "href":
                                                        patternDetail.setPatternIdListHref(parser.getAttributeValue(i));
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }

                                            ArrayList<String> patternIdList = new ArrayList<>();

                                            // This inner loop shares eventType with the outer loop
                                            // and consumes events up to and including the closing
                                            // patternIDList tag. On entry eventType is the
                                            // patternIDList start tag, which does not match
                                            // patternID, so the first pass only advances.
                                            boolean parsing = true;
                                            String startTag = "patternID";
                                            String endTag = "patternIDList";
                                            while (parsing) {

                                                // For each patternID start tag, the next event is
                                                // taken as its text. For example, <patternIDList
                                                // type="a"
                                                // href="b"><patternID>1</patternID><patternID>2</patternID></patternIDList>
                                                // yields type a, href b and ids [1, 2]. A patternID
                                                // with no text adds nothing.
                                                if (eventType == XmlPullParser.START_TAG && startTag.equals(parser.getName())) {
                                                    if (parser.next() == XmlPullParser.TEXT) {
                                                        patternIdList.add(parser.getText());
                                                    }
                                                }
                                                // After a text event this lands on the patternID end
                                                // tag; the check below only reacts to the list's own
                                                // end tag.
                                                eventType = parser.next();

                                                if (eventType == XmlPullParser.END_TAG && endTag.equals(parser.getName())) {
                                                    parsing = false;
                                                    // The id list is attached when the closing tag is
                                                    // seen; a patternIDList with no patternID children
                                                    // gets an empty list.
                                                    patternDetail.setPatternIdList(patternIdList);

                                                }

                                            }
                                            // Several patternIDList elements inside one item each
                                            // add their own detail to the same list, in document
                                            // order.
                                            patternDetailList.add(patternDetail);

                                            break;

                                        default:
                                            break;
                                    }

                                } else if (eventType == XmlPullParser.END_TAG) {

                                    // The inner loop already consumes the closing patternIDList
                                    // tag and the outer loop resumes after it, so only the item
                                    // end tag does any work here.
                                    switch (parser.getName()) {
                                        case "item":
                                            // Hands the accumulated details to the item, then
                                            // starts a fresh list so the next item does not share
                                            // it.
                                            patternMapping.setPatternDetailList(patternDetailList);
                                            patternMappingList.add(patternMapping);
                                            patternDetailList = new ArrayList<>();
                                            patternMapping = null;

                                            break;

                                        case "patternIDList":
                                            break;

                                        default:
                                            break;
                                    }
                                }
                                // Advances once per pass; after an id element or a consumed
                                // patternIDList the parser already sits on an end tag, so this
                                // step moves past it.
                                eventType = parser.next();
                            }

                            // A document with no item elements yields an empty list rather than
                            // null.
                            return patternMappingList;

                        } catch (XmlPullParserException e) {
                            // Parse and read failures are logged under the tag MessageUtils and
                            // turned into a null result instead of an exception.
                            Log.e("MessageUtils", e.getMessage());
                            return null;
                        } catch (IOException e) {
                            Log.e("MessageUtils", e.getMessage());
                            return null;
                        }

                    }
                });

        return patternMappings;
    }

    /**
     * Same parsing as the loader, but the request and parse run on the calling thread
     * and the method returns only after both finish. The result is empty when there are no item
     * elements, or null from the callback on malformed XML or a read error.
     */
    public static ArrayList<PatternMappingInfo> fetchPatternMappings(final SiteConfig siteConfig, final String url) {


        // The callback is a copy of the loader's parse, so any change to the expected XML must be
        // made in both places to keep the two results the same.
        return HttpHelper.requestWithParams("get", siteConfig, url, null, new HttpHelper.HttpResponseParser<ArrayList<PatternMappingInfo>>() {
            @Override
            public ArrayList<PatternMappingInfo> parse(final InputStream is) {

                ArrayList<PatternMappingInfo> patternMappingList = new ArrayList<>();
                ArrayList<PatternMappingInfo.PatternDetail> patternDetailList = new ArrayList<>();

                XmlPullParser parser = Xml.newPullParser();
                try {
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
                                    if (parser.next() == XmlPullParser.TEXT) {
                                        patternMapping.setId(parser.getText());
                                    }
                                    break;

                                case "patternIDList":
                                    PatternMappingInfo.PatternDetail patternDetail = new PatternMappingInfo.PatternDetail();
                                    int attrCount = parser.getAttributeCount();
                                    for (int i = 0; i < attrCount; i++) {
                                        String attrName = parser.getAttributeName(i);
                                        switch (attrName) {
                                            case "type":
                                                patternDetail.setPatternIdListType(parser.getAttributeValue(i));
                                                break;
                                            case "href":
                                                patternDetail.setPatternIdListHref(parser.getAttributeValue(i));
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    ArrayList<String> patternIdList = new ArrayList<>();

                                    boolean parsing = true;
                                    String startTag = "patternID";
                                    String endTag = "patternIDList";
                                    // As in the loader, this loop shares eventType with the outer
                                    // loop and stops right after the patternIDList end tag.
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
                                    // Details gathered since the item opened move to it, and a new
                                    // list is started for the next item.
                                    patternMapping.setPatternDetailList(patternDetailList);
                                    patternMappingList.add(patternMapping);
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
