/*
 * Minimal HTTP client: execute does a GET when no parameter list is given and a form POST
 * otherwise. It works on a new thread and hands the status and body to a ResultCallback on the
 * main looper.
 */
package com.pelriRel.util2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * http请求：没有参数时为GET，带参数列表时为表单POST
 */
public class HttpRequest {

	private final String url;
	private final List params;
	private final ResultCallback callback;

	public HttpRequest(String url, ResultCallback callback) {
		this(url, null, callback);
	}

	public HttpRequest(String url, List params, ResultCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	/**
	 * Runs the request on its own thread and calls onResult on the main thread with the HTTP
	 * status and the body; the body is null when nothing came back.
	 */
	public void execute() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 0 if the connection fails before a status is read; body stays null if
				// reading fails.
				int code = 0;
				String body = null;
				try {
					HttpURLConnection connection = open(url, params);
					code = connection.getResponseCode();
					// Statuses of 400 and above are read from the error stream, which can be null.
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					if (in != null) {
						body = new String(in.readAllBytes(), "UTF-8");
						in.close();
					}
				} catch (IOException e) {
					// Failures are logged, not thrown, and the callback still runs.
					FileLogger.log("HttpRequest", url + " " + e);
				}
				final int resultCode = code;
				final String result = body;
				// Posted even after a failure, so every execute ends in exactly one onResult.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(resultCode, result);
					}
				});
			}
		}).start();
	}

	/**
	 * Opens the connection without following a redirect. A list of name-value pairs is posted as
	 * a form; null makes a GET.
	 */
	static HttpURLConnection open(String url, List params) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so a 3xx response and its Location header come back as they
		// are.
		connection.setInstanceFollowRedirects(false);
		// Each timeout is 10 seconds, one for connecting and one for reading.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (params != null) {
			StringBuilder form = new StringBuilder();
			for (Object param : params) {
				NameValuePair pair = (NameValuePair) param;
				if (form.length() > 0) {
					form.append('&');
				}
				// Each name and value is encoded as UTF-8 form data: account a b and password x&y
				// become account=a+b&password=x%26y.
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}
		return connection;
	}
}
