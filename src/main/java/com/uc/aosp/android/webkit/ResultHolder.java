package com.uc.aosp.android.webkit;

/**
 * ResultHolder, ResultCallback about the Dialog ,return by use
 **/
public class ResultHolder {
	/**
	 * Holds the last outcome; each reject or confirm call notifies the callback again.
	 */
	public boolean accepted;
	private final ResultCallback callback;

	/**
	 * Signal the resumption of this dialog's invoker that the result of the
	 * dialog invocation is false
	 * 对话框调用者对话框调用结果为false
	 */
	public final void reject() {
		this.accepted = false;
		notifyCallback();
	}

	/**
	 * Signal the resumption of this dialog's invoker that the result of the
	 * dialog invocation is true
	 *
	 * 对话框调用者对话框调用结果为true
	 */
	public final void confirm() {
		this.accepted = true;
		notifyCallback();
	}

	public ResultHolder(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * The callback must be non-null, or either outcome throws.
	 */
	private final void notifyCallback() {
		this.callback.onResult();
	}

	public interface ResultCallback {
		void onResult();
	}
}
