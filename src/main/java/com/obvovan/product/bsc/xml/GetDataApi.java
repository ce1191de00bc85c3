/*
 * Declares the Retrofit endpoints for fetching the XML documents and querying the URL check page;
 * each method only builds a Call that does nothing until executed or enqueued.
 */
package com.obvovan.product.bsc.xml;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GetDataApi {
    @GET("country_and_language_53.xml")
    Call<CountryAndLanguageXml> getCountryLanguageXml();

    @GET("other_app.xml")
    Call<OtherApp> getOtherAppList();

    @GET("safety_domain.xml")
    Call<SafetyXml> getSafetyDomainXml();

    /**
     * The arguments become the query parameters gengo, country, model and site; Retrofit leaves
     * out any that are null.
     */
    @GET("urlcheck.aspx")
    Call<String> checkUrl(@Query("gengo") String lang,
		    @Query("country") String country,
		    @Query("model") String model,
		    @Query("site") String site);

    /**
     * The filename argument is substituted into the request path, so getModelXml("a.xml") requests
     * a.xml.
     */
    @GET("{filename}")
    Call<ModelXml> getModelXml(@Path("filename") String filename);
}
