/*
 * A plain holder whose public fields a TypeAdapter sets while it reads one item;
 * CountryAndLanguage's constructor copies each of these fields.
 */
package com.obvovan.product.bsc.xml;

/**
 * One item of country_and_language_53.xml, as CLItem$$TypeAdapter fills it.
 */
public class CLItem {
    /**
     * Java starts the int fields at 0 and the String fields at null until the adapter assigns
     * them.
     */
    public int id;
    public int order;
    public String name;
    public String locale;
    public String country;
    public String language;
    public String contactUs;
    public String contactUs1;
    public String buyOnline;
    public String buyOnline1;
    public String recycle;
    public String setupVideo;
    public String quickSetupVideo;
    public String videoBasic;
    public String videoAdvanced;
    public String manual;
    public String faq;
    public String partsNumber;
    public String partsNumber1;
    public String partsNumber2;
    public String firmwareFaq;
    public String errorMessage;
    public String snc;
}
