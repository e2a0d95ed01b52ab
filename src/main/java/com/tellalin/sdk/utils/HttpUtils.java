/*
 * Sends GET requests and requests with a form-encoded body over HttpURLConnection, and returns the
 * body wrapped in an HttpResponse. Both request paths check the URL, then connectivity, take their
 * timeouts from TellalinStorage, and treat only 200–206 as success. GET alone follows 301/302
 * itself, recursing up to 20 times; any other code throws ERROR_SERVER. I/O faults become
 * ERROR_CONNECTION, bad URLs ERROR_INVALID_URL and anything else ERROR_UNKNOWN, while a
 * TellalinException raised inside the try is rethrown unchanged. sendRequest picks the path by
 * method, and appendParam and urlEncode build the parameter strings the caller passes in.
 */
package com.tellalin.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.URLUtil;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.ErrorCode;
import com.tellalin.sdk.exceptions.TellalinException;
import com.tellalin.sdk.net.HttpResponse;
import com.tellalin.sdk.net.RequestMethodType;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Static HTTP helpers. Failures reach the caller as a TellalinException, mostly carrying an ErrorCode
 * string.
 */
public class HttpUtils {

	/**
	 * Sends a GET request to the given URL, following up to 20 301/302 redirects.
	 * 
	 * @return the response body
	 * @throws TellalinException
	 */
	public static HttpResponse getRequest(final String urlString, Context context) throws TellalinException {
		// The public entry starts the hop count at zero.
		return getRequest(urlString, context, 0);
	}

