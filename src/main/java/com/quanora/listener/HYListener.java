/*
 * Generic callback that carries a typed result on success, or an ErrorInfo with a code and message
 * on failure.
 */
package com.quanora.listener;

import com.quanora.model.ErrorInfo;

public interface HYListener<T> {
	void onSuccess(T data);

	void onFailed(ErrorInfo errorInfo);
}
