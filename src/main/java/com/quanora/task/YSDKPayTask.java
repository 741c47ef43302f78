/*
 * Confirms a payment with the server and keeps polling until the reply settles. Each doRequest
 * call builds a fresh AsyTask, and a reply that is neither empty nor "success" schedules another
 * doRequest on the Handler. requestCount limits the retries to maxCount. maxCount also chooses the
 * mode: below 7, polls are 2 seconds apart and an insufficient-balance reply ends at once; from 7
 * up, polls are 15 seconds apart and that reply is retried like any other.
 */
package com.quanora.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quanora.listener.HYListener;
import com.quanora.model.ErrorInfo;
import com.quanora.tools.DialogUtil;
import com.quanora.tools.HLog;
import com.quanora.tools.JsonParse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class YSDKPayTask {

	private static final String URL_PAY_DEBUG = "";
	private static final String URL_PAY = "";
	private Context context;
	private AsyTask task;
	private int maxCount = 5;
	private int requestCount = 0;
	/**
	 * new Handler() binds to the constructing thread's Looper, and the scheduled retries run on
	 * that thread.
	 */
	private Handler handler = new Handler();
	private ProgressDialog progressDialog;

	private YSDKPayTask(Context context, int maxCount) {
		this.context = context;
		this.maxCount = maxCount;
	}

	public static YSDKPayTask newInstance(Context context, int maxCount) {
		return new YSDKPayTask(context, maxCount);
	}

	/**
	 * Retries call this again with isShow false. The dialog from the first call stays up across
	 * retries, and dismissing it cancels the current task and any pending retry.
	 */
	public void doRequest(final boolean isDebug, boolean isShow,
			final ArrayList<NameValuePair> list,
			final HYListener<Bundle> callBack) {
		// A new AsyTask on every call, since one that has run cannot be executed again.
		task = AsyTask.newInstance();
		if (isShow) {
			progressDialog = DialogUtil.showProgress(context, "正在确认支付..",
					new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							doCancel();
						}
					});
		}
		task.doPost(getUrl(isDebug), list, new HttpCallBack() {
			@Override
			public void onResponse(String response) {
				HLog.e("确认支付结果:" + response);
				String result = JsonParse.parsePay(response);
				// An empty parse result is treated as a final failure with code -100300.
				if (TextUtils.isEmpty(result)) {
					DialogUtil.dismiss(progressDialog);
					callBack.onFailed(new ErrorInfo(-100300, "支付失败"));
				} else if ("success".equalsIgnoreCase(result)) {
					DialogUtil.dismiss(progressDialog);
					callBack.onSuccess(null);
				} else {
					int errorCode = JsonParse.parseErrorCode(response);
					String msg = JsonParse.parseErrorMsg(response);

					// With maxCount 5, error 1004 fails at once with -100400. With maxCount 10,
					// the same reply goes on to the retry branch.
					if (maxCount < 7 && (errorCode == 1004 || "余额不足".equalsIgnoreCase(msg))) {
						DialogUtil.dismiss(progressDialog);
						callBack.onFailed(new ErrorInfo(-100400, "余额不足"));
						return;
					}
					// requestCount only grows here. With maxCount 5, up to 5 retries follow the
					// first request, so there are 6 posts before -100300 is reported.
					if (requestCount < maxCount) {
						HLog.e("tag", "次数:" + requestCount);
						requestCount++;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								doRequest(isDebug, false, list, callBack);
							}
						}, getTime());
						HLog.e("tag", "间隔:" + getTime());
					} else {
						DialogUtil.dismiss(progressDialog);
						callBack.onFailed(new ErrorInfo(-100300, "支付失败"));
					}
				}
			}

			// Left empty, so a request cancelled by dismissing the dialog reports nothing to
			// callBack.
			@Override
			public void onCancel() {

			}
		});
	}

	public boolean doCancel() {
		// Pending retries are removed before the running task is cancelled, so no new request
		// starts afterwards. Returns false when no task was ever created.
		handler.removeCallbacksAndMessages(null);
		if (task != null) {
			return task.cancel(true);
		}
		return false;
	}

	private String getUrl(boolean isDebug) {
		if (isDebug) {
			return URL_PAY_DEBUG;
		}
		return URL_PAY;
	}

	private long getTime() {
		// Delay before the next retry: 15 s when maxCount is 7 or more, otherwise 2 s.
		if (maxCount >= 7) {
			return 15000;
		} else {
			return 2000;
		}
	}
}
