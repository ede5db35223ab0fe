package com.ixneren.common.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;

/**
 * Http utilities.
 */
public class HttpUtils {

	/**
	 * Makes a simple pure GET request.
	 * @param url the absolute url.
	 * @return the http response.
	 */
	public static HttpResponse get(String url) {
		// Uses a new DefaultHttpClient and no HTTP context.
		return executeGet(url, null, null);
	}
	
	/**
	 * Executes an http get to the desired url.
	 * @param url the absolute url.
	 * @param client the client to use; create default if null.
	 * @param httpContext the http context (for cookies, etc) or null if not needed.
	 * @return the http response.
	 */
	@SneakyThrows
	public static HttpResponse executeGet(String url, HttpClient client, HttpContext httpContext) {
		if (client == null) {
			client = new DefaultHttpClient();
		}
		HttpGet get = new HttpGet(url);
		HttpResponse response = client.execute(get, httpContext);
		int responseCode = response.getStatusLine().getStatusCode();
		if (responseCode != HttpStatus.SC_OK) {
			// @SneakyThrows lets this IOException, and any failure from execute, escape without a
			// throws clause.
			throw new IOException("request for: " + url + " returned: " + responseCode);
		}
		return response;
	}
	
	@SneakyThrows
	public static InputStream getStream(String url) {
		HttpResponse response = get(url);
		HttpEntity httpEntity = response.getEntity();
		// Fails the same way as get() on any non-200 status. The caller must close the returned
		// stream.
		return httpEntity.getContent();
	}
	
	public static int postForStatus(String url, String paramKey, String paramValue) {
		Map<String, String> params = new HashMap<String, String>(1);
		params.put(paramKey, paramValue);
		HttpResponse response = post(url, params);
		// Unlike get(), this returns any status code, including errors, without throwing.
		return response.getStatusLine().getStatusCode();
	}
	
	@SneakyThrows
	public static HttpResponse post(String url, Map<String, String> params) {
		// Creates a new client on every call; nothing is reused between requests.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>(params.size()); 
		for (Entry<String, String> e : params.entrySet()) {
			postParams.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		
		post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
		return httpClient.execute(post);
	}
}
