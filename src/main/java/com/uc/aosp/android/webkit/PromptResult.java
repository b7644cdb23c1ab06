package com.uc.aosp.android.webkit;

public final class PromptResult extends ResultHolder {
	public String text;

	/**
	 * Sets the resulting string from the JavaScript prompt and notifies WebView to resume.
	 * 设置从JavaScript提示中得到的字符串，并且通知webview恢复
	 *
	 * @param result The string typed by the user into the prompt dialog
	 */
	public final void setText(String result) {
		// The text is stored before confirm notifies the callback, so the callback can read it.
		this.text = result;
		confirm();
	}

	public PromptResult(ResultCallback callback) {
		super(callback);
	}
}
