/*
 * Loads a mat XML document over HTTP on a background thread and returns a map from each item's
 * type attribute to a MatInfo. Each item start creates a new MatInfo and a new detail list. Each
 * matinfo element inside the item adds a MatDetail built from its id, imagesrc and note
 * attributes. The item end attaches the list and stores the entry. The combination detail fragment
 * looks mats up in this map by the ids listed for the chosen cutting item, and the mat detail
 * screen filters the details by id. Parse and read errors are logged and yield null.
 */
package com.obvovan.product.bsc.combination.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.MatInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MatXmlParser extends AsyncTaskLoader<Map> {

  private final String url;
  private final SiteConfig siteConfig;

  public MatXmlParser(Context context, SiteConfig siteConfig, String url) {
    super(context);
    this.siteConfig = siteConfig;
    this.url = url;
  }

  @Override
  public void onStartLoading() {
    // Each start of the loader forces a fresh download and parse.
    forceLoad();
  }

  @Override
  public Map loadInBackground() {
    // The result is a raw Map, so callers cast the values to MatInfo themselves.
    return HttpHelper.requestWithParams("get", siteConfig, url, null,
                                        new HttpHelper.HttpResponseParser<Map>() {

                                          @Override
                                          public Map parse(InputStream responseStream) {
                                            Map<String,MatInfo> map = new HashMap<>();
                                            new ArrayList<>();
                                            MatInfo matInfo = null;
                                            ArrayList<MatInfo.MatDetail> details = new ArrayList<>();
                                            XmlPullParser pullParser = Xml.newPullParser();
                                            try {
                                              pullParser.setInput(responseStream, null);
                                              int eventType = pullParser.getEventType();

                                              while (eventType != XmlPullParser.END_DOCUMENT) {
                                                if (eventType == XmlPullParser.START_TAG) {
                                                  switch (pullParser.getName()) {
                                                    case "item":
                                                      matInfo = new MatInfo();
                                                      // A fresh detail list for each item keeps details
                                                      // from an earlier item out of this one.
                                                      details = new ArrayList<>();
                                                      int attrCount = pullParser.getAttributeCount();
                                                      for (int attrCou = 0; attrCou < attrCount; attrCou++) {
                                                        // Only the type and name attributes are read, and
                                                        // type becomes the map key when the item ends.
                                                        switch (pullParser.getAttributeName(attrCou)) {
                                                          case "type":
                                                            matInfo.setType(pullParser.getAttributeValue(attrCou));
                                                            break;
                                                          case "name":
                                                            matInfo.setName(pullParser.getAttributeValue(attrCou));
                                                            break;
                                                        }
                                                      }
                                                      break;
                                                    case "matinfo":
                                                      // The new detail goes into the list of the most
                                                      // recent item start.
                                                      MatInfo.MatDetail matDetail = new MatInfo.MatDetail();
                                                      int k = pullParser.getAttributeCount();
                                                      for (int l = 0; l < k; l++) {
                                                        switch (pullParser.getAttributeName(l)) {
                                                          // For example, a matinfo with id "M1", imagesrc
                                                          // "a.png" and a note gives a detail with that id,
                                                          // image and text. The mat detail screen compares
                                                          // this id with the part of each token before "_".
                                                          case "id":
                                                            matDetail.setId(pullParser.getAttributeValue(l));
                                                            break;
                                                          case "imagesrc":
                                                            matDetail.setImage(pullParser.getAttributeValue(l));
                                                            break;
                                                          case "note":
                                                            matDetail.setDetail(pullParser.getAttributeValue(l));
                                                            break;
                                                        }
                                                      }
                                                      details.add(matDetail);
                                                      break;
                                                  }

                                                } else if (eventType == XmlPullParser.END_TAG) {
                                                  if ("item".equals(pullParser.getName())) {
                                                    matInfo.setMatDetailList(details);
                                                    // Entries are keyed by type, so a later item with
                                                    // the same type replaces the earlier entry.
                                                    map.put(matInfo.getType(),matInfo);
                                                  }
                                                }
                                                eventType = pullParser.next();
                                              }

                                              // The count is of distinct types stored, which can
                                              // be lower than the number of item elements.
                                              Log.i("MatXmlParser", "END:" + map.size());
                                              return map;
                                            } catch (XmlPullParserException e) {
                                              Log.e("MessageUtils", e.getMessage());
                                            } catch (IOException e) {
                                              Log.e("MessageUtils", e.getMessage());
                                            }
                                            // Reached only after a caught exception. The
                                            // combination detail fragment treats null as no data
                                            // and shows no mats.
                                            return null;
                                          }
                                        });
  }

}
