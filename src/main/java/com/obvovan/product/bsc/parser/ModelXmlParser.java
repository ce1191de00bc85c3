/*
 * Turns a pull-parser stream of item elements into Model objects. parseModels walks the stream and
 * hands each item start tag to parseModel, which keeps the latest text and applies it to the model
 * as each child element closes. The replaceInfo, linkinfo and linkinfo_ex elements each go to a
 * helper that starts on the element's start tag and returns just after reading its end tag,
 * leaving the shared parser ready for the caller's next call to next(). Exceptions are logged or
 * swallowed, and the caller gets partial or empty results.
 */
package com.obvovan.product.bsc.parser;

import android.text.TextUtils;
import android.util.Log;

import com.obvovan.product.bsc.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ModelXmlParser {

	protected XmlPullParser parser;

	public ModelXmlParser(XmlPullParser parser) {
		this.parser = parser;
	}

	/**
	 * Reads one linkinfo element into a single-entry map keyed by its id attribute, or by "" when
	 * that attribute is absent. The parser must be on the start tag, because the loop reads
	 * attributes from the current event. A linkinfo with id 1, url u and text Help yields key 1
	 * mapped to url u and text Help.
	 */
	private HashMap<String, Model.LinkInfo> parseLinkInfos(XmlPullParser parser) {
		Model.LinkInfo linkInfo = new Model.LinkInfo();
		HashMap<String, Model.LinkInfo> linkInfoMap = new HashMap<String, Model.LinkInfo>();
		try {
			int eventType = parser.getEventType();
			String id = "";

			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.TEXT:
					// The last text event wins, and whitespace-only text sets the text to "".
					linkInfo.setText(parser.isWhitespace() ? "" : parser
							.getText());
					break;
				case XmlPullParser.START_TAG:
					if ("linkinfo".equals(parser.getName())) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);

							// Empty attribute values are skipped and never overwrite. url and
							// android both fill the url, and the later one in attribute order
							// wins.
							if (!TextUtils.isEmpty(value)) {
								switch (name) {
								case "id":
									id = value;
									break;
								case "icon":
									linkInfo.setIcon(value);
									break;
								case "url":
								case "android":
									linkInfo.setUrl(value);
									break;
								}
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					// Returning here uses up the end tag, so the caller's loop never sees it. If
					// the stream ends or an exception occurs first, the map comes back empty.
					if ("linkinfo".equals(parser.getName().toLowerCase())) {
						linkInfoMap.put(id, linkInfo);
						return linkInfoMap;
					}
					break;
				}
			}
		} catch (Exception e) {
		}
		return linkInfoMap;
	}

	/**
	 * Works like parseLinkInfos for one linkinfo_ex element: id, a_url, a_title and a_note fill a
	 * single LinkInfoEx and element text is ignored. It returns a one-element list at the end tag,
	 * or an empty list if the end tag never comes.
	 */
	private ArrayList<Model.LinkInfoEx> parseLinkInfoExList(
			XmlPullParser parser) {
		Model.LinkInfoEx linkInfoEx = new Model.LinkInfoEx();
		ArrayList<Model.LinkInfoEx> linkInfoExArrayList = new ArrayList<Model.LinkInfoEx>();

		try {
			int eventType = parser.getEventType();

			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("linkinfo_ex".equals(parser.getName())) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							if (!TextUtils.isEmpty(value)) {
								switch (name) {
								case "id":
									linkInfoEx.setId(value);
									break;
								case "a_url":
									linkInfoEx.setUrl(value);
									break;
								case "a_title":
									linkInfoEx.setTitle(value);
									break;
								case "a_note":
									linkInfoEx.setNote(value);
									break;
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("linkinfo_ex".equals(parser.getName().toLowerCase())) {
						linkInfoExArrayList.add(linkInfoEx);
						return linkInfoExArrayList;
					}
					break;
				}
			}
		} catch (Exception e) {

		}

		return linkInfoExArrayList;
	}

	/**
	 * Builds one Model from an item element, starting on its start tag. Entries from the helpers
	 * collect in local maps and lists and are attached at the item's end tag. Returns null if the
	 * stream ends before the item closes or an exception is thrown; parseModels then drops the
	 * item.
	 */
	private Model parseModel(XmlPullParser parser) {
		Model model = new Model();
		Map<String, String> replaceInfo = new HashMap<String, String>();
		HashMap<String, Model.LinkInfo> appInfo = new HashMap<String, Model.LinkInfo>();
		ArrayList<Model.LinkInfoEx> infoExList = new ArrayList<Model.LinkInfoEx>();

		try {
			int eventType = parser.getEventType();
			String text = "";

			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.TEXT:
					text = parser.isWhitespace() ? "" : parser.getText();
					break;
				case XmlPullParser.START_TAG:
					// An element with no text event of its own reads as "".
					text = "";
					switch (parser.getName()) {
					case "replaceInfo":
						// Entries build up across repeated elements, and a later duplicate key
						// replaces an earlier one.
						replaceInfo.putAll(parseReplaceInfo(parser));
						break;

					case "linkinfo":
						appInfo.putAll(parseLinkInfos(parser));
						break;

					case "linkinfo_ex":
						infoExList.addAll(parseLinkInfoExList(parser));
						break;
					};
					break;

				case XmlPullParser.END_TAG:
					String tagName = parser.getName();
					switch (tagName) {
					case "item":
						int menuMode = model.getMenu_mode();

						// For menu_mode 5 to 9, menu takes the menu_mode value over menuflg and
						// the link slots come from app link entries instead of the linkurl,
						// linktext and linkicon tags. This runs at the item's end, so child order
						// does not matter: menu_mode 7 gives menu 7, while 4 or the default -1
						// keeps the child-tag values.
						if (menuMode >= 5 && menuMode <= 9) {
							model.clearLinks();
							model.setMenu(menuMode);

							Model.LinkInfo li1 = appInfo.get("1");
							if (li1 != null) {
								model.setUrl1(li1.getUrl());
								model.setTitle1(li1.getText());
								model.setIcon1(li1.getIcon());
							}
							Model.LinkInfo li2 = appInfo.get("2");
							if (li2 != null) {
								model.setUrl2(li2.getUrl());
								model.setTitle2(li2.getText());
								model.setIcon2(li2.getIcon());
							}
						}

						model.setReplaceInfo(replaceInfo);
						model.setInfoExArrayList(infoExList);
						// The linkinfo parser takes its end tag, so the links are stored here.
						model.setAppInfo(appInfo);
						return model;
					case "id":
						try {
							// An empty or non-numeric id becomes 0, and group_id below does the
							// same.
							model.setId(Integer.parseInt(text));
						} catch (NumberFormatException ex) {
							model.setId(0);
						}
						break;
					case "group_id":
						try {
							model.setGroup_id(Integer.parseInt(text));
						} catch (NumberFormatException ex) {
							model.setGroup_id(0);
						}
						break;

					case "name":
						model.setName(text);
						break;
					case "Mdl":
						model.setMdl(text);
						break;
					case "code":
						model.setCode(text);
						break;

					case "image":
						model.setImage(text);
						break;

					case "setupvideo":
						model.setSetupvideo(text);
						break;
					case "quicksetupvideo":
						model.setQuicksetupvideo(text);
						break;
					case "videobasic":
						model.setBasicvideo(text);
						break;

					case "videoadvanced":
						model.setAdvancedvideo(text);
						break;

					case "manual":
						model.setManual(text);
						break;
					case "faq":
						model.setFaq(text);
						break;
					case "partsnumber":
						model.setPartsnumber(text);
						break;
					case "wifi":
						model.setWifi(text);
						break;
					case "ink":
						model.setInk(text);
						break;

					case "vsgfaqid":
						model.setVideofaqid(text);
						break;
					case "qsgtype2":
						model.setQsgtype2(text);
						break;

					case "vbfaqid":
						model.setBasicvideofaqid(text);
						break;

					case "vafaqid":
						model.setAdvancedvideofaqid(text);
						break;

					case "menuflg":
						try {
							model.setMenu(Integer.parseInt(text));
						} catch (NumberFormatException ex) {
							// A non-numeric menuflg falls back to 1.
							model.setMenu(1);
						}
						break;
					case "supplies":
						model.setSupplies(text);
						break;
					case "linkurl1":
						model.setUrl1(text);
						break;

					case "linkurl2":
						model.setUrl2(text);
						break;

					case "linktext1":
						model.setTitle1(text);
						break;

					case "linktext2":
						model.setTitle2(text);
						break;

					case "linkicon1":
						model.setIcon1(text);
						break;

					case "linkicon2":
						model.setIcon2(text);
						break;
					case "ews":
						model.setEws(text);
						break;

					case "linkurlfirmware":
						model.setUrlfirm(text);
						break;

					case "firmwarefaq":
						model.setFirmwarefaq(text);
						break;
					case "repfirmwarefaq":
						model.setRepfirmwarefaq(text);
						break;
					case "app_mode":
						// This has no local catch. An empty or non-numeric app_mode reaches the
						// outer catch, so the method logs and returns null and the whole item is
						// dropped.
						model.setAppmode(Integer.parseInt(text));
						break;

					case "replaceInfo":
						model.setReplaceInfo(replaceInfo);
						break;

					case "errormessage":
						model.setErrorMessage(text);
						break;

					case "emfaqid":
						model.setErrorMessageFaqId(text);
						break;

					case "menu_mode":
						try {
							model.setMenu_mode(Integer.parseInt(text));
						} catch (NumberFormatException ex) {
							// keep the previous value
						}
						break;

					case "device_menu_mode":
						try {
							model.setDevice_menu_mode(Integer.parseInt(text));
						} catch (NumberFormatException ex) {
							// keep the previous value
						}
						break;
					case "linkinfo_ex":
						try {
							model.setInfoExArrayList(infoExList);
						} catch (NumberFormatException ex) {
						}
						break;

					case "linkinfo":
						model.setAppInfo(appInfo);
						break;

					// Tag matching is case-sensitive, so a child spelled differently from these
					// cases is only logged and its text is discarded.
					default:
						Log.i("ModelXmlParser", "Malformed XML: Unknown tag: "
								+ parser.getName());
						break;
					}

					break;
				}
			}
		} catch (Exception e) {
			Log.e("ModelXmlParser", e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Reads one replaceInfo element into a single-entry map from its key attribute to its text,
	 * and returns at the end tag. Key #{PRODUCT_CATEGORY} with text X gives that key mapped to X,
	 * which Model.setReplaceInfo turns into prodCategory X. A missing key stores under "", and an
	 * empty element stores "".
	 */
	private Map<String, String> parseReplaceInfo(XmlPullParser parser) {
		Map<String, String> replaceInfo = new HashMap<String, String>();
		try {
			int eventType = parser.getEventType();
			String key = "";
			String Info = "";
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.TEXT:
					Info = parser.isWhitespace() ? "" : parser.getText();
					break;
				case XmlPullParser.START_TAG:
					if ("replaceInfo".equals(parser.getName())) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String name = parser.getAttributeName(i);
							if ("key".equals(name)) {
								key = parser.getAttributeValue(i);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("replaceInfo".equals(parser.getName())) {
						replaceInfo.put(key, Info);
						return replaceInfo;
					}
					break;
				}
			}
		} catch (Exception e) {
		}

		return replaceInfo;
	}

	/**
	 * Walks from the parser's current event and adds one Model per item start tag, in document
	 * order. Items whose parse fails are left out, and on an exception the models gathered so far
	 * are returned.
	 */
	public ArrayList<Model> parseModels(XmlPullParser parser) {
		ArrayList<Model> models = new ArrayList<Model>();

		try {
			int eventType = parser.getEventType();

			boolean hasSkipTag = false;

			for (; eventType != XmlPullParser.END_DOCUMENT && !hasSkipTag; eventType = parser
					.next()) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();

					// A numeric skip-info adds a placeholder carrying the value as skipDic and id
					// and stops the walk, so later items are not parsed. A non-numeric value is
					// logged and parsing goes on as if it were absent.
					if ("items".equals(name) && parser.getAttributeCount() > 0) {
						String skip_info = parser.getAttributeValue(null,
								"skip-info");
						if (skip_info != null) {
							try {
								int skipInfo = Integer.parseInt(skip_info);
								Model tempModel = new Model();
								tempModel.setSkipDic(skipInfo);
								// The list descends into the skipped-to group by this id.
								tempModel.setId(skipInfo);
								models.add(tempModel);
								hasSkipTag = true;
							} catch (Exception ex) {
								Log.d("ModelXmlParser", ex.getMessage());
							}

						}
					} else if ("item".equals(name)) {
						// parseModel reads through the item's end tag, so this loop's next() moves
						// past it.
						Model model = parseModel(parser);

						if (model != null) {
							models.add(model);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					parser.getName();
					break;
				}
			}
		} catch (Exception e) {
			Log.e("ModelXmlParser", e.getMessage(), e);
		}
		return models;
	}
}
