/*
 * Background loader that downloads the presser mapping XML through HttpHelper and turns each item
 * element into a PresserMappingInfo. Each item gets its id and a list of details. Every
 * presserIDList element inside an item becomes one PresserDetail, holding its type attribute and
 * the text of each presserID child. A pull parser walks the XML events once. Details are gathered
 * in a list that is attached to the current item at its end tag and then replaced with a fresh
 * one. Any XML or I/O error makes the result null.
 */
package com.obvovan.product.bsc.presser.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.PresserMappingInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loader that fetches and parses the presser mapping XML
 *
 */

public class PresserMappingXmlParser extends AsyncTaskLoader<ArrayList<PresserMappingInfo>> {
    private final SiteConfig siteConfig;
    private final String path;
    /**
     * Holds the result of the latest loadInBackground run.
     */
    private ArrayList<PresserMappingInfo> parsedResult;

    /**
     * Constructor
     *
     * @param context Context
     * @param siteConfig SiteConfig
     * @param path Request Path
     */
    public PresserMappingXmlParser(Context context, SiteConfig siteConfig, String path){
        super(context);
        this.siteConfig = siteConfig;
        this.path = path;
    }


    @Override
    public ArrayList<PresserMappingInfo> loadInBackground() {
        // A GET request with no extra parameters; the anonymous parser reads the response stream.
        parsedResult = HttpHelper.requestWithParams("get", siteConfig, path,
                null, new HttpHelper.HttpResponseParser<ArrayList<PresserMappingInfo>>() {
                    @Override
                    public ArrayList<PresserMappingInfo> parse(InputStream in) {

                        // parsed mapping items
                        ArrayList<PresserMappingInfo> result = new ArrayList<>();
                        // Details of the item now open. A new list is made after each item so that
                        // items never share one.
                        ArrayList<PresserMappingInfo.PresserDetail> presserDetails = new ArrayList<>();
                        // Null outside an item element; set by an item start tag and cleared at
                        // its end tag.
                        PresserMappingInfo presserMappingInfo = null;

                        XmlPullParser parser = Xml.newPullParser();
                        try {
                            // A null encoding lets the parser work out the encoding from the
                            // stream.
                            parser.setInput(in, null);
                            int eventType = parser.getEventType();

                            while (eventType != XmlPullParser.END_DOCUMENT) {

                                if (eventType == XmlPullParser.START_TAG) {

                                    String name = parser.getName();

                                    // Tags not named in the cases are skipped.
                                    switch (name) {
                                        case "item":
                                            presserMappingInfo = new PresserMappingInfo();
                                            break;

                                        case "presserIDList":
                                            PresserMappingInfo.PresserDetail presserDetail = new PresserMappingInfo.PresserDetail();
                                            // Of the attributes on presserIDList, only "type" is
                                            // read.
                                            int cntAttribute = parser.getAttributeCount();
                                            for (int i = 0; i < cntAttribute; i++) {
                                                String attrName = parser.getAttributeName(i);
                                                switch (attrName) {
                                                    case "type":
                                                        presserDetail.setPresserIdListType(parser.getAttributeValue(i));
                                                        break;
                                                }
                                            }
                                            ArrayList<String> list = new ArrayList<>();
                                            boolean isPresserIdList = true;
                                            // The inner loop consumes events up to the
                                            // presserIDList end tag, so the outer loop resumes
                                            // just after the list. On its first pass the event is
                                            // still the presserIDList start tag, so nothing is
                                            // added. For example, <presserIDList
                                            // type="a"><presserID>X</presserID><presserID>Y</presserID></presserIDList>
                                            // gives type "a" with ids [X, Y].
                                            while (isPresserIdList){
                                                if (eventType == XmlPullParser.START_TAG && "presserID".equals(parser.getName())) {
                                                    // An empty presserID yields an end tag instead of
                                                    // text, so nothing is added for it.
                                                    if (parser.next() == XmlPullParser.TEXT) {
                                                        list.add(parser.getText());
                                                    }
                                                }
                                                // This shares eventType with the outer loop. When
                                                // the inner loop ends, eventType is the list's end
                                                // tag, and the outer loop then moves past it.
                                                eventType = parser.next();
                                                if (eventType == XmlPullParser.END_TAG && "presserIDList".equals(parser.getName())) {
                                                    presserDetail.setPresserIdList(list);
                                                    isPresserIdList = false;
                                                }
                                            }
                                            presserDetails.add(presserDetail);
                                            break;

                                        case "id":
                                            // Text is stored only when the event right after the
                                            // start tag is TEXT, so an empty id element leaves the
                                            // id unset.
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                presserMappingInfo.setId(parser.getText());
                                            }
                                            break;
                                    }

                                } else if (eventType == XmlPullParser.END_TAG) {

                                    String name = parser.getName();
                                    // When an item closes, its gathered details are attached, the
                                    // item is added to the result, and both holders are reset for
                                    // the next item.
                                    if ("item".equals(name)) {
                                        presserMappingInfo.setPresserDetailList(presserDetails);
                                        result.add(presserMappingInfo);
                                        presserMappingInfo = null;
                                        presserDetails = new ArrayList<>();
                                    }
                                }

                                eventType = parser.next();

                            }
                        }catch (XmlPullParserException e) {
                            Log.e("MessageUtils", e.getMessage());
                            // On an error the whole result is null, not a partial list.
                            return null;
                        } catch (IOException e) {
                            Log.e("MessageUtils", e.getMessage());
                            return null;
                        }

                        return result;
                    }
                });

        return parsedResult;
    }

    /**
     * Starts a new fetch on every start instead of delivering a cached result.
     */
    @Override
    public void onStartLoading() {
        forceLoad();
    }

}
