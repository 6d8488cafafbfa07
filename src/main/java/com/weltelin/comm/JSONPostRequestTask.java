package com.weltelin.comm;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;

/**
 * Posts one JSON request and hands itself back to the caller's Handler. The response fields stay
 * null until call() has run.
 */
public class JSONPostRequestTask implements Callable<Object> {
    private static final String TAG = "WilocateJSON";

    private Handler handler;
    private int what;
    private String mJSONRequestStr = null;
    private String mJSONResponseStr = null;
    private StatusLine mStatusLine = null;
    private boolean DEBUG_MODE;
    
    public JSONPostRequestTask(Handler handler, int what, String JSONRequest, boolean debug) {
        this.handler = handler;
        this.what = what;
        this.mJSONRequestStr = JSONRequest;
        this.DEBUG_MODE = debug;
    }

    /**
     * Runs on the executor's thread. If the post or the read throws, the exception leaves call()
     * and no message is sent.
     */
    public Object call() throws Exception {
        // Post the request JSON to the service URL
    	if(DEBUG_MODE) Log.v(TAG, "request:" + getRequestJSON());
        
        HttpPost httppost = NetworkUtils.createSimplePost(NetworkUtils.serviceURL, 
        						"request_json", 
        						mJSONRequestStr);
        HttpResponse resp = NetworkUtils.executePost(httppost);
        mStatusLine = resp.getStatusLine();
        // Both response fields are filled before the message is posted, so the receiver can read
        // them through the getters.
        mJSONResponseStr = NetworkUtils.convertStreamToString(resp.getEntity().getContent());
        
        if(DEBUG_MODE) Log.v(TAG, "resps: " + getStatusLine().toString());
        if(DEBUG_MODE) Log.v(TAG, "respc: " + getResponseJSON());
        

        // Send this task back through the handler; the receiver
        // can access it via msg.obj
        Message msg = handler.obtainMessage();
        msg.what = what;
        // The receiver casts msg.obj back to this task; what tells one request apart from another.
        msg.obj = this;
        handler.sendMessage(msg);
        return null;
    }
    
    /**
     * Returns the JSON String of the request sent
     * @return JSON-formatted String of request
     */
    public String getRequestJSON(){
    	return mJSONRequestStr;
    }
    
    /**
     * Returns the JSON String of the response
     * @return JSON-formatted String of response
     */
    public String getResponseJSON(){
    	return mJSONResponseStr;
    }
    
    /**
     * Returns the HTTP Status Line from the server
     * @return status line of the response
     */
    public StatusLine getStatusLine(){
    	return mStatusLine;
    }
    
}
