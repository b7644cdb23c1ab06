/*
 * Deferred task that, when run, delivers onStarted to the ReflectiveMediaPlayer it holds.
 */
package com.uc.media.impl;

final class SeekCompleteRunnable implements Runnable {
	private final ReflectiveMediaPlayer owner;
	SeekCompleteRunnable(ReflectiveMediaPlayer owner) {this.owner = owner;}

	@Override
	public final void run() {owner.onStarted(owner);}
}
