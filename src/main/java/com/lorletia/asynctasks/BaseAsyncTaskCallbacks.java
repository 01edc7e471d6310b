/*
 * Callback contract that delivers either a request's result or its failure message.
 */
package com.lorletia.asynctasks;

public interface BaseAsyncTaskCallbacks {
	void onGetAsyncTaskResult(int requestCode, int result, BaseAsyncTaskModel obj);
	void onFailResponse(String details);
}
