/*
 * Holds the data for one product model as plain fields: ids, a name, many optional strings, two
 * link slots, menu settings and link collections. ModelXmlParser fills one instance per item
 * element through the setters. A few setters and getters do more than store: setDevset also
 * replaces the name, setReplaceInfo derives prodCategory, and getEws writes back a default. The
 * nested LinkInfo and LinkInfoEx types carry keyed app links and extended links, and LinkInfoEx
 * can be read back from its own string form.
 */
package com.obvovan.product.bsc.model;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import discovery.DeviceSet;

public class Model {

	public Model() {
	}

	/**
	 * Only the name is set; every other field keeps its default, so menu_mode and skipDic stay -1
	 * until set.
	 */
	public Model(String name) {
		setName(name);
	}

	/**
	 * These level values and currentLevel are static, so they are shared by every Model;
	 * currentLevel starts at 0 and is separate from the per-instance level field.
	 */
	public static int LEVEL_HIGH = 3;
	public static int LEVEL_MID = 2;
	public static int LEVEL_LOW = 1;
	public static int currentLevel;

	/**
	 * Set only through setDevset, which also replaces name with the device set's model.
	 */
	private DeviceSet devset;

	private int id;
	private int group_id;
	private String name;
	private String Mdl;
	private String code;
	private String image;
	private String path;

	/**
	 * Defaults are menu 0, menu_mode -1 and device_menu_mode 0. At the end of an item the parser
	 * copies a menu_mode of 5 to 9 into menu.
	 */
	private int menu = 0;
	private int menu_mode = -1;
	private int device_menu_mode = 0;

	private String setupvideo;
	private String quicksetupvideo;
	private String basicvideo;

	private String advancedvideo;
	private String errormessage;
	private String manual;
	private String faq;

	private String partsnumber;
	private String wifi;
	private String ink;

	private String ip;
	private int level;

	private String videofaqid;

	private String qsgtype2;

	private String basicvideofaqid;

	private String advancedvideofaqid;

	private String errormessagefaqid;

	private String supplies;

	private String url1;
	private String url2;
	private String icon1;
	private String icon2;
	private String title1;
	private String title2;

	private String urlfirm;
	private String firmwarefaq;
	private String repfirmwarefaq;
	private int appmode;
	/**
	 * Stored by reference in setReplaceInfo, and prodCategory is derived from it only there, so
	 * later edits to the map do not update prodCategory.
	 */
	private Map<String, String> replaceInfo;
	private String prodCategory;

	private String ews;

	/**
	 * Keyed by the linkinfo id attribute; when menu_mode is 5 to 9 the parser copies entries "1"
	 * and "2" into the two link slots.
	 */
	private Map<String, LinkInfo> appInfo;

	public List<LinkInfoEx> getInfoExArrayList() {
		return infoExArrayList;
	}

	public void setInfoExArrayList(List<LinkInfoEx> infoExArrayList) {
		this.infoExArrayList = infoExArrayList;
	}

	private List<LinkInfoEx> infoExArrayList;

	private int showStatusMenu = 0;

	/**
	 * Blanks both link slots with empty strings, not null. The parser calls this before copying
	 * app link entries "1" and "2", so a slot whose key is missing ends up empty instead of
	 * keeping a linkurl or linktext value.
	 */
	public void clearLinks() {
		setTitle1("");
		setUrl1("");
		setIcon1("");
		setTitle2("");
		setUrl2("");
		setIcon2("");
	}

	public String getAdvancedvideo() {
		return advancedvideo;
	}

	public String getAdvancedvideofaqid() {
		return advancedvideofaqid;
	}

	public Map<String, LinkInfo> getAppInfo() {
		return appInfo;
	}

	public int getAppmode() {
		return appmode;
	}

	public String getBasicvideo() {
		return basicvideo;
	}

	public String getBasicvideofaqid() {
		return basicvideofaqid;
	}

	public String getCode() {
		return code;
	}

	public int getDevice_menu_mode() {
		return device_menu_mode;
	}

	public DeviceSet getDevset() {
		return devset;
	}

	public String getErrorMessage() {
		return errormessage;
	}

	public String getErrorMessageFaqId() {
		return errormessagefaqid;
	}

	/**
	 * A null or empty ews is replaced by "0" and stored, so after the first call the field itself
	 * holds "0".
	 */
	public String getEws() {
		if (TextUtils.isEmpty(ews))
			ews = "0";
		return ews;
	}

	public String getFaq() {
		return faq;
	}

	public String getFirmwarefaq() {
		return firmwarefaq;
	}

	public int getGroup_id() {
		return group_id;
	}

	public String getIcon1() {
		return icon1;
	}

