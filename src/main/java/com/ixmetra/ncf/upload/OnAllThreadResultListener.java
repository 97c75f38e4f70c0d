/*
 * Callbacks reporting whether a whole group of threads succeeded or failed.
 */
package com.ixmetra.ncf.upload;

public interface OnAllThreadResultListener {
	void onSuccess();
	void onFailed();
}
