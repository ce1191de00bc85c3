/*
 * Runs the Retrofit calls synchronously and flattens their XML results into plain lists. Each
 * method blocks the calling thread in execute() and returns an empty list rather than throwing
 * when the request raises an IOException, gets a non-success status or has no body.
 */
package com.obvovan.product.bsc.xml;

import com.obvovan.product.bsc.model.CountryAndLanguage;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class GetDataApiController {

    private final GetDataApi api;

    public GetDataApiController(GetDataApi restAdapter) {
	this.api = restAdapter;
    }

    public ArrayList<CountryAndLanguage> getCountryLanguageXml() {
	ArrayList<CountryAndLanguage> res_list = new ArrayList<CountryAndLanguage>();
	try {
	    Response<CountryAndLanguageXml> response = api
		    .getCountryLanguageXml().execute();
	    // Non-2xx responses and missing bodies fall through to the empty list.
	    if (response.isSuccessful() && response.body() != null) {
		CountryAndLanguageXml res = response.body();
		// the list stays null when the document has no item elements
		if (res.items != null && !res.items.isEmpty()) {
		    for (CLItem item : res.items) {
			res_list.add(new CountryAndLanguage(item));
		    }
		}
	    }
	} catch (IOException e) {
	}
	return res_list;
    }

    public ArrayList<String> getSafetyDomainXml() {
	ArrayList<String> res_list = new ArrayList<String>();
	try {
	    Response<SafetyXml> response = api
		    .getSafetyDomainXml().execute();
	    if (response.isSuccessful() && response.body() != null) {
		SafetyXml res = response.body();
		if (!res.items.isEmpty()) {
		    for (SafetyXmlDomain item : res.items) {
			// Only each domain's name is kept, in document order.
			res_list.add(item.name);
		    }
		}
	    }
	} catch (IOException e) {
	}
	return res_list;
    }
    
}
