/*
 * Sends form-encoded HTTP POST requests and reads their responses as text. createSimplePost builds
 * a POST whose body is one URL-encoded key-value pair, executePost sends it through a new
 * DefaultHttpClient, and convertStreamToString drains the response body into a String.
 */
package com.weltelin.comm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NetworkUtils {
	public final static String serviceURL = "https://api.locsvc.example/cgi-bin/learnJSONDB.py";
	
	
	 /**
	  * Reads the stream line by line and appends \n after every line, so "a\r\nb" becomes
	  * "a\nb\n". The stream is closed once its end is reached.
	  */
	 public static String convertStreamToString(InputStream is)
     throws IOException {
		 BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		 StringBuilder sb = new StringBuilder();
		 String line = null;
		 while ((line = reader.readLine()) != null) {
		   sb.append(line + "\n");
		 }
		 is.close();
		 return sb.toString();
   }
	
	/**
	 * The body holds exactly one form field, encoded as key=value. If the entity cannot be built,
	 * the stack trace is printed and the post is returned with no body.
	 */
	public static HttpPost createSimplePost(String URL, String key, String value){
		HttpPost httppost = new HttpPost(URL);
		
        // Create a list of key-value pairs
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		params.add(new BasicNameValuePair(key, value));
		
		// Encode the parameters into an entity object and
        // add POST data to the HTTP request object
        UrlEncodedFormEntity postEntity;
		try {
			postEntity = new UrlEncodedFormEntity(params);
			httppost.setEntity(postEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
		return httppost;
	}
	
	public static HttpResponse executePost(HttpPost httppost) throws ClientProtocolException, IOException {
		HttpClient httpclient = new DefaultHttpClient();
		return httpclient.execute(httppost);
	}
}
