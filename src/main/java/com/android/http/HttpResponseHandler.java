package com.android.http;

import org.apache.http.Header;

/**
 * Callback contract for HttpFastClient. It passes null for headers, and null for the body on
 * failure.
 */
public abstract class HttpResponseHandler {
	// Callbacks to be overridden, typically anonymously
	/**
	 * Fired when the request is started, override to handle in your own code
	 */
	public abstract void onStart();

	/**
	 * Fired when the request is finished and its connection is closed,
	 * override to handle in your own code
	 */
	public abstract void onFinish();

	/**
	 * Fired when a request returns successfully, override to handle in your own
	 * code
	 * 
	 * @param statusCode
	 *            the status code passed by the client
	 * @param headers
	 *            return headers, if any
	 * @param responseBody
	 *            the body of the HTTP response from the server
	 */
	public abstract void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody);

	/**
	 * Fired when a request fails and needs to be retried, override to handle in
	 * your own code
	 */
	public abstract void onRetry();

	/**
	 * Fired when a request fails, override to handle in your own code
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param responseBody
	 *            the response body, if any
	 * @param error
	 *            the underlying cause of the failure
	 */
	public abstract void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error);

	/**
	 * Override to handle in your own code
	 * 
	 * @param bytesWritten
	 *            the number of bytes read from the response so far
	 * @param totalSize
	 *            the content length of the response
	 */
	public abstract void onProgress(int bytesWritten, int totalSize);

	/** The client this handler was last handed to; set when that client starts the request. */
	HttpFastClient client;

	/**
	 * Acts on the HttpFastClient this handler was handed to. It does nothing if no client has
	 * started a request with it yet.
	 */
	public void sendRetryMessage() {
		if(client!=null){
			client.sendRetryMessage();
		}
	}
	
	/**
	 * Disconnects that client and calls onFailure with the given code; no retry counting takes
	 * place.
	 */
	public void sendFailureMessage(int errorCode, Throwable e) {
		if(client!=null){
			client.sendFailureMessage(errorCode, e);
		}
	}
	
	
}
