package com.caldador.core.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class URLUtil {

	/** True for http:// and https:// addresses, in any letter case. */
	public static boolean isHttpUrl(String url) {
		if (url == null) {
			return false;
		}
		String u = url.trim().toLowerCase(Locale.US);
		return u.startsWith("http://") || u.startsWith("https://");
	}

	/**
	 * True when url names a file of a known MIME type that is not a web page (an apk, a picture,
	 * a document...), i.e. something to hand to another app instead of loading in a WebView.
	 */
	public static boolean isMIMEType(String url) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(url);
		if (ext == null || ext.length() == 0) {
			return false;
		}
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
		return mime != null && !mime.startsWith("text/html") && !mime.equals("application/xhtml+xml");
	}
}
