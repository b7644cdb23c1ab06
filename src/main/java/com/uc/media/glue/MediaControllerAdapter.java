/*
 * Wraps an SDK MediaController so it can serve as a MediaRenderer: view, overlay and extra-view
 * requests and outgoing events are forwarded to the controller, while setListener installs a
 * bridge that relays the controller's surface changes, commands and notifications to the given
 * listener.
 */
package com.uc.media.glue;

import android.view.Surface;
import android.view.View;

import com.uc.media.MediaRenderer;
import com.uc.webview.export.media.MediaController;

final class MediaControllerAdapter implements MediaRenderer {
	private MediaController controller;

	MediaControllerAdapter(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public final View getView() {
		return controller.asView();
	}

	@Override
	public final void sendEvent(String name, long arg1, long arg2, Object arg3) {
		controller.onMessage(name, arg1, arg2, arg3);
	}

	@Override
	public final void setListener(final MediaRendererListener listener) {
		// Each call installs a new bridge that captures this listener, and whatever the listener's
		// invoke returns is handed back to the controller as the command's result.
		controller.setMediaPlayerControl(new MediaController.MediaPlayerControl() {
			@Override
			public final void setSurface(Surface surface) {
				listener.onSurfaceChanged(surface);
			}

			@Override
			public final Object execute(String name, int arg1, int arg2, Object arg3) {
				return listener.invoke(name, arg1, arg2, arg3);
			}

			@Override
			public final void notify(String name, long arg1, long arg2, Object arg3) {
				listener.onEvent(name, arg1, arg2, arg3);
			}
		});
	}

	@Override
	public final View getOverlayView() {
		return controller.getSuperToolbar();
	}

	@Override
	public final View createView(int type, Object extra) {
		return controller.getExtendView(type, extra);
	}
}
