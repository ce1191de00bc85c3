/*
 * Loads a fabric XML document over HTTP on a background thread and returns one FablicInfo per item
 * element. Simple fields come from the text of fabricType, needle and stitch, and the needle
 * comment comes from an attribute. The fabricNames and threads blocks are read by nested loops
 * that pull events until their own closing tag, so the outer loop resumes after that block. A
 * single FablicInfo is the running state between an item's start and end tags. Parse and read
 * errors are logged and yield null.
 */
package com.obvovan.product.bsc.combination.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.loader.content.AsyncTaskLoader;

import com.obvovan.product.bsc.SiteConfig;
import com.obvovan.product.bsc.model.FablicInfo;
import com.obvovan.product.bsc.utils.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FabricXmlParser extends AsyncTaskLoader<List<FablicInfo>> {

  private final String url;
  private final SiteConfig siteConfig;

  public FabricXmlParser(Context context, SiteConfig siteConfig, String url) {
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
  public ArrayList<FablicInfo> loadInBackground() {
    return HttpHelper.requestWithParams("get", siteConfig, url, null,
                                        new HttpHelper.HttpResponseParser<ArrayList<FablicInfo>>() {

          @Override
          public ArrayList<FablicInfo> parse(InputStream responseStream) {
            ArrayList<FablicInfo> list = new ArrayList<>();
            FablicInfo fablicInfo = null;
            XmlPullParser pullParser = Xml.newPullParser();
            try {
              pullParser.setInput(responseStream, null);

              int eventType = pullParser.getEventType();

              while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                  switch (pullParser.getName()) {
                    case "item":
                      fablicInfo = new FablicInfo();
                      break;
                    case "fabricType":
                      // The value is set only when the next event is text, so an empty element
                      // leaves the field unset.
                      if (pullParser.next() == XmlPullParser.TEXT) {
                        fablicInfo.setFabricType(pullParser.getText());
                      }
                      break;
                    case "fabricNames":
                      // This inner loop reads events itself until the closing </fabricNames>. When
                      // the outer loop resumes, the whole block has already been consumed. It
                      // starts on the opening tag, so an empty block's closing tag is checked too.
                      int tmp = pullParser.getEventType();
                      ArrayList<String> fabricNameList = new ArrayList<>();
                      boolean typeLoopFlg = true;
                      while (typeLoopFlg) {
                        // Only start tags named fabricName add entries, each taking its text, and
                        // other tags inside the block are passed over. For example, a block with
                        // fabricName elements "Cotton" then "Silk" gives [Cotton, Silk].
                        if (tmp == XmlPullParser.START_TAG && "fabricName".equals(pullParser.getName())) {
                          if (pullParser.next() == XmlPullParser.TEXT) {
                            fabricNameList.add(pullParser.getText());
                          }
                        }
                        tmp = pullParser.next();
                        if (tmp == XmlPullParser.END_TAG && "fabricNames".equals(pullParser.getName())) {
                          fablicInfo.setFabricNames(fabricNameList);
                          typeLoopFlg = false;
                        }
                      }

                      break;

                    case "threads":
                      // Works like the fabricNames loop: it starts on the opening tag and stops at
                      // the closing </threads>, so an empty block sets an empty list.
                      int carecount = pullParser.getEventType();
                      ArrayList<FablicInfo.ThreadInfo> threads = new ArrayList<>();
                      boolean flg = true;
                      while (flg) {
                        // Each thread element becomes one ThreadInfo built from its type and size
                        // attributes, and its text is not read.
                        if (carecount == XmlPullParser.START_TAG && "thread".equals(pullParser.getName())) {
                          FablicInfo.ThreadInfo threadInfo = new FablicInfo.ThreadInfo();
                          int attrCount = pullParser.getAttributeCount();
                          for (int attrCou = 0; attrCou < attrCount; attrCou++) {
                            switch (pullParser.getAttributeName(attrCou)) {
                              case "type":
                                threadInfo.setType(pullParser.getAttributeValue(attrCou));
                                break;
                              case "size":
                                threadInfo.setSize(pullParser.getAttributeValue(attrCou));
                                break;
                            }
                          }
                          threads.add(threadInfo);
                        }
                        carecount = pullParser.next();
                        if (carecount == XmlPullParser.END_TAG && "threads".equals(pullParser.getName())) {
                          fablicInfo.setThreads(threads);
                          flg = false;
                        }
                      }

                      break;
                    case "needle":
                      // コメントを取得
                      int length = pullParser.getAttributeCount();
                      for (int cou = 0; cou < length; cou++) {
                        switch (pullParser.getAttributeName(cou)) {
                          case "comment":
                            fablicInfo.setNeedleComment(pullParser.getAttributeValue(cou));
                            break;
                        }
                      }
                      if (pullParser.next() == XmlPullParser.TEXT) {
                        fablicInfo.setNeedleSize(pullParser.getText());
                      }
                      break;
                    case "stitch":
                      if (pullParser.next() == XmlPullParser.TEXT) {
                        fablicInfo.setStitchLength(pullParser.getText());
                      }
                      break;
                  }
                } else if (eventType == XmlPullParser.END_TAG) {
                  // Only the end of an item adds the current object, and end tags of other
                  // elements change nothing.
                  if ("item".equals(pullParser.getName())) {
                    list.add(fablicInfo);
                    fablicInfo = null;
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
            // Reached only after a caught exception, so callers get null rather than a partial
            // list.
            return null;
          }
        });
  }

}
