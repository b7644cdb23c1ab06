/*
 * Plays media by driving an MsePlayerCore with demuxer configs and demuxed packets that the caller
 * pushes in, layered over the base player's state machine. The core is built lazily by
 * ensurePlayer once a config exists. A video config also needs an attached surface before the
 * surface is handed to the core, while an audio-only config builds the core right away. Requests
 * made while no core exists (seek, rendering, data arrival) are recorded in flags and replayed
 * when one is built. DRM calls forward to a MediaDrmBridge and expect createMediaDrmBridge to have
 * run first.
 */
package com.uc.apollo.media.impl;

import android.media.MediaCrypto;
import android.text.TextUtils;
import android.view.Surface;

import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;
import com.uc.apollo.media.impl.mse.DecoderConfig;
import com.uc.apollo.media.impl.mse.MsePlayerCore;

import java.util.HashMap;

public class MseMediaPlayer extends AbstractMediaPlayer {
	/**
	 * Null until ensurePlayer builds it and again after destroyPlayer, so nearly every method
	 * checks it before use.
	 */
	private MsePlayerCore core = null;
	private boolean prepared = false;
	private boolean seekPending = false;
	/**
	 * Set when a packet arrives with no core. ensurePlayer then posts event 3 once and clears it.
	 */
	private boolean dataPending = false;
	
	private MediaDrmBridge drmBridge = null;
	private MediaCrypto mediaCrypto = null;
	/**
	 * One-shot flag. A core built later receives markPrepared from ensurePlayer if this is already
	 * true.
	 */
	private boolean renderEnabled = false;

	static MseMediaPlayer create(int id) {
		return new MseMediaPlayer(id);
	}

	@Override
	public int getType() {
		// MSE player type
		return 6;
	}
	
	private MseMediaPlayer(int id) {
		super(id, MediaConstants.LOG_TAG, "MediaPlayerMSE");
	}
	
	@Override
	public String getOption(String key) {
		// Reports "1" only when a core exists and its video decoder is MediaCodec-backed, and "0"
		// otherwise, including before any core exists.
		if ("ro.instance.decode_video_use_mediacodec".equals(key)) {
			final boolean hwAccelerated = core != null && core.videoDecoder != null && core.videoDecoder.isMediaCodec();
			return hwAccelerated ? "1" : "0";
		} else if ("ro.instance.datasouce_video_codec_name".equals(key)) {
			if (core != null && core.demuxerConfig.videoEnable()) {
				// Unknown codecs, a missing core or a disabled video track all fall through to the
				// empty string.
				switch (DecoderConfig.VideoCodec.getCodecFromInt(core.demuxerConfig.mVideoConfig.mVideoCodec)) {
				case kCodecH264:
					return "h264";
				case kCodecVP8:
					return "vp8";
				case kCodecVP9:
					return "vp9";
				case kCodecMPEG4:
					return "mpeg4";
				default:
					;
				}
			}
			return "";
		} else if ("ro.instance.datasouce_audio_codec_name".equals(key)) {
			if (core != null && core.demuxerConfig.audioEnable()) {
				// Both AMR variants map to "amr" and every listed PCM variant maps to "pcm".
				switch (DecoderConfig.AudioCodec.getCodecFromInt(core.demuxerConfig.mAudioConfig.mAudioCodec)) {
				case kCodecMP3:
					return "mp3";
				case kCodecVorbis:
					return "vorbis";
				case kCodecOpus:
					return "opus";
				case kCodecAAC:
					return "aac";
				case kCodecAMR_NB:
				case kCodecAMR_WB:
					return "amr";
				case kCodecGSM_MS:
					return "gsm";
				case kCodecPCM:
				case kCodecPCM_S16BE:
				case kCodecPCM_S24BE:
				case kCodecPCM_ALAW:
				case kCodecPCM_MULAW:
					return "pcm";
				case kCodecFLAC:
					return "flac";
				default:
					;
				}
			}
			return "";
		} else {
			return super.getOption(key);
		}
	}

	@Override
	public void setDemuxerConfig(DemuxerConfig config) {
		// Update configs keep the current core. They are queued in pendingConfigs, and seekTo
		// later adopts only the newest one.
		if (config.mIsUpdate) {
			super.setDemuxerConfig(config);
			if (core != null) {
				core.pendingConfigs.add(config);
			}
			return;
		}
		
		// A full config replaces any existing core. reset destroys it and clears demuxerConfig,
		// and the state goes back to INITIALIZED before the base stores the new config.
		if (core != null) {
			reset();
			setState(MediaPlayerState.INITIALIZED);
		}
		
		super.setDemuxerConfig(config);
		
		// If playback was already started with a surface, the core and decoders are rebuilt at
		// once, so no new prepare call is needed.
		if (mState == MediaPlayerState.STARTED && surface != null) {
			ensurePlayer();
			if (core != null) {
				core.initDecoders();
			}
			onSurfaceUpdated();
		}
	}
	
