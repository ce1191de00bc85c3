/*
 * Builds a Model from one parsed ModelXmlInfo entry. Most fields are copied across and fields the
 * entry does not carry are set to the empty string. menu is fixed at 1, three mode strings are
 * parsed as integers, and the replace entries become a key-to-text map.
 */
package com.obvovan.product.bsc.xml;

import com.obvovan.product.bsc.model.Model;

import java.util.HashMap;
import java.util.Map;

public class ModelXmlConverter {
    public static Model convert(ModelXmlInfo input) {
	Model m = new Model();
	m.setId(input.id);
	m.setGroup_id(input.groupId);
	m.setName(input.name);
	m.setMdl("");
	m.setCode(input.code);
	m.setImage("");
	m.setSetupvideo(input.setupVideo);
	m.setQuicksetupvideo(input.quickSetupVideo);
	m.setBasicvideo(input.videoBasic);
	m.setAdvancedvideo(input.videoAdvanced);
	m.setManual(input.manual);
	m.setFaq(input.faq);
	m.setPartsnumber(input.partsNumber);
	m.setWifi(input.wifi);
	m.setInk(input.ink);
	m.setVideofaqid(input.vsgFaqId);
	m.setQsgtype2(input.qsgType2);
	m.setBasicvideofaqid(input.vbFaqId);
	m.setAdvancedvideofaqid(input.vafaqId);
	m.setMenu(1);
	m.setSupplies("");
	m.setUrl1("");
	m.setUrl2("");
	m.setTitle1("");
	m.setTitle2("");
	m.setIcon1("");
	m.setIcon2("");
	m.setEws("");
	m.setUrlfirm("");
	m.setFirmwarefaq("");
	m.setRepfirmwarefaq("");
	// Integer.parseInt throws NumberFormatException for a null or non-numeric value, so "2" gives
	// 2 but "" aborts the whole conversion.
	m.setAppmode(Integer.parseInt(input.appMode));
	m.setMenu_mode(Integer.parseInt(input.menuMode));
	m.setDevice_menu_mode(Integer.parseInt(input.deviceMenuMode));
	m.setErrorMessage(input.errorMessage);
	m.setErrorMessageFaqId(input.emFaqId);
	Map<String, String> replace_info = new HashMap<String, String>();
	// replaceInfos must be non-null; when two entries share a key, the later entry's text wins in
	// the map.
	for (ModelXMLReplaceInfo info : input.replaceInfos) {
	    replace_info.put(info.key, info.text);
	    // The product category entry is also copied into its own field; with duplicate keys the
	    // last one is kept there too.
	    if ("#{PRODUCT_CATEGORY}".equals(info.key)) {
		m.setProdCategory(info.text);
	    }
	}
	m.setReplaceInfo(replace_info);
	return m;
    }
}
