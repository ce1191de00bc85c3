/*
 * Loads a cutting settings XML document over HTTP on a background thread and turns it into a list
 * of CuttingInfo, one per item element. Each item takes its type attribute. Each info element
 * inside an item becomes an ItemInfo, filled from the text of child elements and from the
 * attributes of blade. The current item, its info list and the current info are kept as running
 * state: they are created on start tags and closed on end tags, so info and its children are
 * expected inside an item. Parse and read errors are logged and yield null instead of a list.
 */
package com.obvovan.product.bsc.combination.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.CuttingInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CuttingXmlParser extends AsyncTaskLoader<List<CuttingInfo>> {

  private final String url;
  private final SiteConfig siteConfig;

  public CuttingXmlParser(Context context, SiteConfig siteConfig, String url) {
    super(context);
    this.siteConfig = siteConfig;
    this.url = url;
  }

  @Override
  public void onStartLoading() {
    // Every start forces a new load, and no earlier result is held in this class, so each start
    // fetches the document again.
    forceLoad();
  }

  @Override
  public ArrayList<CuttingInfo> loadInBackground() {
    // HttpHelper makes the request and passes the response body to the parser below, and its
    // return value becomes the loader result.
    return HttpHelper.requestWithParams("get", siteConfig, url, null,
                                        new HttpHelper.HttpResponseParser<ArrayList<CuttingInfo>>() {

      @Override
      public ArrayList<CuttingInfo> parse(InputStream responseStream) {
        ArrayList<CuttingInfo> list = new ArrayList<>();
        CuttingInfo cuttingInfo = null;
        ArrayList<CuttingInfo.ItemInfo> cuttingItemInfoList = new ArrayList<>();
        CuttingInfo.ItemInfo cuttingItemInfo = null;
        XmlPullParser pullParser = Xml.newPullParser();
        try {
          // A null encoding lets the pull parser detect the encoding from the document itself.
          pullParser.setInput(responseStream, null);

          int eventType = pullParser.getEventType();
          while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
              switch (pullParser.getName()) {
                case "item":
                  cuttingInfo = new CuttingInfo();
                  cuttingInfo
                      .setMaterialType(
                          pullParser.getAttributeValue(
                              null, "type"));
                  break;
                case "info":
                  cuttingItemInfo = new CuttingInfo.ItemInfo();
                  break;
                case "mat":
                  // next() moves onto the element's content. A text event supplies the value,
                  // while an empty element yields an END_TAG and leaves the field unset.
                  if (pullParser.next() == XmlPullParser.TEXT) {
                    cuttingItemInfo
                        .setMats(pullParser.getText().split(","));
                  }
                  break;

                case "matid":
                  if (pullParser.next() == XmlPullParser.TEXT) {
                    cuttingItemInfo
                        .setMatIds(pullParser.getText());
                  }
                  break;

                case "material":
                  if (pullParser.next() == XmlPullParser.TEXT) {
                    cuttingItemInfo.setMaterialName(pullParser.getText());
                  }
                  break;
                case "cutcommentflg":
                  if (pullParser.next() == XmlPullParser.TEXT) {
                    cuttingItemInfo.setCutCommentFlg(pullParser.getText());
                  }
                  break;
                case "blade":
                  // Only the holder, pressure and scale attributes are read, and any other blade
                  // attribute is passed over.
                  int count = pullParser.getAttributeCount();
                  for (int cou = 0; cou < count; cou++) {
                    switch (pullParser.getAttributeName(cou)) {
                      case "holder":
                        cuttingItemInfo.setHolder(pullParser.getAttributeValue(cou));
                        break;
                      case "pressure":
                        cuttingItemInfo.setBladePressure(pullParser.getAttributeValue(cou));
                        break;
                      case "scale":
                        cuttingItemInfo.setBladeScale(pullParser.getAttributeValue(cou));
                        break;
                    }
                  }
                  break;
                case "thickness":
                  if (pullParser.next() == XmlPullParser.TEXT) {
                    cuttingItemInfo.setThickness(pullParser.getText());
                  }
                  break;
              }
            } else if (eventType == XmlPullParser.END_TAG) {
              switch (pullParser.getName()) {
                case "item": {
                  // The collected infos are attached to this item and a fresh list is started, so
                  // the next item does not share it.
                  cuttingInfo.setItemInfoList(cuttingItemInfoList);
                  list.add(cuttingInfo);
                  cuttingItemInfoList = new ArrayList<>();
                  cuttingInfo = null;
                  break;
                }
                case "info": {
                  // Each closed info is appended in document order, which is the order the
                  // fragment later reads the item list in.
                  cuttingItemInfoList.add(cuttingItemInfo);
                  cuttingItemInfo = null;
                  break;
                }
              }
            }
            eventType = pullParser.next();
          }
          return list;
        } catch (XmlPullParserException e) {
          Log.e("MessageUtils", e.getMessage());
        } catch (IOException e) {
          Log.e("MessageUtils", e.getMessage());
        }
        // Reached only after a caught exception, so callers get null rather than a partly filled
        // list.
        return null;
      }
    });
  }

}