	public void enableRendering() {
		// Repeated calls do nothing. Without a core, the flag alone carries the request to the
		// next core.
		if (renderEnabled) {
			return;
		}
		renderEnabled = true;
		if (core != null) {
			core.markPrepared();
		}
	}
	
	/*
	 * 设置mediaCrypto, 创建mediacodec时使用
	 */
	public void setMediaCrypto(MediaCrypto mediaCrypto) {
		// Also stored so that cores built later get it through their constructor.
		this.mediaCrypto = mediaCrypto;
		if (core != null) {
			core.setCrypto(mediaCrypto);
		}
	}
	
	@Override
	public void createMediaDrmBridge(byte[] schemeUUID, String listener_id) {
		drmBridge = MediaDrmBridge.create(schemeUUID, listener_id, MseMediaPlayer.this);
	}

	@Override
	public boolean setServerCertificate(byte[] cert) {
		return drmBridge.setServerCertificate(cert);
	}

	@Override
	public void createSession(byte[] initData, String mime, String[] optionalParameters, long requestId) {
		final MediaDrmBridge bridge = drmBridge;
		// optional parameters are given as alternating keys and values
		HashMap<String, String> parameters = new HashMap<>();
		if (optionalParameters != null) {
			if (optionalParameters.length % 2 != 0) {
				throw new IllegalArgumentException("Additional data array doesn't have equal keys/values");
			}
			for (int i = 0; i < optionalParameters.length; i += 2) {
				parameters.put(optionalParameters[i], optionalParameters[i + 1]);
			}
		}
		bridge.createSession(initData, mime, parameters, requestId);
	}
	
	@Override
	public void closeSession(byte[] sessionId, long requestId) {
		drmBridge.closeSession(sessionId, requestId);
	}
	
	@Override
	public void updateSession(byte[] mSessionId, byte[] data, long requestId) {
		drmBridge.updateSession(mSessionId, data, requestId);
	}
	
	@Override
	public void drmDestroy() {
		// The listener id is cleared even when there is no MediaDrm and release is skipped.
		drmBridge.listenerId = 0L;
		if (drmBridge.mediaDrm != null) {
			drmBridge.release();
		}
	}
	
	@Override
	public void resetDeviceCredentials() {
		drmBridge.resetDeviceCredentials();
	}
	
	@Override
	public void processProvisionResponse(boolean success, byte[] response) {
		drmBridge.processProvisionResponse(success, response);
	}
	
	@Override
	public String getSecurityLevel() {
		// Null when no MediaDrm exists or the bridge is not ready.
		if (drmBridge.mediaDrm != null && drmBridge.isReady()) {
			return drmBridge.mediaDrm.getPropertyString("securityLevel");
		} else {
			return null;
		}
	}
	
	@Override
	public boolean onDemuxerData(DemuxerData data) {
		if (data != null) {
			if (core != null) {
				boolean dropped = false;
				// Audio packets are always queued. If the audio feed had reached EOS, new data
				// clears the flag and reschedules feeding.
				if (data.isAudioData()) {
					core.audioQueue.add(data);
					core.audioBufferedBytes += (long) data.size();
					if (core.audioEos) {
						core.audioEos = false;
						core.scheduleAudioFeed();
					}
				} else {
					if (core.waitingForKeyFrame) {
						// after a seek, video must restart from a key frame
						if (!data.isKeyFrame() && core.videoQueue.size() == 0 && !data.isConfigChanged()) {
							core.videoClock = data.timestamp / 1000L;
							dropped = true;
						} else {
							core.waitingForKeyFrame = false;
						}
					}
					if (!dropped) {
						core.videoQueue.add(data);
						core.videoBufferedBytes += (long) data.size();
						// stalled is set by seekTo while playing. The first accepted video packet
						// resumes decoding, passing reseekPending.
						if (core.stalled) {
							core.resumeDecoding(core.reseekPending);
							core.stalled = false;
						}
						if (core.videoEos) {
							core.videoEos = false;
							core.scheduleVideoFeed();
						}
					}
				}
				// Dropped packets are not counted, and the buffer percent is recomputed only when
				// more than 200 ms have passed since lastSpeedReportTime.
				if (!dropped && core.isBuffering) {
					core.bytesReceived += (long) data.size();
					if (System.currentTimeMillis() - core.lastSpeedReportTime > 200L) {
						core.updateBufferPercent();
					}
				}
				core.adjustBufferLevels();
			} else {
				dataPending = true;
			}
		}
		return super.onDemuxerData(data);
	}