	/**
	 * redirects counts the hops already followed: a redirect seen at depth 0 recurses with 1, and
	 * a redirect seen at depth 20 throws instead, so at most 20 hops are followed.
	 */
	private static HttpResponse getRequest(final String urlString, Context context, int redirects) throws TellalinException {
		
		boolean status = false;
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		
		// This check sits outside the try, so its message carries the raw URL rather than an
		// ErrorCode string.
		if (!TellalinUtils.isValidValue(urlString)) {
			throw new TellalinException("Invalid request URL ! " + urlString);
		}
		
		try {
			
			// Thrown inside the try, this reaches the generic catch, which logs it and rethrows it
			// unchanged, keeping ERROR_NO_CONNECTION.
			if (!DeviceInfoUtils.isNetworkConnected(context)) {
				throw new TellalinException(ErrorCode.ERROR_NO_CONNECTION.toString());
			}

			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();

			// The same stored timeout, in milliseconds, is used for both connecting and reading.
			urlConnection.setReadTimeout(TellalinStorage.getStore(context).getHttpTimeout());
			urlConnection.setConnectTimeout(TellalinStorage.getStore(context).getHttpTimeout());
			urlConnection.setRequestMethod(RequestMethodType.GET.getValue());
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			// HttpURLConnection follows same-protocol redirects by itself, so only the ones it
			// leaves alone, such as an http to https hop, reach the check below.
			urlConnection.setInstanceFollowRedirects(true); 
			urlConnection.setDoInput(true);
			urlConnection.connect();
			
			int responseCode = urlConnection.getResponseCode();
			status = isSuccessCode(responseCode);
			
			// Redirect codes are checked before success, because 301 and 302 are not success codes
			// and would otherwise throw ERROR_SERVER.
			if(isRedirectCode(responseCode)){
				// Without a Location header this list is null, and the get(0) below throws a
				// NullPointerException, which the generic catch turns into ERROR_UNKNOWN.
				List<String> headers = urlConnection.getHeaderFields().get("Location");
				Logger.i("Test Redirect header : "+headers);
				if (redirects >= 20) {
					throw new TellalinException(ErrorCode.ERROR_SERVER.toString());
				}
				// Location is used as it stands, so a relative value such as "/next" fails in new
				// URL and ends as ERROR_INVALID_URL. This frame's connection stays open until the
				// recursive call returns and the finally runs.
				return getRequest(headers.get(0), context, redirects + 1);
			}

			if (!status) {
				Logger.e("Response Code : " + responseCode);
				throw new TellalinException(ErrorCode.ERROR_SERVER.toString());
			}

			in = urlConnection.getInputStream();
			String responseHtml = readStream(in);						
			return new HttpResponse(responseHtml, true);
			
		} catch (MalformedURLException e) {
			Logger.printStackTrace(e);
			throw new TellalinException(ErrorCode.ERROR_INVALID_URL.toString());
		} catch (EOFException e){
			Logger.printStackTrace("EOF Exception !",e);
			throw new TellalinException(ErrorCode.ERROR_CONNECTION.toString());
		} catch (IOException e) {
			Logger.printStackTrace("IOException !",e);
			throw new TellalinException(ErrorCode.ERROR_CONNECTION.toString());
		} catch (Exception e) {
			Logger.printStackTrace("HTTP Request Failed !",e);
			if (e instanceof TellalinException) {
				throw ((TellalinException) e);
			}
			throw new TellalinException(ErrorCode.ERROR_UNKNOWN.toString());
		} finally {
			// Runs on every exit, including returns from a recursive redirect, closing the stream
			// first and then dropping the connection.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Logger.printStackTrace(e);
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	} 
	
	/**
	 * @return boolean that decides whether the string is an http or https URL
	 */
	public static boolean isValidUrl(String url){
		// A null or empty string is rejected before URLUtil sees it; only an http or https scheme
		// passes.
		if (url == null || url.length() == 0){
			return false;
		}
		return (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
	}
	/**
	 * @return Returns whether it was a Redirect Request 
	 */
	public static boolean isRedirectCode(int responseCode){
		
		// Only 301 and 302 count as redirects; 303, 307 and 308 fall through to the failure
		// branch.
		if(responseCode == 302 || responseCode == 301){
			return true;
		}
		return false;
	}
	
	/**
	 * @return Returns whether it was a Success Request 
	 */
	public static boolean isSuccessCode(int responseCode){
		// Only the 200–206 range counts; any 3xx other than a handled redirect, and every 4xx or
		// 5xx, fails.
		if (responseCode == 200 || responseCode == 201 || responseCode == 202
				|| responseCode == 203 || responseCode == 204
				|| responseCode == 205 || responseCode == 206) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sends a GET request with the params appended to the URL, or a request of
	 * the given method with the params as body.
	 * 
	 * @return the response body
	 * @throws TellalinException
	 */
	public static String sendRequest(String url, String params, RequestMethodType requestMethodType, Context context) throws TellalinException {
		
		// For GET the params are appended with no separator, so the URL must already end in "?" or
		// "&". For example, adNetworksUrl plus "a=1" gives ".../AdNetworksV2?a=1".
		if (requestMethodType == RequestMethodType.GET) {			
			// Only the body of the response is returned.
			return getRequest(url + params, context).body;			
		} else {			
			return postRequest(url, params, requestMethodType, context).body;
		}
	} 

	/**
	 * Appends the key and the URL-encoded value to the builder.
	 */
	public static void appendParam(StringBuilder appendHuh, String key,	String value) {
		// The key is appended verbatim, so the caller supplies any "&" and "=". A null, blank or
		// "null" value becomes empty; for example, key "&id=" with value " a b " appends
		// "&id=a+b". Any encoding failure is logged and swallowed, and the builder may be left
		// without the pair.
		try {
			if (!SdkUtils.isNotEmpty(value)) {
				value = "";
			}
			appendHuh.append(key).append(URLEncoder.encode(value.trim(), "UTF-8"));
		} catch (Throwable t) {
			Logger.printStackTrace("Could not add " + key + " to request with value " + value, t);

		}
	}

	/**
	 * Sends the params as request body with the given request method.
	 * 
	 * @return the response body
	 */
	public static HttpResponse postRequest(final String requestUrl, String params,	RequestMethodType requestMethod, Context context) throws TellalinException{		
		// Unlike GET, this path has no 301/302 branch, so such a code surfaces as ERROR_SERVER.
		boolean status = false;
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		
		// As in getRequest, this message holds the URL instead of an ErrorCode.
		if (!TellalinUtils.isValidValue(requestUrl)) {
			throw new TellalinException("Invalid request URL ! " + requestUrl);
		}
		
		try {
			
			if (!DeviceInfoUtils.isNetworkConnected(context)) {
				throw new TellalinException(ErrorCode.ERROR_NO_CONNECTION.toString());
			}			

			URL url = new URL(requestUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			// The length is the char count of params, but the bytes written below come from
			// getBytes(). The two agree only for ASCII text, which URL-encoded params are. A null
			// params throws here, inside the try, and ends as ERROR_UNKNOWN.
			urlConnection.setFixedLengthStreamingMode(params.length());
			urlConnection.setReadTimeout(TellalinStorage.getStore(context).getHttpTimeout());
			urlConnection.setConnectTimeout(TellalinStorage.getStore(context).getHttpTimeout());
			urlConnection.setRequestMethod(requestMethod.getValue());
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			// Above API level 13, the server is asked to close the connection after the response.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                urlConnection.setRequestProperty("Connection", "close");
            }

			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			// The body must be fully written and closed before getResponseCode, which is the call
			// that completes the request.
			OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
			out.write(params.getBytes());
			out.flush();
			out.close();

			int responseCode = urlConnection.getResponseCode();
			status = isSuccessCode(responseCode);

			if (!status) {
				Logger.e("Response Code : " + responseCode);
				throw new TellalinException(ErrorCode.ERROR_SERVER.toString());
			} else {

				in = urlConnection.getInputStream();
				String responseHtml = readStream(in);
				return new HttpResponse(responseHtml, true);
			}

		} catch (MalformedURLException e) {
			Logger.printStackTrace(e);
			throw new TellalinException(ErrorCode.ERROR_INVALID_URL.toString());
		} catch (EOFException e){
			Logger.printStackTrace("EOF Exception !",e);
			throw new TellalinException(ErrorCode.ERROR_CONNECTION.toString());
		} catch (IOException e) {
			Logger.printStackTrace(e);
			throw new TellalinException(ErrorCode.ERROR_CONNECTION.toString());
		} catch (Exception e) {
			Logger.printStackTrace("HTTP Request Failed !",e);
			if (e instanceof TellalinException) {
				throw ((TellalinException) e);
			}
			throw new TellalinException(ErrorCode.ERROR_UNKNOWN.toString());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Logger.printStackTrace(e);
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

	}

	/**
	 * @return the trimmed value URL-encoded, or an empty string for an empty value
	 */
	public static String urlEncode(String value) {

		// Shares appendParam's rules but returns the text. For example, "null" or "  " gives "",
		// and " x y " gives "x+y". Failures are logged and give "".
		try {
			return (SdkUtils.isNotEmpty(value) ? URLEncoder.encode(value.trim(),
					"UTF-8") : "");
		} catch (Throwable t) {
			Logger.printStackTrace("Could not encode " + value, t);
		}

		return "";
	}

	/**
	 * Lines are rejoined with "\n" and the result is trimmed, so CRLF endings become LF, outer
	 * whitespace is lost and an empty body gives "". Closing the reader also closes the stream, so
	 * the caller's later close in its finally is a second close.
	 */
	private static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String read = br.readLine();

		while (read != null) {
			sb.append(read).append("\n");
			read = br.readLine();
		}

		br.close();
		return sb.toString().trim();
	}
}
