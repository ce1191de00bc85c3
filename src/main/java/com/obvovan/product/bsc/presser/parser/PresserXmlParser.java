/*
 * Background loader that downloads the presser XML through HttpHelper and builds one PresserInfo
 * per item element. It reads the text of the id, name and sort child elements. A pull parser walks
 * the events: an item start tag opens a new PresserInfo, the child tags fill it, and the item end
 * tag adds it to the result. Any XML or I/O error makes the loader return null, and
 * PresserFragment treats null as nothing to show.
 */
package com.obvovan.product.bsc.presser.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.PresserInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loader that fetches and parses the presser XML
 *
 */
public class PresserXmlParser extends AsyncTaskLoader<ArrayList<PresserInfo>>{

    private final SiteConfig siteConfig;
    private final String path;
    /**
     * Holds the result of the latest loadInBackground run.
     */
    private ArrayList<PresserInfo> parsedResult;

    /**
     * Constructor
     *
     * @param context Context
     * @param siteConfig SiteConfig
     * @param path Request Path
     */
    public PresserXmlParser(Context context, SiteConfig siteConfig, String path){
        super(context);
        this.siteConfig = siteConfig;
        this.path = path;
    }


    @Override
    public ArrayList<PresserInfo> loadInBackground() {
        parsedResult = HttpHelper.requestWithParams("get", siteConfig , path,
                null, new HttpHelper.HttpResponseParser<ArrayList<PresserInfo>>() {
                    @Override
                    public ArrayList<PresserInfo> parse(InputStream in) {

                        // parsed items
                        ArrayList<PresserInfo> result = new ArrayList<>();
                        // The item being filled; it is null between item elements.
                        PresserInfo presserInfo = null;

                        XmlPullParser parser = Xml.newPullParser();
                        try {
                            // A null encoding lets the parser work out the encoding from the
                            // stream.
                            parser.setInput(in, null);
                            int eventType = parser.getEventType();

                            while (eventType != XmlPullParser.END_DOCUMENT) {

                                if (eventType == XmlPullParser.START_TAG) {

                                    String name = parser.getName();

                                    // Tags other than item, id, name and sort are skipped.
                                    switch (name) {

                                        case "item":
                                            presserInfo = new PresserInfo();
                                            break;
                                        case "id":
                                            // The field is set only when text follows the start
                                            // tag directly, so an empty element leaves it unset.
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                presserInfo.setId(parser.getText());
                                            }

                                            break;
                                        case "name":
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                presserInfo.setName(parser.getText());
                                            }

                                            break;
                                        case "sort":
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                // The sort text must be a decimal integer, e.g. "10"
                                                // becomes 10; PresserFragment sorts by this value.
                                                presserInfo.setSort(Integer.parseInt(parser.getText()));
                                            }

                                            break;
                                    }

                                } else if (eventType == XmlPullParser.END_TAG) {

                                    String name = parser.getName();
                                    if ("item".equals(name)) {

                                        // The item is added only at its end tag, after all its
                                        // children have been read.
                                        result.add(presserInfo);
                                        presserInfo = null;

                                    }
                                }

                                eventType = parser.next();

                            }
                        } catch (XmlPullParserException e) {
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
