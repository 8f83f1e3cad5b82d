/*
 * Rx Subscriber that turns a request error into one user-facing message for
 * OnHttpCallBack.onFailed. onError sorts the error by type and HTTP status. onNext and onCompleted
 * are empty, so this class only reports failures.
 */
package com.peltevia.student.net;

import android.content.Context;

import com.peltevia.student.utils.DialogUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 统一处理网络异常
 */
public class ResultSubscriber<T> extends Subscriber<T> {

	OnHttpCallBack callBack;
	Context context;

	public ResultSubscriber(OnHttpCallBack callBack, Context context) {
		this.callBack = callBack;
		this.context = context;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		if (e instanceof HttpException) {
			HttpException exception = (HttpException) e;
			int code = exception.code();
			// For 500 and 404 the error body is read as JSON, e.g. {"meta":{"message":"..."}}, and
			// meta.message becomes the failure text. An unreadable body or one without that shape
			// falls back to 服务器出错.
			if (code == 500 || code == 404) {
				try {
					String result = exception.response().errorBody().string();
					JSONObject jsonObject = new JSONObject(result);
					String header = jsonObject.getJSONObject("meta").getString("message");
					callBack.onFailed(header);
				} catch (IOException e1) {
					e1.printStackTrace();
					callBack.onFailed("服务器出错");
				} catch (JSONException e1) {
					e1.printStackTrace();
					callBack.onFailed("服务器出错");
				}
			} else if (code == 401) {
				// A 401 opens the login dialog with the Context given at construction, and still
				// reports a failure to the callback.
				DialogUtils.loginPassDialog(context);
				callBack.onFailed("你的账号在其他地方登录了，请重新登录");
			} else {
				callBack.onFailed("访问失败，请稍后重试");
			}
		} else if (e instanceof ConnectException) {
			callBack.onFailed("网络断开,请打开网络!");
		} else if (e instanceof SocketTimeoutException) {
			callBack.onFailed("网络连接超时!!");
		} else if (e instanceof DataThrowable) {
			// A DataThrowable message is shown exactly as given.
			callBack.onFailed(e.getMessage());
		} else if (e instanceof UnknownHostException) {
			// Same text as for ConnectException, since both mean the server could not be reached.
			callBack.onFailed("网络断开,请打开网络!");
		} else {
			callBack.onFailed("发生未知错误");
		}
	}

	@Override
	public void onNext(T t) {

	}
}
