/*
 * Asks a firmware update server whether newer firmware exists for a device. requestLatestVersion
 * serializes the model, spec and each firmware id/version into an XML request and POSTs it through
 * HttpHelper. It then pulls the first NewVersion text from the reply. isUpdateAvailable turns that
 * into a boolean, where a non-empty version means an update exists. The server address comes from
 * the bsc.firmware.url system property, or its default if unset.
 */
package com.obvovan.product.bsc.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.obvovan.product.bsc.ExSiteConfig;
import com.obvovan.product.bsc.model.FirmwareInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class FirmwareUtils {

    // (対象デバイス)最新のファームウェアがあるかHTTP接続で判定する
    public static boolean isUpdateAvailable(FirmwareInfo firmwareInfo) {
        final String firmVersion = requestLatestVersion(firmwareInfo);

        return !TextUtils.isEmpty(firmVersion);
    }

    // 最新のファームウェアのバージョンを取得
    private static String requestLatestVersion(FirmwareInfo firmwareInfo) {

        // リクエストXML作成
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", false);
            serializer.startTag("", "RequestInfo");
            serializer.startTag("", "Version");
            serializer.text("3.0");
            serializer.endTag("", "Version");
            {
                serializer.startTag("", "FirmupdateToolSetting");
                {
                    serializer.startTag("", "OsInfo");
                    {
                        serializer.startTag("", "Version");
                        serializer.text("");
                        serializer.endTag("", "Version");
                        serializer.startTag("", "Locale");
                        serializer.text("");
                        serializer.endTag("", "Locale");
                    }
                    serializer.endTag("", "OsInfo");
                }
                serializer.endTag("", "FirmupdateToolSetting");
                serializer.startTag("", "DisplayLevel");
                serializer.text("1");
                serializer.endTag("", "DisplayLevel");
                serializer.startTag("", "ModelInfo");
                {
                    serializer.startTag("", "OrderNumber");
                    serializer.text("1");
                    serializer.endTag("", "OrderNumber");
                    serializer.startTag("", "Name");
                    serializer.text(firmwareInfo.getModel());
                    serializer.endTag("", "Name");
                    serializer.startTag("", "Spec");
                    serializer.text(firmwareInfo.getSpec());
                    serializer.endTag("", "Spec");
                    serializer.startTag("", "Target");
                    serializer.text("0");
                    serializer.endTag("", "Target");

                    // Each entry holds the id at index 0 and the version at index 1. For example,
                    // {"A", "1.00"} becomes
                    // <FirmInfo><Id>A</Id><Version>1.00</Version></FirmInfo>. An empty list sends
                    // ModelInfo with no FirmInfo elements.
                    for (String[] data : firmwareInfo.getFirmInfoList()) {
                        serializer.startTag("", "FirmInfo");
                        {
                            serializer.startTag("", "Id");
                            serializer.text(data[0]);
                            serializer.endTag("", "Id");
                            serializer.startTag("", "Version");
                            serializer.text(data[1]);
                            serializer.endTag("", "Version");
                        }
                        serializer.endTag("", "FirmInfo");
                    }
                }
                serializer.endTag("", "ModelInfo");
            }
            serializer.endTag("", "RequestInfo");
            serializer.endDocument();
        } catch (Exception e) {
            // If serialization fails, no request is sent and the method returns null, which
            // isUpdateAvailable treats as no update.
            return null;
        }

        //ファームウェアアップデートサーバ
        final String result = HttpHelper.requestWithBody("post", new ExSiteConfig(System.getProperty("bsc.firmware.url", "https://firmware.vendor.example/KNE_NOTICE_SSL/version.asmx/notice")), "" ,writer.toString(), new HttpHelper.HttpResponseParser<String>() {
            @Override
            public String parse(InputStream inputStream) {
                final String tag = "FirmwareUtils";
                // firmVersion starts empty so the loop keeps reading until it finds a version.
                // tagName holds the most recently opened tag so each TEXT event can be matched to
                // it.
                String firmVersion = "";
                String tagName = null;
                XmlPullParser xmlPullParser = Xml.newPullParser();

                try {
                    xmlPullParser.setInput(inputStream, "UTF-8");
                    int eventType = xmlPullParser.getEventType();

                    // The loop stops at the end of the document or at the first non-empty version.
                    // For example, <NewVersion>1.2</NewVersion> sets tagName at START_TAG, and the
                    // TEXT event sets firmVersion to "1.2", which ends the loop.
                    while (eventType != XmlPullParser.END_DOCUMENT &&
                            TextUtils.isEmpty(firmVersion)) {
                        switch(eventType) {
                            case XmlPullParser.START_TAG:
                                tagName = xmlPullParser.getName();
                                break;
                            case XmlPullParser.TEXT:
                                String value = xmlPullParser.getText();
                                if ("NewVersion".equals(tagName)) {
                                    // "NewVersion"タグから最新のバージョンが取れる。
                                    firmVersion = value;
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                // Clearing tagName at each end tag keeps text that follows a
                                // closed NewVersion element from being taken as the version.
                                tagName = "";
                                break;
                        }

                        // 次のイベントを取得
                        eventType = xmlPullParser.next();
                    }
                } catch (XmlPullParserException e) {
                    // A malformed reply or a read error returns null, which counts as no update.
                    Log.e(tag, e.getMessage());
                    return null;
                } catch (IOException e) {
                    Log.e(tag, e.getMessage());
                    return null;
                }

                // If the reply has no NewVersion element, the empty string is returned, so no
                // update is reported.
                Log.i(tag, firmVersion);
                return firmVersion;
            }
        });

        return result;
    }

}
