/*
 * Loads a list of ScanMappingInfo records on a background thread by sending a GET request through
 * HttpHelper and reading the response body as XML with a pull parser. Each item element starts a
 * new record, the text of its id and scanType children fills it, and the closing item tag adds it
 * to the list. The result is kept in mappingList and also returned. onStartLoading always forces a
 * fresh load, so every start runs a new request.
 */
package com.obvovan.product.bsc.combination.parser;

import androidx.loader.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.ScanMappingInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ScanModelMappingXmlParser extends AsyncTaskLoader<ArrayList<ScanMappingInfo>> {
    private final String requestPath;
    private final SiteConfig siteConfig;

    private ArrayList<ScanMappingInfo> mappingList;

    public ScanModelMappingXmlParser(Context context, SiteConfig siteConfig, String requestPath) {
        super(context);
        this.siteConfig = siteConfig;
        this.requestPath = requestPath;
    }

    @Override
    public ArrayList<ScanMappingInfo> loadInBackground() {
        // The params argument is null, and whatever requestWithParams returns is stored in
        // mappingList and returned unchanged.
        mappingList = HttpHelper.requestWithParams("get", siteConfig, requestPath, null, new HttpHelper.HttpResponseParser<ArrayList<ScanMappingInfo>>() {
            @Override
            public ArrayList<ScanMappingInfo> parse(InputStream inputStream) {
                ArrayList<ScanMappingInfo> list = new ArrayList<>();
                ScanMappingInfo scanMappingInfo = null;
                XmlPullParser parser = Xml.newPullParser();
                try {
                    // A null encoding lets the pull parser detect the character set from the
                    // stream itself.
                    parser.setInput(inputStream, null);
                    // The loop walks every parse event up to END_DOCUMENT, and TEXT and other
                    // events fall to the default branch.
                    for (int state = parser.getEventType(); state != XmlPullParser.END_DOCUMENT; state = parser.next()) {
                        switch (state) {
                            case XmlPullParser.START_TAG:
                                switch (parser.getName()) {
                                    case "item":
                                        scanMappingInfo = new ScanMappingInfo();
                                        break;
                                    case "id":
                                        // This advances one event to reach the element's text; an
                                        // empty element such as an id with no content yields
                                        // END_TAG here and leaves the field unset.
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            scanMappingInfo.setId(parser.getText());
                                        }
                                        break;
                                    case "scanType":
                                        if (parser.next() == XmlPullParser.TEXT) {
                                            scanMappingInfo.setType(parser.getText());
                                        }
                                        break;
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if ("item".equals(parser.getName())) {
                                    // Only a closing item tag commits the record, and resetting it
                                    // to null stops later fields from landing on a record already
                                    // in the list.
                                    list.add(scanMappingInfo);
                                    scanMappingInfo = null;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return list;
                } catch (XmlPullParserException e) {
                    // On a parse or read error the message is logged and null is returned rather
                    // than a partial list.
                    Log.e("MessageUtils", e.getMessage());
                } catch (IOException e) {
                    Log.e("MessageUtils", e.getMessage());
                }
                return null;
            }
        });
        return mappingList;
    }

    @Override
    public void onStartLoading() {
        // forceLoad runs loadInBackground on every start, so no earlier result is reused.
        forceLoad();
    }
}
