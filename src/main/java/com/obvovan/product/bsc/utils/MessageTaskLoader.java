/*
 * Loads a list of Message objects in the background by fetching an XML document from the site's
 * path and parsing it. loadInBackground issues a get with no parameters through HttpHelper and
 * reads the response with an XmlPullParser. It creates a Message at each item start tag and adds
 * it to the list at the matching end tag. Both loadInBackground and deliverResult cache the list
 * in results, and reset clears it. A network failure or an XML error yields null rather than a
 * list.
 */
package com.obvovan.product.bsc.utils;

import androidx.loader.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageTaskLoader extends AsyncTaskLoader<ArrayList<Message>> {

    private final SiteConfig siteConfig;
    private final String path;
    /**
     * Holds the last loaded list. It is null before any load, after a failed load, or after a
     * reset.
     */
    private ArrayList<Message> results;

    public MessageTaskLoader(Context context,  SiteConfig siteConfig,  String path) {
        super(context);
        this.siteConfig = siteConfig;
        this.path = path;
    }

    @Override
    public void deliverResult(ArrayList<Message> data) {
        // After a reset, the data is neither stored nor passed on.
        if (isReset()) {
            return;
        }

        this.results = data;

        super.deliverResult(data);
    }

    @Override
    public ArrayList<Message> loadInBackground() {
        // A null params map means no query string is added to the path.
        results = HttpHelper.requestWithParams("get", this.siteConfig, path,null, new HttpHelper.HttpResponseParser<ArrayList<Message>>() {
            @Override
            public ArrayList<Message> parse( InputStream content) {
                ArrayList<Message> messageList = new ArrayList<>();
                String name = "MessageUtils";

                String exceptionMessage;
                String tag = "";
                Message message = null;

                XmlPullParser parser = Xml.newPullParser();
                try {
                    // auto-detect the encoding from the stream
                    parser.setInput(content, null);
                    int eventType = parser.getEventType();

                    String localName = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                localName = parser.getName();
                                tag = localName;

                                // Child elements are read only while a Message is open, so title
                                // or notes tags outside an item are skipped. "item" is matched
                                // case-sensitively.
                                if ( localName.equals("item")) {
                                    message = new Message();

                                } else if (null != message) {

                                    // nextText leaves the parser on the child's end tag, so the
                                    // following next() moves past it and the END_TAG case never
                                    // sees child tags. An element with nested tags makes nextText
                                    // throw, which aborts the whole parse with null.
                                    String text = parser.nextText();

                                    // prodId is matched case-sensitively and the other tags ignore
                                    // case. Empty or non-numeric prodId or mdl text leaves that
                                    // number unset.
                                    if(tag.equals("prodId")) {

                                        try {
                                            message.setId(Integer.parseInt(text));
                                        } catch (NumberFormatException e) {
                                            // no product id
                                        }
                                    } else if(tag.equalsIgnoreCase("mdl")) {

                                        try {
                                            message.setMdlId(Integer.parseInt(text));
                                        } catch (NumberFormatException e) {
                                            // no model number
                                        }
                                    } else if(tag.equalsIgnoreCase("title")) {

                                        message.setTitle(text);
                                    } else if(tag.equalsIgnoreCase("notes")) {

                                        message.setNotes(text);
                                        Log.d("", text);
                                    }
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                localName = parser.getName();
                                if (localName.equals("item")) {
                                    // Each closed item adds its Message even if none of its fields
                                    // were set.
                                    messageList.add(message);
                                    message = null;
                                }
                                break;
                        }
                        eventType = parser.next();
                    }
                    // Reached only when the parser hits END_DOCUMENT without error. A document
                    // with no items gives an empty list, not null.
                    return messageList;

                } catch (XmlPullParserException e) {
                    exceptionMessage = e.getMessage();
                } catch (IOException e) {
                    exceptionMessage = e.getMessage();
                }

                // Both exception kinds share this log-and-return-null path, so the loader delivers
                // null.
                Log.e(name, exceptionMessage);
                return null;
            }
        });
        return results;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Stops any pending load before dropping the cached list.
        onStopLoading();
        // Release the loaded messages.
        if (results != null) {
            results = null;
        }
    }
}
