/*
 * Sends HTTP requests to the host in a SiteConfig and hands a successful response stream to a
 * caller-supplied parser. Both public entry points go through openConnection, which builds the URL
 * from the base URL, the path and an optional query. For a post it also writes the body, and it
 * returns a ConnectionResult only for status 200. The entry point then parses the stream and
 * disconnects. On exceptions and on non-200 statuses, openConnection disconnects, the entry point
 * returns null and the parser never runs.
 */
package com.obvovan.product.bsc.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obvovan.product.bsc.SiteConfig;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpHelper {

    /**
     * Lowercases the method, so "GET" works here though not in requestWithBody. The parser must
     * finish reading before it returns, because the connection is disconnected right after. A null
     * from the parser looks the same as a failed request.
     */
    public static <T> T requestWithParams(String method, SiteConfig siteConfig, String path,  Map<String, String> params, HttpResponseParser<T> parser) {
        ConnectionResult cr = openConnection(method.toLowerCase(), siteConfig, path, params, null);

        if (cr == null) {
            return null;
        }

        T result = parser.parse(cr.stream);

        closeConnection(cr.connection);

        return result;
    }
    public static <T> T requestWithBody(String method, SiteConfig siteConfig,  String path,  String body, HttpResponseParser<T> parser) {
        // The method is passed unchanged, and openConnection matches only lowercase "get" and "post".
        // Any other spelling yields null.
        ConnectionResult cr = openConnection(method, siteConfig, path, null, body);

        if (cr == null) {
            return null;
        }
        T result = parser.parse(cr.stream);

        closeConnection(cr.connection);
        return result;
    }

    protected static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * On success the caller owns the returned stream and connection and must disconnect. The
     * exception and non-200 paths disconnect here before returning null.
     */
    private  static ConnectionResult openConnection(String method, SiteConfig siteConfig,  String path,  Map<String, String> params, String body) {
        HttpURLConnection httpUrlConnection = null;
        boolean printlogs = siteConfig.enabled;

        try {
            // A get sends its params as the query string.
            String query = "get".equals(method) && params != null && !params.isEmpty() ? "?" + buildQueryString(params) : "";
            URL url = new URL(siteConfig.baseUrl + path + query);

            if("https".equals(url.getProtocol())) {
                httpUrlConnection = (HttpsURLConnection)url.openConnection();

            } else {
                httpUrlConnection = (HttpURLConnection)url.openConnection();
            }

            // Only the post branch turns params into a body.
            if(method.equals("get")) {
                httpUrlConnection.setRequestMethod("GET");
            } else if(method.equals("post")) {
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);

                // Null params give an empty string, so a post with neither params nor body sends
                // an empty body. A non-empty body always takes precedence over params.
                String queryString = buildQueryString(params);

                if (TextUtils.isEmpty(body)) {
                    body = queryString;
                }

                DataOutputStream dos = null;
                try {
                    dos = new DataOutputStream(httpUrlConnection.getOutputStream());
                    // The body is sent as UTF-8, the encoding the request XML declares.
                    dos.write(body.getBytes(StandardCharsets.UTF_8));
                    dos.flush();
                } catch(IOException ex) {
                    ex.printStackTrace();
                    closeConnection(httpUrlConnection);
                    return null;
                } finally {
                    // Closing in finally covers both the success path and the error return. A
                    // failure to close is ignored.
                    if(dos != null) {
                        try {
                            dos.close();
                        } catch (IOException e) {
                            // empty
                        }

                    }
                }
            } else {

                return null;
            }

        } catch(UnsupportedEncodingException ue) {
            // Should not happen
            ue.printStackTrace();
            closeConnection(httpUrlConnection);

            return null;
        } catch(IOException ex) {
            closeConnection(httpUrlConnection);
            ex.printStackTrace();

            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            closeConnection(httpUrlConnection);

            return null;
        }


        try {
            // For a get nothing has connected yet, so this call sends the request.
            int status = httpUrlConnection.getResponseCode();

            switch (status) {
                // Only 200 counts as success. Other 2xx codes such as 204 take the default branch
                // and end in null. On success the stream is left open for the parser.
                case HttpURLConnection.HTTP_OK:
                    ConnectionResult cr = new ConnectionResult();

                    cr.stream = httpUrlConnection.getInputStream();
                    cr.connection = httpUrlConnection;

                    return cr;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Log.e("HttpHelper", siteConfig.baseUrl + path + " is not supported.");
                    break;
                default:
                    Log.e("HttpHelper", "smth wrong... : "+ httpUrlConnection.getResponseMessage());
                    break;
            }

        } catch(UnsupportedEncodingException ue) {
            // Should not happen
            ue.printStackTrace();
            closeConnection(httpUrlConnection);

            return null;
        } catch(IOException ex) {
            closeConnection(httpUrlConnection);
            ex.printStackTrace();

            return null;
        }  catch (IllegalStateException e) {
            e.printStackTrace();
            closeConnection(httpUrlConnection);

            return null;
        }
        closeConnection(httpUrlConnection);
        return null;
    }

    /**
     * Joins params as key=value pairs separated by "&". Only the values are URL-encoded as UTF-8,
     * and keys are appended raw. For example {"q": "a b", "n": "1"} becomes "q=a+b&n=1", in the
     * map's key iteration order. Null or empty params give "".
     */
    protected static  String buildQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        if (null != params) {
            boolean isFirst = true;
            for(String key : params.keySet()) {
                if (!isFirst)
                    sb.append("&");

                sb.append(key);
                sb.append("=");
                sb.append(URLEncoder.encode(params.get(key), "UTF-8"));

                isFirst = false;
            }
        }

        return sb.toString();
    }

    /**
     * Turns a response stream into a result and runs before the disconnect. Whatever it returns,
     * null included, goes straight back to the requester.
     */
    public static abstract class HttpResponseParser<E> {
        public abstract E parse(InputStream content);
    }

    static class ConnectionResult {
        InputStream stream;
        HttpURLConnection connection;
    }
}
