/*
 * Holds the data for one HTTP request: its URL, body, keep-alive flag, optional priority, headers
 * and listener. It also keeps status and error-code fields that RequestDispatcher reads and
 * writes.
 */
package com.lanvenex.utils.net;

import android.content.Context;
import android.os.Handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class RequestTask {
	private RequestListener listener = null;
	private int status = 0;// 状态
	private int errorCode = 0;// 错误码
	private Context context = null;
	private int retryCount = 0;// 重连次数
	private boolean cancelable = false;
	private String host = "10.0.0.172";
	private int port = 80;
	public volatile boolean running = false;
	public volatile boolean completed = false;
	public volatile boolean cancelled = false;
	public String url = "";
	private boolean keepAlive = true;
	protected int priority = -1;
	protected HashMap<String, Integer> intParams = null;
	private byte[] body = null;
	public Handler handler = null;
	public HashMap<String, Handler> handlers = null;
	HttpPost postRequest = null;
	HttpGet getRequest = null;
	private Map<String, String> headers = new HashMap<String, String>();
	protected int requestType = -1;
	private URI uri = null;

	public int getStatus() {
		return this.status;
	}

	/**
	 * RequestDispatcher overwrites this with its sequence number, and dispatch returns that value
	 * as the result.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setRequestType(int type) {
		this.requestType = type;
	}

	public void addHeader(String key, String value) {
		// Null or empty keys are dropped. A repeated key replaces the earlier value, and null
		// values are accepted.
		if (key != null && key.length() > 0) {
			this.headers.put(key, value);
		}

	}

	public RequestTask(String url, boolean keepAlive, byte[] body,
			RequestListener listener) {
		this.url = url;
		this.keepAlive = keepAlive;
		this.body = body;
		this.listener = listener;
		// If the URL does not parse, the stack trace is printed and uri stays null, but the task
		// is still created.
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	public RequestTask(String url, boolean keepAlive, int priority,
			byte[] body, RequestListener listener) {
		this(url, keepAlive, body, listener);
		// Priority is set only after delegation, so tasks built with the four-argument constructor
		// keep the default of -1.
		this.priority = priority;
	}

}