	public String getIcon2() {
		return icon2;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getInk() {
		return ink;
	}

	public String getIp() {
		return ip;
	}

	public int getLevel() {
		return level;
	}

	public String getManual() {
		return manual;
	}

	public String getMdl() {
		return Mdl;
	}

	public int getMenu() {
		return menu;
	}

	public int getMenu_mode() {
		return menu_mode;
	}

	public String getName() {
		return name;
	}

	public String getPartsnumber() {
		return partsnumber;
	}

	public String getPath() {
		return path;
	}

	public String getProdCategory() {
		return prodCategory;
	}

	public String getQsgtype2() {
		return qsgtype2;
	}

	public String getQuicksetupvideo() {
		return quicksetupvideo;
	}

	public String getRepfirmwarefaq() {
		return repfirmwarefaq;
	}

	public Map<String, String> getReplaceInfo() {
		return replaceInfo;
	}

	/**
	 * Stays -1 unless set; parseModels sets it only on a placeholder model built from an items
	 * element's skip-info attribute.
	 */
	private int skipDic = -1;

	public String getSetupvideo() {
		return setupvideo;
	}

	public int getShowStatusMenu() {
		return showStatusMenu;
	}

	public int getSkipDic() {
		return this.skipDic;
	}

	public String getSupplies() {
		return supplies;
	}

	public String getTitle1() {
		return title1;
	}

	public String getTitle2() {
		return title2;
	}

	public String getUrl1() {
		return url1;
	}

	public String getUrl2() {
		return url2;
	}

	public String getUrlfirm() {
		return urlfirm;
	}

	public String getVideofaqid() {
		return videofaqid;
	}

	public String getWifi() {
		return wifi;
	}

	public void setAdvancedvideo(String advancedvideo) {
		this.advancedvideo = advancedvideo;
	}

	public void setAdvancedvideofaqid(String advancedvideofaqid) {
		this.advancedvideofaqid = advancedvideofaqid;
	}

	public void setAppInfo(Map<String, LinkInfo> map) {
		appInfo = map;
	}

	public void setAppmode(int appmode) {
		this.appmode = appmode;
	}

	public void setBasicvideo(String basicvideo) {
		this.basicvideo = basicvideo;
	}

	public void setBasicvideofaqid(String basicvideofaqid) {
		this.basicvideofaqid = basicvideofaqid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDevice_menu_mode(int device_menu_mode) {
		this.device_menu_mode = device_menu_mode;
	}

	/**
	 * Overwrites name with devset.getModel() before storing the set, so whichever of setName and
	 * setDevset runs last decides the name. A null devset throws NullPointerException before
	 * anything is stored.
	 */
	public void setDevset(DeviceSet devset) {
		name = devset.getModel();
		this.devset = devset;
	}

	public void setErrorMessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public void setErrorMessageFaqId(String errormessagefaqid) {
		this.errormessagefaqid = errormessagefaqid;
	}

	public void setEws(String ews) {
		this.ews = ews;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public void setFirmwarefaq(String firmwarefaq) {
		this.firmwarefaq = firmwarefaq;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInk(String ink) {
		this.ink = ink;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setManual(String manual) {
		this.manual = manual;
	}

	public void setMdl(String mdl) {
		Mdl = mdl;
	}

	public void setMenu(int menu) {
		this.menu = menu;
	}

	public void setMenu_mode(int menu_mode) {
		this.menu_mode = menu_mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPartsnumber(String partsnumber) {
		this.partsnumber = partsnumber;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setProdCategory(String prodCategory) {
		this.prodCategory = prodCategory;
	}

	public void setQsgtype2(String qsgtype2) {
		this.qsgtype2 = qsgtype2;
	}

	public void setQuicksetupvideo(String quicksetupvideo) {
		this.quicksetupvideo = quicksetupvideo;
	}

	public void setRepfirmwarefaq(String repfirmwarefaq) {
		this.repfirmwarefaq = repfirmwarefaq;
	}

	/**
	 * Keeps the given map and sets prodCategory to the value under "#{PRODUCT_CATEGORY}", or ""
	 * when that key is absent; a map holding that key with value X gives prodCategory X. A null
	 * map throws NullPointerException after the field has already been assigned.
	 */
	public void setReplaceInfo(Map<String, String> info) {
		replaceInfo = info;
		setProdCategory(replaceInfo.containsKey("#{PRODUCT_CATEGORY}") ? replaceInfo.get("#{PRODUCT_CATEGORY}") : "");
	}

	public void setSetupvideo(String setupvideo) {
		this.setupvideo = setupvideo;
	}

	public void setShowStatusMenu(int showStatusMenu) {
		this.showStatusMenu = showStatusMenu;
	}

	public void setSkipDic(int skipDic) {
		this.skipDic = skipDic;
	}

	public void setSupplies(String supplies) {
		this.supplies = supplies;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public void setUrlfirm(String urlfirm) {
		this.urlfirm = urlfirm;
	}

	public void setVideofaqid(String videofaqid) {
		this.videofaqid = videofaqid;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	/**
	 * Link record whose url, text and icon are null until set; the parser fills them from a
	 * linkinfo element's attributes and text.
	 */
	public static class LinkInfo {
		private String url;
		private String text;
		private String icon;

		public String getIcon() {
			return icon;
		}

		public String getText() {
			return text;
		}

		public String getUrl() {
			return url;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

	}

	public static class LinkInfoEx {
		private String id;
		private String title;
		private String note;
		private String url;

		public LinkInfoEx() {

		}

		/**
		 * Reads the form toString produces. The string is split on exactly ", ", and fields are
		 * set only when there are four parts: "a, b, c, d" sets id a, title b, note c and url d. A
		 * title containing ", " gives five parts and leaves every field null.
		 */
		public LinkInfoEx(String s) {
			// String.split drops trailing empty parts, so "a, b, c, " yields three parts and
			// nothing is set.
			String[] split = s.split(", ");
			if (split.length == 4) {
				this.setId(split[0]);
				this.setTitle(split[1]);
				this.setNote(split[2]);
				this.setUrl(split[3]);
			}
		}

		public String getId() {
			return id;
		}

		public String getNote() {
			return note;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			return this.id + ", " + this.title + ", " + this.note + ", "
					+ this.url;
		}
	}

}
