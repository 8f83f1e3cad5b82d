package com.peltevia.student.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, JSON body) and its response (code, body).
 */
public class OKHTTPLogInterceptor implements Interceptor {

	private static final String TAG = "OKHTTP";

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Log.d(TAG, request.method() + " " + request.url() + " " + bodyText(request.body()));
		Response response = chain.proceed(request);
		// peekBody reads a copy, so the response goes on unread.
		Log.d(TAG, response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
		return response;
	}

	/** Uploads are not logged: their body is a file. */
	private static String bodyText(RequestBody body) throws IOException {
		if (body instanceof MultipartBody) {
			return "";
		}
		Buffer buffer = new Buffer();
		body.writeTo(buffer);
		return buffer.readUtf8();
	}
}
