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
	private MsePlayerCore core = null;
	private boolean prepared = false;
	private boolean seekPending = false;
	private boolean dataPending = false;
	
	private MediaDrmBridge drmBridge = null;
	private MediaCrypto mediaCrypto = null;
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
		if ("ro.instance.decode_video_use_mediacodec".equals(key)) {
			final boolean hwAccelerated = core != null && core.videoDecoder != null && core.videoDecoder.isMediaCodec();
			return hwAccelerated ? "1" : "0";
		} else if ("ro.instance.datasouce_video_codec_name".equals(key)) {
			if (core != null && core.demuxerConfig.videoEnable()) {
				final DecoderConfig.VideoCodec videoCodec = DecoderConfig.VideoCodec.getCodecFromInt(core.demuxerConfig.mVideoConfig.mVideoCodec);
				switch (videoCodec) {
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
				final DecoderConfig.AudioCodec audioCodec = DecoderConfig.AudioCodec.getCodecFromInt(core.demuxerConfig.mAudioConfig.mAudioCodec);
				switch (audioCodec) {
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
		// An update config keeps the running core and is queued in pendingConfigs; seekTo applies
		// only the newest queued one. A fresh config instead tears the core down and rebuilds it.
		if (config.mIsUpdate) {
			super.setDemuxerConfig(config);
			if (core != null) {
				core.pendingConfigs.add(config);
			}
			return;
		}
		
		if (core != null) {
			reset();
			state = MediaPlayerState.INITIALIZED;
		}
		
		super.setDemuxerConfig(config);
		
		if (state == MediaPlayerState.STARTED && surface != null) {
			ensurePlayer();
			if (core != null) {
				core.initDecoders();
			}
			refreshRendering();
		}
	}
	
	public void enableRendering() {
		if (renderEnabled) {
			return;
		}
		renderEnabled = true;
		if (core != null) {
			core.enableRendering();
		}
	}
	
	/*
	 * 设置mediaCrypto, 创建mediacodec时使用
	 */
	public void setMediaCrypto(MediaCrypto mediaCrypto) {
		this.mediaCrypto = mediaCrypto;
		if (core != null) {
			core.setMediaCrypto(mediaCrypto);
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
				if (data.isAudioData()) {
					core.audioDataQueue.add(data);
					core.audioDataBytes += (long) data.size();
					if (core.audioInputWaiting) {
						core.audioInputWaiting = false;
						core.feedAudioInput();
					}
				} else {
					if (core.skipNonKeyFrames) {
						// after a seek, video must restart from a key frame
						if (!data.isKeyFrame() && core.videoDataQueue.size() == 0 && !data.isConfigChanged()) {
							core.videoTimestampMs = data.timestamp / 1000L;
							core.recycleData(data);
							dropped = true;
						} else {
							// The first accepted frame ends skipping, so later non-key frames in
							// the same run are queued normally.
							core.skipNonKeyFrames = false;
						}
					}
					if (!dropped) {
						core.videoDataQueue.add(data);
						core.videoDataBytes += (long) data.size();
						// A resume deferred by seekTo happens only once video data arrives after
						// the flush.
						if (core.pendingResume) {
							core.resume(core.resumeFromSeek);
							core.pendingResume = false;
						}
						if (core.videoInputWaiting) {
							core.videoInputWaiting = false;
							core.feedVideoInput();
						}
					}
				}
				if (!dropped && core.statisticsEnabled) {
					core.receivedBytes += (long) data.size();
					// Statistics are reported at most about every 200 ms of wall time.
					if (System.currentTimeMillis() - core.lastStatisticsTime > 200L) {
						core.reportStatistics();
					}
				}
				core.onDataReceived();
			} else {
				// Data arriving before a core exists is not queued; the flag makes ensurePlayer
				// notify event 3 once the core is built.
				dataPending = true;
			}
		}
		return super.onDemuxerData(data);
	}

	@Override
	public void prepareAsync() {
		if (demuxerConfig == null) {
			return;
		}
		
		super.prepareAsync();

		ensurePlayer();
	}

	@Override
	protected void onStart() {
		if (core == null || core.isPlaying()) {
			return;
		}
		
		core.start();
		super.onStart();
	}

	@Override
	public boolean stop() {
		if (!super.stop()) {
			return false;
		}
		
		if (core != null) {
			core.mHandler.removeMessages(4);
			core.playerState = MediaPlayerState.STOPPED.value;
			core.pendingResume = false;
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
		
		destroyPlayer();
		mCurrentPosition = 0;
		prepared = false;
		demuxerConfig = null;
		
		// Returns false even after a successful reset, so callers cannot tell success from refusal
		// by this value.
		return false;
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
				final boolean playing = core.isPlaying();
				if (playing) {
					core.pause();
				}
				// Decoders are flushed before queues and handler messages are cleared, so no stale
				// output or delayed callback from the old position survives the seek.
				core.flushDecoders();
				core.audioOutputBuffers.clear();
				core.videoOutputBuffers.clear();
				// apply the latest updated config
				final DemuxerConfig latestConfig = core.pendingConfigs.peekLast();
				if (latestConfig != null) {
					core.demuxerConfig = latestConfig;
				}
				core.pendingConfigs.clear();
				core.mHandler.removeCallbacksAndMessages(null);
				core.audioInputState = 1;
				core.videoInputState = 1;
				core.audioDataQueue.clear();
				core.audioDataBytes = 0L;
				core.audioPendingQueue.clear();
				core.videoDataQueue.clear();
				core.videoDataBytes = 0L;
				core.videoPendingQueue.clear();
				// Video restarts from a key frame; see onDemuxerData.
				core.skipNonKeyFrames = true;
				final long position = msec;
				core.currentPosition = position;
				core.videoTimestampMs = position;
				core.seekStartTime = System.currentTimeMillis();
				core.resumeFromSeek = true;
				core.afterSeek = true;
				core.seekPosition = position;
				if (core.videoDecoder != null) {
					core.videoDecoder.resetPosition(msec);
				}
				if (core.audioDecoder != null) {
					core.audioDecoder.resetPosition(msec);
				}
				// When playback was running, resume waits for new video data, with message 4 sent
				// after 600 ms as a delayed path.
				if (playing) {
					core.mHandler.sendEmptyMessageDelayed(4, 600L);
					core.pendingResume = true;
				}
				onSeekReady();
			} else {
				// Without a core the position is kept in mCurrentPosition and applied via
				// setInitialPosition when ensurePlayer builds one.
				seekPending = true;
			}
		} catch (Throwable err) {
			err.printStackTrace();
		}
		
		// Seek completion is reported synchronously even if the core work threw.
		postEvent(66, msec, 0);
		listener.onSeekComplete();
		
		return true;
	}
	
	@Override
	public boolean pause() {
		if (!super.pause()) {
			return false;
		}
		
		onPause();
		
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (core != null && core.isPlaying()) {
			core.pause();
		}
	}

	@Override
	protected boolean isPlayingInternal() {
		return (core != null) ? core.isPlaying() : false;
	}
	
	@Override
	protected int getPositionInternal() {
		return core != null ? (int)core.currentPosition : mCurrentPosition;
	}

	@Override
	protected void onSetSurface(final Surface s) {
		// Setting the same surface again, or null twice, is a no-op.
		if ((surface == null && s == null)
				|| (surface != null && surface.equals(s))) {
			return;
		}
		
		super.onSetSurface(s);
		
		if (core != null && core.isVideoDecoderCreated()) {
			// With codec version 1 the existing decoder is redirected to the new surface;
			// otherwise the video decoder is released and rebuilt below. A null surface does not
			// overwrite core.mSurface on that path.
			final boolean codecVersion1 = core.mCodecVersion == 1;
			if (codecVersion1) {
				if (s != null) {
					core.mSurface = s;
				}
				if (core.videoDecoder != null) {
					core.videoDecoder.setOutputSurface(s);
				}
				surface = s;
				refreshRendering();
				return;
			} else {
				if (core.isVideoDecoderCreated()) {
					core.releaseVideoDecoder();
				}
			}
		}

		surface = s;

		if (surface != null) {
			ensurePlayer();
			
			if (core != null) {
				core.initDecoders();
			}
			refreshRendering();	
		}
	}

	private void destroyPlayer() {
		if (core == null) {
			return;
		}
		
		// Position is captured before destroying the core so getPositionInternal keeps reporting
		// it afterwards.
		mCurrentPosition = getPositionInternal();
		core.destroy();
		core = null;
	}

	private void ensurePlayer() {
		if (demuxerConfig == null) {
			return;
		}
		
		// With video, the core is built even without a surface, but the surface is attached only
		// once and only if the video decoder does not exist yet. Without video, an existing core
		// is left as is.
		if (demuxerConfig.videoEnable()) {
			if (core == null) {
				core = new MsePlayerCore(listener, demuxerConfig, mediaCrypto, getWantedDecoderType());
				applyVolume();
				if (seekPending) {
					core.setInitialPosition(mCurrentPosition);
				}
				if (renderEnabled) {
					core.enableRendering();
				}
				if (dataPending) {
					dataPending = false;
					eventSink.notifyEvent(getID(), 3, mCurrentPosition, null);
				}
			}
			if (surface == null || core.isVideoDecoderCreated()) {
				return;
			}
			core.setSurface(surface);
		} else {
			if (core != null) {
				return;
			}
			core = new MsePlayerCore(listener, demuxerConfig, mediaCrypto, getWantedDecoderType());
			applyVolume();
			if (seekPending) {
				core.setInitialPosition(mCurrentPosition);
			}
			if (renderEnabled) {
				core.enableRendering();
			}
			if (dataPending) {
				dataPending = false;
				eventSink.notifyEvent(getID(), 3, mCurrentPosition, null);
			}
		}
		
		if (core != null) {
			mLogTag = MediaConstants.LOG_TAG + mBrief + " " + core.getDescription();
		}
		
		// A core rebuilt after the player was marked prepared reports event 3 again with the
		// current position.
		if (prepared) {
			eventSink.notifyEvent(getID(), 3, mCurrentPosition, null);
		}
	}

	private MsePlayerCore.PlayerListener listener = new MsePlayerCore.PlayerListener() {

		@Override
		public void onCompletion() {
			eventSink.notifyCompletion(getID());
		}

		@Override
		public void onSeekComplete() {
			getHandler().obtainMessage(4).sendToTarget();
		}
		
		// Any core error destroys the core before the error is forwarded, so later calls see core
		// == null.
		@Override
		public void onError(int what, int extra) {
			destroyPlayer();
			eventSink.notifyError(getID(), what, extra);
		}

		@Override
		public void onInfo(int what, int extra) {
			eventSink.notifyInfo(getID(), what, extra, 0L, null, null);
		}

		@Override
		public void onMessage(int type, int arg1, Object obj) {
			postEvent(type, arg1, obj);
		}
		
	};
	
	/**
	 * Returns -1 when the option is absent, empty or not an integer.
	 */
	private int getWantedDecoderType() {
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
	protected void onMuteChanged(boolean mute) {
		super.onMuteChanged(mute);
		applyVolume();
	}

	private void applyVolume() {
		// Volume and mute are stored by the base class and re-applied here, including when a new
		// core is created.
		if (core == null) {
			return;
		}
		core.setMuted(muted);
		core.setVolume(mLeftVolume, mRightVolume);
	}
}
