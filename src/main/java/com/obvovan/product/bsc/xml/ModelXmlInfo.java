/*
 * A plain holder for one parsed model item. Scalar values arrive as ints or strings, and the two
 * lists hold the item's nested replace and link entries.
 */
package com.obvovan.product.bsc.xml;

import java.util.List;

/**
 * One item of a model XML file, as ModelXmlInfo$$TypeAdapter fills it.
 */
public class ModelXmlInfo {
    public int id;
    public int groupId;
    public String name;
    public String code;
    public String setupVideo;
    public String quickSetupVideo;
    public String videoBasic;
    public String videoAdvanced;
    public String manual;
    public String faq;
    public String partsNumber;
    public String wifi;
    public String ink;
    public String vsgFaqId;
    public String qsgType2;
    public String vbFaqId;
    public String vafaqId;
    public String menuFlg;
    public String linkUrl1;
    public String linkUrl2;
    public String linkText1;
    public String linkText2;
    public String linkIcon1;
    public String linkIcon2;
    public String errorMessage;
    public String emFaqId;
    public String appMode;
    public String menuMode;
    public String deviceMenuMode;
    /**
     * Like the other fields, both lists stay null until the filling adapter assigns them, so
     * readers should allow for null.
     */
    public List<ModelXMLReplaceInfo> replaceInfos;
    public List<ModelXMLLinkInfo> linkInfos;
}
