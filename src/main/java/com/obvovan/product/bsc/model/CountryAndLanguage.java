/*
 * Holds one country-and-language entry: its id, list order, display name, locale, country and
 * language codes, and the support URLs for that entry. The CLItem constructor copies each parsed
 * XML field one to one, renaming camelCase fields such as contactUs1 to contactus_1. The
 * no-argument constructor and setters let the object be filled field by field instead.
 * Utils.replacePlaceholders puts country and language into #{COUNTRY_CD} and #{LANGUAGE_CD_GR},
 * and buildLanguageEntries pairs name with locale for a picker.
 */
package com.obvovan.product.bsc.model;

import com.obvovan.product.bsc.xml.CLItem;

/**
 * One country and language of country_and_language_53.xml with the support URLs used there.
 */
public class CountryAndLanguage {
    /**
     * Copied as given from CLItem.id; nothing here checks that ids are unique.
     */
    private int id;
    /**
     * Stored as given; nothing in this class sorts by it.
     */
    private int order;
    /**
     * Becomes the visible entry text in Utils.buildLanguageEntries.
     */
    private String name;
    /**
     * The entryValues item that buildLanguageEntries pairs with name at the same index, so a
     * picked value leads back to this entry by its locale.
     */
    private String locale;
    /**
     * Fills #{COUNTRY_CD} in server URLs. It must be non-null when a URL is filled, because
     * String.replace throws NullPointerException on a null replacement.
     */
    private String country;
    /**
     * Fills #{LANGUAGE_CD_GR} in server URLs, under the same non-null rule as country.
     */
    private String language;
    private String contactus;
    /**
     * Each _1 or _2 field holds the XML item's numbered field of the same base name, here
     * contactUs1.
     */
    private String contactus_1;
    private String buyonline;
    private String buyonline_1;
    private String recycle;
    private String setupvideo;
    private String quicksetupvideo;
    private String videobasic;
    private String videoadvanced;
    private String manual;
    private String faq;
    private String partsnumber;
    private String partsnumber_1;
    private String partsnumber_2;
    private String firmwarefaq;
    private String errorMessage;
    private String snc;

    /**
     * Leaves every String null and id and order 0 until the setters fill them.
     */
    public CountryAndLanguage() {

    }

    /**
     * Copies every field of item straight across; a null item throws NullPointerException on the
     * first read.
     */
    public CountryAndLanguage(CLItem item) {
        this.id = item.id;
        this.order = item.order;
        this.name = item.name;
        this.locale = item.locale;
        this.country = item.country;
        this.language = item.language;
        // The names here differ from CLItem's in case and numbering, so a new CLItem field needs a
        // line here plus a field, getter and setter in this class.
        this.contactus = item.contactUs;
        this.contactus_1 = item.contactUs1;
        this.buyonline = item.buyOnline;
        this.buyonline_1 = item.buyOnline1;
        this.recycle = item.recycle;
        this.setupvideo = item.setupVideo;
        this.quicksetupvideo = item.quickSetupVideo;
        this.videobasic = item.videoBasic;
        this.videoadvanced = item.videoAdvanced;
        this.manual = item.manual;
        this.faq = item.faq;
        this.partsnumber = item.partsNumber;
        this.partsnumber_1 = item.partsNumber1;
        this.partsnumber_2 = item.partsNumber2;
        this.firmwarefaq = item.firmwareFaq;
        this.errorMessage = item.errorMessage;
        this.snc = item.snc;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getContactus() {
        return contactus;
    }

    public String getContactus_1() {
        return contactus_1;
    }

    public String getBuyonline() {
        return buyonline;
    }

    public String getBuyonline_1() {
        return buyonline_1;
    }

    public String getRecycle() {
        return recycle;
    }

    public String getSetupvideo() {
        return setupvideo;
    }

    public String getQuicksetupvideo() {
        return quicksetupvideo;
    }

    public String getVideobasic() {
        return videobasic;
    }

    public String getVideoadvanced() {
        return videoadvanced;
    }

    public String getManual() {
        return manual;
    }

    public String getFaq() {
        return faq;
    }

    public String getPartsnumber() {
        return partsnumber;
    }

    public String getPartsnumber_1() {
        return partsnumber_1;
    }

    public String getPartsnumber_2() {
        return partsnumber_2;
    }

    public String getFirmwarefaq() {
        return firmwarefaq;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSnc() {
        return snc;
    }

    /**
     * The setters store values unchecked; a null country or language set here makes
     * replacePlaceholders throw once it fills a URL.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }

    public void setContactus_1(String contactus_1) {
        this.contactus_1 = contactus_1;
    }

    public void setBuyonline(String buyonline) {
        this.buyonline = buyonline;
    }

    public void setBuyonline_1(String buyonline_1) {
        this.buyonline_1 = buyonline_1;
    }

    public void setRecycle(String recycle) {
        this.recycle = recycle;
    }

    public void setSetupvideo(String setupvideo) {
        this.setupvideo = setupvideo;
    }

    public void setQuicksetupvideo(String quicksetupvideo) {
        this.quicksetupvideo = quicksetupvideo;
    }

    public void setVideobasic(String videobasic) {
        this.videobasic = videobasic;
    }

    public void setVideoadvanced(String videoadvanced) {
        this.videoadvanced = videoadvanced;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setPartsnumber(String partsnumber) {
        this.partsnumber = partsnumber;
    }

    public void setPartsnumber_1(String partsnumber_1) {
        this.partsnumber_1 = partsnumber_1;
    }

    public void setPartsnumber_2(String partsnumber_2) {
        this.partsnumber_2 = partsnumber_2;
    }

    public void setFirmwarefaq(String firmwarefaq) {
        this.firmwarefaq = firmwarefaq;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSnc(String snc) {
        this.snc = snc;
    }
}