	@Override
	public void prepareAsync() {
		// Without a config the call returns silently, and the base prepare is not run.
		if (demuxerConfig == null) {
			return;
		}
		
		super.prepareAsync();

		ensurePlayer();
	}

	@Override
	protected void startPlayer() {
		// Skips the start when playback is already running or no core exists.
		if (core == null || core.isPlaying()) {
			return;
		}
		
		core.start();
		super.startPlayer();
	}

	@Override
	public boolean stop() {
		if (!super.stop()) {
			return false;
		}
		
		if (core != null) {
			// Drops the delayed message 4 that seekTo may have posted, so it cannot fire after the
			// stop.
			core.mHandler.removeMessages(4);
			core.playerState = MediaPlayerState.STOPPED.value;
			core.stalled = false;
			// Each decoder is stopped in its own try, so an audio failure does not skip the video
			// stop.
			try {
				if (core.audioDecoder != null) {
					core.audioDecoder.stop();
				}
			} catch (Exception err) {
				// ignore
			}
			try {
				if (core.videoDecoder != null) {
					core.videoDecoder.stop();
				}
			} catch (Exception err) {
				// ignore
			}
		}
		return true;
	}

	@Override
	public void release() {
		super.release();
		
		if (core == null) {
			return;
		}

		destroyPlayer();
	}

	@Override
	public boolean reset() {
		if (!super.reset()) {
			return false;
		}
		
		// destroyPlayer saves the position, and the next line then overwrites it with 0.
		destroyPlayer();
		mCurrentPosition = 0;
		prepared = false;
		demuxerConfig = null;
		
		return true;
	}
	
	@Override
	public boolean seekTo(int msec) {
		if (!super.seekTo(msec)) {
			return false;
		}
		
		mCurrentPosition = msec;
		prepared = false;
		
		try {
			if (core != null) {
				// The core is paused before flushing. When it was playing, message 4 is posted
				// after 600 ms and stalled is set, so the next video packet resumes decoding.
				final boolean playing = core.isPlaying();
				if (playing) {
					core.pause();
				}
				core.flushDecoders();
				core.audioSentQueue.clear();
				core.videoSentQueue.clear();
				// apply the latest updated config
				final DemuxerConfig latestConfig = core.pendingConfigs.peekLast();
				if (latestConfig != null) {
					core.demuxerConfig = latestConfig;
				}
				core.pendingConfigs.clear();
				// Scheduled handler work and pending tasks are dropped before the queues are
				// cleared, so none of them act on pre-seek data.
				core.mHandler.removeCallbacksAndMessages(null);
				core.cancelPendingTasks();
				core.audioQueue.clear();
				core.audioBufferedBytes = 0L;
				core.audioRetryQueue.clear();
				core.videoQueue.clear();
				core.videoBufferedBytes = 0L;
				core.videoRetryQueue.clear();
				// Makes onDemuxerData drop non-key video frames until a usable one arrives.
				core.waitingForKeyFrame = true;
				final long position = msec;
				core.setPosition(position);
				core.lastEventTime = System.currentTimeMillis();
				core.reseekPending = true;
				core.isSeeking = true;
				core.lastPosition = position;
				if (core.videoDecoder != null) {
					core.videoDecoder.resetPosition(msec);
				}
				if (core.audioDecoder != null) {
					core.audioDecoder.flush(msec);
				}
				if (playing) {
					core.mHandler.sendEmptyMessageDelayed(4, 600L);
					core.stalled = true;
				}
				onSeekPerformed();
			} else {
				// Without a core the position is kept in mCurrentPosition and applied via
				// setPosition when ensurePlayer builds one.
				seekPending = true;
			}
		} catch (Throwable err) {
			// Failures are only printed, so event 66 and onSeekComplete below are still sent.
			err.printStackTrace();
		}
		
		postEvent(66, msec, 0);
		listener.onSeekComplete();
		
		return true;
	}
	
	@Override
	public boolean pause() {
		if (!super.pause()) {
			return false;
		}
		
		pausePlayer();
		
		return true;
	}

