/*
 * Callbacks for one upload thread: finished with a name, interrupted, or progress percent.
 */
package com.ixmetra.ncf.upload;

public interface OnThreadResultListener {
	void onFinish(String url);
	void onInterrupted();
	void onProgressChange(int percent);
}
