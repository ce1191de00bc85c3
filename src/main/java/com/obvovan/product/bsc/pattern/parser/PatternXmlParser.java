/*
 * Fetches an XML document through HttpHelper on the loader's background thread and turns each item
 * element into a PatternInfo built from its id, name, src and sort child elements.
 * loadInBackground passes a parse callback to HttpHelper.requestWithParams, stores what that call
 * returns in patterns, and returns it. onStartLoading forces a new load on every start. The parse
 * is a single pass over pull-parser events, holding the current item between its start and end
 * tags.
 */
package com.obvovan.product.bsc.pattern.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.PatternInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class支援取得pattern的XML
 */
public class PatternXmlParser extends AsyncTaskLoader<ArrayList<PatternInfo>> {

    /* Site設定*/
    private final SiteConfig siteConfig;

    /* Pattern List Info. */
    private ArrayList<PatternInfo> patterns;

    /*網站請求的url */
    private final String url;

    /**
     * @param context    Context
     * @param siteConfig Site設定
     * @param url        fetch的網址
     */
    public PatternXmlParser(final Context context, final SiteConfig siteConfig, final String url) {
        super(context);
        this.siteConfig = siteConfig;
        this.url = url;
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }

    @Override
    public ArrayList<PatternInfo> loadInBackground() {
            // patterns holds whatever requestWithParams returns for this callback; the callback
            // itself returns null on malformed XML or a read failure.
            patterns =
                    HttpHelper.requestWithParams("get", siteConfig, url, null, new HttpHelper.HttpResponseParser<ArrayList<PatternInfo>>() {
                        @Override
                        public ArrayList<PatternInfo> parse(final InputStream is) {

                            ArrayList<PatternInfo> patternList = new ArrayList<>();

                            XmlPullParser parser = Xml.newPullParser();
                            try {
                                parser.setInput(is, null);
                                int eventType = parser.getEventType();
                                // Current item; the child-element cases write to it, so they
                                // expect an enclosing item start tag to come first.
                                PatternInfo patternInfo = null;
                                while (eventType != XmlPullParser.END_DOCUMENT) {

                                    if (eventType == XmlPullParser.START_TAG) {

                                        switch (parser.getName()) {
                                            case "item":
                                                patternInfo = new PatternInfo();
                                                break;

                                            case "id":
                                                // Each text field takes the event right after its
                                                // start tag only when it is text, so an empty
                                                // element such as <name/> leaves that field unset.
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    patternInfo.setId(parser.getText());
                                                }
                                                break;

                                            case "name":
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    patternInfo.setName(parser.getText());
                                                }
                                                break;

                                            case "src":
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    patternInfo.setSrc(parser.getText());
                                                }
                                                break;

                                            case "sort":
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    // The sort text must be a plain integer such as "3".
                                                    // Text like " 3" or "abc" throws
                                                    // NumberFormatException, which neither catch below
                                                    // handles, so it leaves the callback.
                                                    patternInfo.setSort(Integer.parseInt(parser.getText()));
                                                }
                                                break;

                                            default:
                                                break;
                                        }

                                    } else if (eventType == XmlPullParser.END_TAG) {

                                        switch (parser.getName()) {
                                            case "item":
                                                // The item is added only at its end tag, so the
                                                // order of child elements inside it does not matter;
                                                // the reference is cleared before the next item.
                                                patternList.add(patternInfo);
                                                patternInfo = null;
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                    eventType = parser.next();
                                }

                                // No item elements means an empty list, not null.
                                return patternList;

                            } catch (XmlPullParserException e) {
                                // Malformed XML and read errors are logged under MessageUtils and
                                // reported as null.
                                Log.e("MessageUtils", e.getMessage());
                                return null;
                            } catch (IOException e) {
                                Log.e("MessageUtils", e.getMessage());
                                return null;
                            }

                        }
                    });

        return patterns;
    }

}