	@Override
	protected void pausePlayer() {
		super.pausePlayer();
		
		if (core != null && core.isPlaying()) {
			core.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		return (core != null) ? core.isPlaying() : false;
	}
	
	@Override
	public int getCurrentPosition() {
		// With a core, the audio clock truncated to int. Without one, the last stored position.
		return core != null ? (int)core.audioClock : mCurrentPosition;
	}

	@Override
	protected void attachSurface(final Surface s) {
		// Does nothing for the same surface or when both are null.
		if ((surface == null && s == null)
				|| (surface != null && surface.equals(s))) {
			return;
		}
		
		super.attachSurface(s);
		
		if (core != null && core.videoDecoder != null) {
			// With codec version 1, the video decoder is redirected to the new surface in place.
			// Otherwise it is released and rebuilt below through ensurePlayer and initDecoders.
			if (core.mCodecVersion == 1) {
				if (s != null) {
					core.mSurface = s;
				}
				if (core.videoDecoder != null) {
					core.videoDecoder.setOutputSurface(s);
				}
				surface = s;
				onSurfaceUpdated();
				return;
			} else {
				if (core.videoDecoder != null) {
					core.releaseVideoDecoder();
				}
			}
		}

		surface = s;

		// A null surface only detaches, and no decoders are rebuilt.
		if (surface != null) {
			ensurePlayer();
			
			if (core != null) {
				core.initDecoders();
			}
			onSurfaceUpdated();	
		}
	}

	private void destroyPlayer() {
		if (core == null) {
			return;
		}
		
		// Position is captured before destroying the core so getCurrentPosition keeps reporting
		// it afterwards.
		mCurrentPosition = getCurrentPosition();
		core.destroy();
		core = null;
	}

	private void ensurePlayer() {
		if (demuxerConfig == null) {
			return;
		}
		
		// For video, the core is built once and receives the surface only when a surface exists
		// and no video decoder has been created yet.
		if (demuxerConfig.videoEnable()) {
			if (core == null) {
				core = new MsePlayerCore(listener, demuxerConfig, mediaCrypto, getWantedDecoderType());
				applyVolume();
				if (seekPending) {
					core.setPosition(mCurrentPosition);
				}
				if (renderEnabled) {
					core.markPrepared();
				}
				if (dataPending) {
					dataPending = false;
					mListener.onEvent(getID(), 3, mCurrentPosition, null);
				}
			}
			if (surface == null || core.videoDecoder != null) {
				return;
			}
			core.setSurface(surface);
		} else {
			// An audio-only config builds the core without waiting for a surface.
			if (core != null) {
				return;
			}
			core = new MsePlayerCore(listener, demuxerConfig, mediaCrypto, getWantedDecoderType());
			applyVolume();
			if (seekPending) {
				core.setPosition(mCurrentPosition);
			}
			if (renderEnabled) {
				core.markPrepared();
			}
			if (dataPending) {
				dataPending = false;
				mListener.onEvent(getID(), 3, mCurrentPosition, null);
			}
		}
		
		if (core != null) {
			// The log tag is rebuilt with the core's codec name.
			mLogTag = MediaConstants.LOG_TAG + mBrief + " " + core.getCodecName();
		}
		
		if (prepared) {
			mListener.onEvent(getID(), 3, mCurrentPosition, null);
		}
	}

	/**
	 * Relays core callbacks to the player's own listener and event queue.
	 */
	private MsePlayerCore.PlayerListener listener = new MsePlayerCore.PlayerListener() {

		@Override
		public void onCompletion() {
			mListener.onCompletion(getID());
		}

		@Override
		public void onSeekComplete() {
			// Seek completion is delivered as message 4 on the player's handler, not handled
			// inline.
			getHandler().obtainMessage(4).sendToTarget();
		}
		
		@Override
		public void onError(int what, int extra) {
			// The core is destroyed first, which saves the position and leaves later calls with a
			// null core. The error is then reported through onSurfaceEvent.
			destroyPlayer();
			mListener.onSurfaceEvent(getID(), what, extra);
		}

		@Override
		public void onInfo(int what, int extra) {
			mListener.onEventWithData(getID(), what, extra, 0L, null, null);
		}

		@Override
		public void onMessage(int type, int arg1, Object obj) {
			postEvent(type, arg1, obj);
		}
		
	};
	
	private int getWantedDecoderType() {
		// The option is parsed as an int. An empty or non-numeric value yields -1.
		final String decoderTypeName = getOption("ro.instance.mse_video_want_decoder_type");
		if (!TextUtils.isEmpty(decoderTypeName)) {
			try {
				return Integer.parseInt(decoderTypeName);
			} catch (NumberFormatException e) {
				// ignore
			}
		}
		return -1;
	}
	
	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		super.setVolume(leftVolume, rightVolume);
		applyVolume();
	}

	@Override
	public void setMuted(boolean mute) {
		super.setMuted(mute);
		applyVolume();
	}

	/**
	 * Runs on every volume or mute change and whenever ensurePlayer builds a core, so a new core
	 * starts with the current settings.
	 */
	private void applyVolume() {
		if (core == null) {
			return;
		}
		core.setMuted(isMuted());
		core.setVolume(getLeftVolume(), getRightVolume());
	}
}
