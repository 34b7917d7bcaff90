package com.caldador.core.view.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldador.core.app.BaseApplication;
import com.caldador.core.view.safty.NetWorkException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Blocking HTTP GET and POST over HttpURLConnection; call them off the main thread. Both return the
 * response body as text.
 * <p>
 * NetWorkException: no connected network, the host cannot be reached or timed out, or the server
 * answered with a status other than 200. Any other I/O failure is thrown as IOException.
 */
public class BaseHttpUtils {

	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int READ_TIMEOUT_MS = 30000;

	/**
	 * GET with the parameters URL-encoded (UTF-8) into the query string; params may be null.
	 */
	public String get(String url, List<? extends NameValuePair> params) throws IOException,
			NetWorkException {
		String query = encode(params);
		String fullUrl = query.length() == 0 ? url : url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
		HttpURLConnection conn = open(fullUrl);
		conn.setRequestMethod("GET");
		return execute(conn);
	}

	/**
	 * POST with the entity as the request body; its content type is sent when it has one.
	 */
	public String post(String url, HttpEntity entity) throws IOException, NetWorkException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (entity != null) {
			Header type = entity.getContentType();
			if (type != null) {
				conn.setRequestProperty("Content-Type", type.getValue());
			}
		}
		try {
			OutputStream out = conn.getOutputStream();
			try {
				if (entity != null) {
					entity.writeTo(out);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw asNetworkFailure(e);
		}
		return execute(conn);
	}

	static String encode(List<? extends NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getName(), CHARSET)).append('=');
			if (p.getValue() != null) {
				sb.append(URLEncoder.encode(p.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	private HttpURLConnection open(String url) throws IOException, NetWorkException {
		checkNetwork();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
		conn.setReadTimeout(READ_TIMEOUT_MS);
		conn.setUseCaches(false);
		return conn;
	}

	private String execute(HttpURLConnection conn) throws IOException, NetWorkException {
		try {
			int status;
			try {
				status = conn.getResponseCode();
			} catch (IOException e) {
				throw asNetworkFailure(e);
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new NetWorkException("HTTP " + status + " from " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			try {
				return read(in, charsetOf(conn.getContentType()));
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		return new String(buf.toByteArray(), charset);
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return CHARSET;
	}

	/** Unreachable hosts and timeouts are network failures; other I/O errors stay IOException. */
	private static IOException asNetworkFailure(IOException e) throws NetWorkException {
		if (e instanceof UnknownHostException || e instanceof ConnectException
				|| e instanceof SocketTimeoutException) {
			NetWorkException ne = new NetWorkException(e.toString());
			ne.initCause(e);
			throw ne;
		}
		return e;
	}

	/**
	 * Fails fast when the system reports no connected network. Without an application (plain unit
	 * use) the request is simply attempted.
	 */
	private static void checkNetwork() throws NetWorkException {
		BaseApplication app = BaseApplication.getInstance();
		if (app == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new NetWorkException("no network connection");
		}
	}
}
