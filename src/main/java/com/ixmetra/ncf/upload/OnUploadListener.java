/*
 * Callbacks for a batch upload: per-thread progress, finish counts, interruptions, and the final
 * all-success or failure result.
 */
package com.ixmetra.ncf.upload;

import java.util.List;

public interface OnUploadListener {
	void onThreadProgressChange(int pos, int percent);
	void onAllSuccess(List<String> urls);
	void onAllFailed();
	void onThreadFinish(int index, int total, int finished);
	void onThreadInterrupted(int index);
}
