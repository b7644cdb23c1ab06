/*
 * Drives one audio and one video decoder job from queues of demuxed frames, keeps the two tracks
 * roughly in step, and reports progress to a PlayerListener. Frames wait in videoQueue and
 * audioQueue. feedVideo and feedAudio move them into the sent queues as they hand them to a
 * decoder, and rewindQueues can put sent frames back; a frame the decoder asks to retry comes back
 * through a retry queue. Decoder callbacks (onDataReady, scheduleDecodeInput, onDecodeError)
 * update the shared clocks and the waiting and pending flags. Feeding, a 600 ms buffering check
 * and end-of-stream handling run on a Handler bound to the constructing thread's Looper.
 * initDecoders builds decoders only once encrypted content has a crypto and, for video, a surface
 * exists; start or markPrepared then begins feeding, and writeToJson and readFromJson copy the
 * fields under numeric field indices.
 */
package com.uc.apollo.media.impl.mse;

import android.annotation.TargetApi;
import android.media.MediaCrypto;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.media.CodecVersions;
import com.uc.apollo.media.base.MediaBase;
import com.uc.apollo.media.base.VersionPolicy;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;
import com.uc.apollo.media.impl.ApolloLibChecker;
import com.uc.apollo.media.impl.MediaPlayerState;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class MsePlayerCore implements DecoderListener {
	
	private static String BRIEF = MediaBase.LOG_PREFIX + "mse.MediaDM";
	/**
	 * Starts as BRIEF and gets the codec name appended once the constructor has settled the codec
	 * version; readFromJson may overwrite it or set it to null.
	 */
	private String TAG;
	
	/**
	 * Callback sink for the player. This class sends numeric codes through onMessage (86, 56, 52,
	 * 53, 54), onInfo with 901 and 3, onError with extras -111 and -112, and onCompletion from
	 * end-of-stream handling.
	 */
	public static interface PlayerListener {
		public void onMessage(int what, int param1, Object param2);
		public void onCompletion();
		public void onError(int what, int extra);
		public void onInfo(int what, int extra);
		
		public void onSeekComplete();
	}
	
	PlayerListener listener;
	public VideoDecoderJob videoDecoder;
	public AudioDecoderJob audioDecoder;
	private float mLeftVolume;
	private float mRightVolume;
    private boolean muted;

	/**
	 * Set at construction, by destroy and after each new video decoder; rewindQueues and config
	 * changes clear it once the video queue head is a key frame.
	 */
	public boolean waitingForKeyFrame;
	/**
	 * Both levels range 1..3 and are recomputed from queue lengths by adjustBufferLevels; destroy
	 * puts them back to 1.
	 */
	public int videoQueueLevel;
	public int audioQueueLevel;
	/**
	 * Lowered by each frame's size when it is fed and raised again when rewindQueues puts sent
	 * frames back; destroy resets both to 0.
	 */
	public long videoBufferedBytes;
	public long audioBufferedBytes;

	/**
	 * Clocks hold frame timestamps divided by 1000, or the ts of decoder output accepted by
	 * onDataReady; the buffer check treats an unchanged audioClock as a stall.
	 */
	public long audioClock;
	public long videoClock;
	/**
	 * A waiting track was parked by onDataReady because it ran more than 1000 ahead of the other;
	 * its feed method returns at once until scheduleAudioFeed or scheduleVideoFeed clears the
	 * flag.
	 */
	boolean audioWaiting, videoWaiting;
	/**
	 * Written by updateSyncDelay, which floors it at 0.
	 */
	long syncDelay;
	boolean mHasStarted;
	public int playerState;
	/**
	 * True while a frame for that track is with its decoder, so a track has at most one feed in
	 * flight; onDataReady, the retry task, end of stream, decode errors and cancelPendingTasks
	 * clear it.
	 */
	boolean videoInputPending, audioInputPending;
	public boolean isSeeking;
	public boolean stalled;
    public long lastEventTime;
    
    /**
     * Message codes handled by MessageHandler on mHandler's thread.
     */
    static final int MSG_FEED_AUDIO = 1;
    static final int MSG_FEED_VIDEO = 2;
    static final int MSG_EOS = 3;
    static final int MSG_CHECK_BUFFER = 4;

    /**
     * Delayed retry runnables from scheduleDecodeInput, kept so cancelPendingTasks and
     * releaseVideoDecoder can remove them from the handler.
     */
    Runnable pendingAudioTask, pendingVideoTask;
	/**
	 * While set, rewindQueues keeps every queued audio frame; trimSentQueues clears it once any
	 * video frame has been sent.
	 */
	public boolean reseekPending;
	public boolean isBuffering;
	/**
	 * The audioClock value seen at the last buffer check in which it had moved.
	 */
	public long lastPosition;
	
	public int mCodecVersion;
	private String codecVersionString;

	/**
	 * Counts only reset here (when buffering starts); the speed report in updateBufferPercent
	 * divides it by elapsed time.
	 */
	public long bytesReceived;
	long statsStartTime;
	public long lastSpeedReportTime;
	/**
	 * Seeded as 3000 over a count of 1, so the first expected buffering time in
	 * updateBufferPercent is 3000 ms; each finished buffering period adds its time and one count.
	 */
	long totalBufferTime;
	long bufferCount;
	/**
	 * Stretches the expected buffering time; updateBufferPercent adds 0.2 when progress stalls on
	 * a multiple of 20 with no new bytes.
	 */
	float bufferScale;
	int bufferPercent;
    long lastBytesReceived;

    private boolean mIsEncrypted;
    
    private boolean prepared;

    public boolean videoEos;
    public boolean audioEos;

    public Handler mHandler;

    /**
     * Frames not yet fed, in play order; the head is the next frame for its decoder.
     */
    public LinkedList<DemuxerData> videoQueue;
    public LinkedList<DemuxerData> audioQueue;

    /**
     * Frames handed back for another attempt; feeds take from these before the main queues.
     */
    public LinkedList<DemuxerData> videoRetryQueue;
    public LinkedList<DemuxerData> audioRetryQueue;

    /**
     * Frames already fed since the last video key frame, kept so rewindQueues can replay them.
     */
    public LinkedList<DemuxerData> videoSentQueue;
    public LinkedList<DemuxerData> audioSentQueue;

    /**
     * Configs taken one at a time, oldest first, by handleConfigChange when a frame marks a config
     * change.
     */
    public LinkedList<DemuxerConfig> pendingConfigs;
	
	public MsePlayerCore(PlayerListener pl, DemuxerConfig config,
			MediaCrypto crypto, int codecVersion) {
		TAG = BRIEF;
		listener = null;
		videoDecoder = null;
		audioDecoder = null;
		mLeftVolume = 1.0f;
		mRightVolume = 1.0f;
		muted = false;
		waitingForKeyFrame = true;
		videoQueueLevel = 1; // default
		audioQueueLevel = 1; // default
		videoBufferedBytes = 0;
		audioBufferedBytes = 0;
		audioClock = 0;
		videoClock = 0;
		audioWaiting = false;
		videoWaiting = false;
		syncDelay = 0;
		mHasStarted = false;
		playerState = MediaPlayerState.IDLE.value;
		videoInputPending = false;
		audioInputPending = false;
		isSeeking = false;
		stalled = false;
		lastEventTime = 0;
		pendingAudioTask = null;
		pendingVideoTask = null;
		reseekPending = false;
		isBuffering = false;
		lastPosition = 0;
		mCodecVersion = 0;
		codecVersionString = null;
		bytesReceived = 0;
		statsStartTime = 0;
		lastSpeedReportTime = 0;
		// With bufferCount at 1 this gives updateBufferPercent an average of 3000 ms before any
		// buffering has been timed.
		totalBufferTime = 3000;
		bufferCount = 1;
		bufferScale = 1.0f;
		bufferPercent = 0;
		lastBytesReceived = 0;
		mIsEncrypted = false;
		prepared = false;
		videoEos = false;
		audioEos = false;
		// The handler uses the constructing thread's Looper; scheduleAudioFeed and
		// scheduleVideoFeed post to it when called from any other thread.
		mHandler = new MessageHandler(this, Looper.myLooper());
		videoQueue = new LinkedList<DemuxerData>();
		audioQueue = new LinkedList<DemuxerData>();
		videoRetryQueue = new LinkedList<DemuxerData>();
		audioRetryQueue = new LinkedList<DemuxerData>();
		videoSentQueue = new LinkedList<DemuxerData>();
		audioSentQueue = new LinkedList<DemuxerData>();
		pendingConfigs = new LinkedList<DemuxerConfig>();
		audioClock = 0;
		clockBaseTime = System.currentTimeMillis();

		listener = pl;
		demuxerConfig = config;
		mediaCrypto = crypto;

	    int version = demuxerConfig.mCodecVersion;
	    int overriddenVersion = CodecVersions.resolve(codecVersion);
	    // A resolved override wins unless it is -1, in which case the config's version is used;
	    // normalize then yields the final value, and only 1 selects the alternative codec classes,
	    // every other value the android.media ones.
	    mCodecVersion = VersionPolicy.normalize(overriddenVersion != -1 ? overriddenVersion : version);
	    // Version 1 is kept only if the library check passes and its codec reports support; a
	    // false check or any Throwable, not only an Exception, falls back to 0 and leaves
	    // codecVersionString null.
	    if (mCodecVersion == 1) {
            try {
                if (ApolloLibChecker.valid() && com.MelvaLor.Apollo.MediaCodec.isSupported()) {
                    codecVersionString = com.MelvaLor.Apollo.MediaPlayer.getVersionString();
                } else {
                    mCodecVersion = 0;
                }
            } catch (Throwable e) {
                mCodecVersion = 0;
            }
	    }
	    // Tells the listener the final version and version string before any decoder exists.
	    listener.onMessage(86, mCodecVersion, codecVersionString);
        TAG = BRIEF + CodecVersions.name(mCodecVersion);
	}

	// Leaves every field at its default value.
	public MsePlayerCore() {
	}

	public final String getCodecName() {
        return CodecVersions.name(mCodecVersion) + "Codec";
	}

    /**
     * Both clocks get the same value, so the 1000 lead tests in onDataReady see no gap right after
     * a jump.
     */
    public final void setPosition(long position) {
    	audioClock = position;
    	videoClock = audioClock;
    }
    
    public final boolean hasActiveDecoder() {
        return audioDecoder != null || videoDecoder != null;
    }

    /**
     * Always returns true; releaseCodecs also pauses and clears every handler message, so feeding
     * and the buffer check stop until something resumes them.
     */
    public final boolean releaseDecoders() {
        releaseCodecs();
        return true;
    }

    /**
     * Releases the video decoder alone (its surface goes away); audio keeps playing and
     * initDecoders makes a new video decoder for the next surface.
     */
    public final void releaseVideoDecoder() {
        // feedVideo calls videoDecoder with no null check, so queued video feeds and the delayed
        // retry are removed before the reference is dropped.
        mHandler.removeMessages(MSG_FEED_VIDEO);
        if (pendingVideoTask != null) {
            mHandler.removeCallbacks(pendingVideoTask);
            pendingVideoTask = null;
        }
        videoRetryQueue.clear();
        // Cleared so the first feed to the next video decoder passes the gate in feedVideo.
        videoInputPending = false;
        if (videoDecoder != null) {
            try {
                // Any failure in stop, reset or release is swallowed, so the reference is always
                // dropped and a new decoder can be built.
                videoDecoder.stop();
                videoDecoder.reset();
                videoDecoder.release();
            } catch (Exception e) {
                // ignored, the decoder is dropped below
            }
            videoDecoder = null;
        }
    }

    /**
     * Drops whatever both codecs hold (a seek); audio keeps its clock until it is told the new one.
     */
    public final void flushDecoders() {
        // Each codec is flushed with its own clock, cast to int; the null checks let this run with
        // one track or none.
        if (audioDecoder != null) {
            audioDecoder.flush((int) audioClock);
        }
        if (videoDecoder != null) {
            videoDecoder.flush((int) videoClock);
        }
    }
    
    /**
     * Allowed only while no video decoder exists. A null surface still builds audio, while video
     * needs a surface and an enabled video track.
     */
    public final void setSurface(Surface surface) {
        if (videoDecoder != null) {
            throw new IllegalStateException("MediaDecoderManager had opened");
        }
        mSurface = surface;
        // Builds any missing decoder: audio if absent, and video now that a surface is set.
        initDecoders();
    }
    
    /**
     * Clears both pending flags so the next feed call passes its gate; queued MSG_FEED messages
     * are not removed here.
     */
    public void cancelPendingTasks() {
        if (pendingVideoTask != null) {
            mHandler.removeCallbacks(pendingVideoTask);
            pendingVideoTask = null;
        }
        if (pendingAudioTask != null) {
            mHandler.removeCallbacks(pendingAudioTask);
            pendingAudioTask = null;
        }
        videoInputPending = false;
        audioInputPending = false;
    }
    
	public final boolean isPlaying() {
	    return playerState == MediaPlayerState.STARTED.value;
	}

	public final void setVolume(float l, float r) {
		mLeftVolume = l;
		mRightVolume = r;
		applyAudioSettings();
	}
	public final void setMuted(boolean muted) {
	    this.muted = muted;
	    applyAudioSettings();
	}
	/**
	 * Without an audio decoder this does nothing; createAudioDecoder calls it, so volume or mute
	 * set earlier take effect once the decoder exists.
	 */
	private void applyAudioSettings() {
		if (audioDecoder == null) {
			return;
		}
        audioDecoder.setMuted(muted);
        audioDecoder.setVolume(mLeftVolume, mRightVolume);
	}

	/**
	 * Unlike releaseDecoders, this also empties every frame queue and resets byte counts, levels
	 * and the key-frame wait; demuxerConfig, pendingConfigs and the clocks are kept.
	 */
	public final void destroy() {
		this.mHasStarted = false;
		this.playerState = MediaPlayerState.IDLE.value;
		this.audioQueue.clear();
        this.audioRetryQueue.clear();
		this.audioBufferedBytes = 0;
		this.audioSentQueue.clear();
		this.videoQueue.clear();
        this.videoRetryQueue.clear();
		this.videoBufferedBytes = 0;
		this.videoSentQueue.clear();
		this.waitingForKeyFrame = true;
		this.videoQueueLevel = 1;
		this.audioQueueLevel = 1;
		this.releaseCodecs();
	}
	
	private void releaseCodecs() {
		// Pausing first makes any feed still reached return at its STARTED check;
		// removeCallbacksAndMessages(null) then drops every feed, retry, end-of-stream and
		// buffer-check message.
		pause();
		mHandler.removeCallbacksAndMessages(null);
		this.audioRetryQueue.clear();
        this.videoRetryQueue.clear();
		this.cancelPendingTasks();
		if (this.audioDecoder != null) {
			try {
				this.audioDecoder.stop();
				this.audioDecoder.reset();
		        this.audioDecoder.release();
			} catch (Exception e) {
				// ignored, the decoder is dropped below
			}
			this.audioDecoder = null;
		}
		if (this.videoDecoder != null) {
			try {
				this.videoDecoder.stop();
				this.videoDecoder.reset();
		        this.videoDecoder.release();
			} catch (Exception e) {
				// ignored, the decoder is dropped below
			}
	        this.videoDecoder = null;
		}
	}

	/**
	 * Null means audio only: initDecoders builds video only when this is set.
	 */
	public Surface mSurface;
	private MediaCrypto mediaCrypto;
	public DemuxerConfig demuxerConfig;
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private DecoderFormat createAudioFormat() {
		// The same mime is looked up again in initAudio to create the decoder, so format and
		// decoder agree.
		String mimeType = DecoderConfig.audioMimeType(demuxerConfig.mAudioConfig.mAudioCodec);
		DecoderFormat decoderFormat = null;
		// Version 1 wraps the alternative library's MediaFormat, any other version the platform's;
		// both sit behind DecoderFormat so the csd keys below are set the same way.
		if (mCodecVersion == 1) {
			DecoderFormat.ApolloFormatHolder holder = new DecoderFormat.ApolloFormatHolder();
			holder.mediaFormat = com.MelvaLor.Apollo.codec.MediaFormat.createAudioFormat(mimeType,
					demuxerConfig.mAudioConfig.mSamplingRate, demuxerConfig.mAudioConfig.mChannels);
			decoderFormat = holder;
		} else {
			DecoderFormat.PlatformFormatHolder holder = new DecoderFormat.PlatformFormatHolder();
			holder.mediaFormat = android.media.MediaFormat.createAudioFormat(mimeType,
					demuxerConfig.mAudioConfig.mSamplingRate, demuxerConfig.mAudioConfig.mChannels);
			decoderFormat = holder;
		}
		// Codec-specific data is added only when extra data exists; otherwise the format carries
		// just mime, sampling rate and channel count.
		final byte[] mExtraData = demuxerConfig.mAudioConfig.mExtraData;
		if (mExtraData != null) {
			final DecoderConfig.AudioCodec result = DecoderConfig.AudioCodec
					.getCodecFromInt(demuxerConfig.mAudioConfig.mAudioCodec);
			headerParsing:
			switch (result) {
			// Opus passes the extra data as csd-0 and the codec-delay and seek-preroll byte arrays
			// as csd-1 and csd-2, wrapped as given; empty extra data adds no keys.
			case kCodecOpus:
				if (mExtraData.length != 0) {
					decoderFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mExtraData));
					final byte[] codecDelay = demuxerConfig.mAudioConfig.mAudioCodecDelayNs;
					final byte[] seekPreroll = demuxerConfig.mAudioConfig.mAudioSeekPrerollNs;
					decoderFormat.setByteBuffer( "csd-1", ByteBuffer.wrap(codecDelay));
					decoderFormat.setByteBuffer( "csd-2", ByteBuffer.wrap(seekPreroll));
				}
				break;
			case kCodecVorbis:
				// Only extra data whose first byte is 2 is parsed; anything else leaves the Vorbis
				// format without csd.
				if (mExtraData.length == 0 || mExtraData[0] != 2) {
					break;
				}
				// offset starts after the count byte and moves by each length byte plus one, so
				// after both lengths it points past the first two headers. Example with bytes 2,
				// 30, 10: header one gets offset 1+31=32, header two gets 32+11=43, and
				// lengthIndex ends at 2.
				int offset = 1;
				int lengthIndex = 0;
				final int[] headerLengths = new int[2];
				for (int i = 0; i < 2; i++) {
					headerLengths[i] = 0;
					// Reads the next length byte for header i; running past the data at any point
					// leaves the format without csd.
					while (offset < mExtraData.length) {
						lengthIndex++;
						if (lengthIndex >= mExtraData.length) {
							break headerParsing;
						}
						final byte headerLengthByte = mExtraData[lengthIndex];
						offset += headerLengthByte + 1;
						// holds only if offset overflowed, so parsing ends here
						if (offset < 0) {
							break headerParsing;
						}
						headerLengths[i] += headerLengthByte;
						if (headerLengthByte < 255) {
							break;
						}
					}
					// offset must stay inside the data so the setup header that follows has at
					// least one byte.
					if (offset >= mExtraData.length) {
						break headerParsing;
					}
				}
				final int vorbisIdHeaderSize = headerLengths[0];
				// The first header's bytes start right after the last length byte, at
				// lengthIndex+1, and must fit in what remains of the data.
				if (vorbisIdHeaderSize < 0 || offset < 0
						|| vorbisIdHeaderSize > mExtraData.length - (lengthIndex + 1)) {
					break;
				}
				// In the 2, 30, 10 example, csd-0 holds the 30 bytes from index 3 to 32.
				final ByteBuffer vorbisIdHeader = ByteBuffer.allocate(vorbisIdHeaderSize);
				vorbisIdHeader.put(mExtraData, lengthIndex + 1, vorbisIdHeaderSize);
				decoderFormat.setByteBuffer("csd-0", vorbisIdHeader);
				// csd-1 runs from offset to the end; the second header, bytes 33 to 42 in the
				// example, goes into neither buffer.
				final int vorbisSetupHeaderSize = mExtraData.length - offset;
				final ByteBuffer vorbisSetupHeader = ByteBuffer.allocate(vorbisSetupHeaderSize);
				vorbisSetupHeader.put(mExtraData, offset, vorbisSetupHeaderSize);
				decoderFormat.setByteBuffer("csd-1", vorbisSetupHeader);
				break;
			case kCodecAAC:
				// Reads the leading AAC config fields: 5 bits of object type, 4 bits of frequency
				// index, then 4 bits of channel configuration.
				final BitReader bits = new BitReader(mExtraData);
				final int audioObjectType = bits.readBits(5);
				final int freqIndex = bits.readBits(4);
				// Index 15 is followed by an explicit 24-bit frequency, which is skipped so the
				// channel bits are read from the right place.
				if (15 == freqIndex) {
					bits.mPos += 24;
				}
				final int chanConfig = bits.readBits(4);
				// Only object types 1 to 4, a nonzero frequency index and channel configurations
				// up to 7 get csd; anything else leaves the format bare.
				if (audioObjectType <= 0 || audioObjectType > 4 || freqIndex == 0.0f || chanConfig > 7) {
					break;
				}
				// Repacks the three fields into two bytes. Example: type 2, index 4, channels 2
				// gives (2<<3 | 4>>1) = 18 and ((4&1)<<7 | 2<<3) = 16.
				decoderFormat.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {
						(byte) (audioObjectType << 3 | freqIndex >> 1),
						(byte) ((freqIndex & 0x1) << 7 | chanConfig << 3) }));
				decoderFormat.setInteger("is-adts", 1);
				break;
			default:
				break;
			}
		}
		return decoderFormat;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private DecoderFormat createVideoFormat() {
		// Video gets only mime, width and height; no codec-specific data is set here.
		DecoderFormat decoderFormat = null;
		String mimeType = DecoderConfig.videoMimeType(demuxerConfig.mVideoConfig.mVideoCodec);
        if (mCodecVersion == 1) {
            DecoderFormat.ApolloFormatHolder holder = new DecoderFormat.ApolloFormatHolder();
            holder.mediaFormat = com.MelvaLor.Apollo.codec.MediaFormat.createVideoFormat(mimeType,
            		demuxerConfig.getVideoWidth(), demuxerConfig.getVideoHeight());
            decoderFormat = holder;
        } else {
            DecoderFormat.PlatformFormatHolder holder = new DecoderFormat.PlatformFormatHolder();
            holder.mediaFormat = android.media.MediaFormat.createVideoFormat(mimeType,
            		demuxerConfig.getVideoWidth(), demuxerConfig.getVideoHeight());
            decoderFormat = holder;
        }
        return decoderFormat;
	}
	
	/**
	 * Resumes only if start() already ran, because start() sets STARTED but returns early for
	 * encrypted content that is not yet prepared.
	 */
	public final void markPrepared() {
	    prepared = true;
	    if (playerState == MediaPlayerState.STARTED.value) {
	    	resumeDecoding(true);
	    }
	}
	
    public final void setCrypto(MediaCrypto crypto) {
    	// One-shot: once any decoder exists or a crypto is set, later calls change nothing.
    	if (hasActiveDecoder() || mediaCrypto != null) {
            return;
        }
        mediaCrypto = crypto;
        initDecoders();
        // Building decoders does not start feeding until the content is prepared and start() has
        // been called.
        if (!prepared) {
            return;
        }
        if (playerState == MediaPlayerState.STARTED.value) {
        	resumeDecoding(true);
        }
    }

    public final void start() {
        // The state is set before the early return so markPrepared or setCrypto later know to
        // resume feeding.
        playerState = MediaPlayerState.STARTED.value;
        if (mIsEncrypted && !prepared){
            return;
        }
        resumeDecoding(true);
    }

    public final void pause() {
    	// Stops the buffering check but leaves the decoders and queued feeds alone; feeds stop
    	// because feedAudio and feedVideo return unless the state is STARTED.
    	mHandler.removeMessages(MSG_CHECK_BUFFER);
        playerState = MediaPlayerState.PAUSED.value;
        mHasStarted = false;
        stalled = false;
    }
    
    /**
     * Content counts as encrypted if either track is. Without a crypto this returns with no
     * decoders, and setCrypto retries later. Only the decoders that do not exist yet are made.
     * Any failure releases both decoders and reports error (1, -111).
     */
    public final void initDecoders() {
        try {
            // Content counts as encrypted if either track's config says so, and feedAudio and
            // feedVideo pass this flag with every frame.
            mIsEncrypted = demuxerConfig.mVideoConfig.mIsEncrypted ||
            		demuxerConfig.mAudioConfig.mIsEncrypted;
            if (mIsEncrypted && mediaCrypto == null){
                return;
            }
            // Audio is built whether or not the config enables it; video also needs a surface and
            // an enabled video track.
            if (audioDecoder == null) {
                initAudio();
            }
            if (videoDecoder == null && mSurface != null && demuxerConfig.videoEnable()) {
                initVideo();
            }
        } catch (Exception e) {
            // Whatever was built is reset and released without stop before the error goes out,
            // leaving both decoders null.
            if (audioDecoder != null) {
                audioDecoder.reset();
                audioDecoder.release();
            }
            if (videoDecoder != null) {
                videoDecoder.reset();
                videoDecoder.release();
            }
            audioDecoder = null;
            videoDecoder = null;
            if (listener != null) {
            	listener.onError(1, -111);
            }
        }
    }
    
	/**
	 * Creation, configure, start and buffer fetch must run in this order; any exception goes up to
	 * initDecoders, which releases both decoders.
	 */
	private void initAudio() throws Exception {
		audioInputPending = false;
		DecoderFormat decoderFormat = createAudioFormat();
		String mimeType = DecoderConfig.audioMimeType(demuxerConfig.mAudioConfig.mAudioCodec);
		createAudioDecoder(mimeType);
		configureAudio(decoderFormat, 0);
		// This is the private start(boolean), which starts only the decoder job, not the public
		// start() that resumes feeding.
		start(false);
		getInputBuffers(false);
		getOutputBuffers(false);
    }
	private void initVideo() throws Exception {
		videoInputPending = false;
		DecoderFormat decoderFormat = createVideoFormat();
		String mimeType = DecoderConfig.videoMimeType(demuxerConfig.mVideoConfig.mVideoCodec);
		createVideoDecoder(mimeType);
		configureVideo(decoderFormat, mSurface, 0);
		start(true);
		getInputBuffers(true);
		getOutputBuffers(true);
		// Each new video decoder begins waiting for a key frame again.
		waitingForKeyFrame = true;
    }
    
	private void createAudioDecoder(String mime) throws IOException {
		audioDecoder = new AudioDecoderJob(mCodecVersion, mime, this);
		// Seeds the new decoder with the current audio clock and applies any volume or mute chosen
		// before it existed.
		audioDecoder.onPlaybackPosition(audioClock);
        applyAudioSettings();
	}
	private void createVideoDecoder(String mime) throws IOException {
		// The core passes itself as the decoder's DecoderListener, so its callbacks come back to
		// the methods below.
		videoDecoder = new VideoDecoderJob(mCodecVersion, mime, this);
	}

	private void configureAudio(DecoderFormat format, int flags) {
		audioDecoder.configure(format, null, 0, mediaCrypto);
	}
	private void configureVideo(DecoderFormat format, Surface surface, int flags) {
		videoDecoder.configure(format, surface, 0, mediaCrypto);
	}
	
	private void start(boolean video) {
        if (video) {
        	videoDecoder.start();
        } else {
        	audioDecoder.start();
        }
	}
	private ByteBuffer[] getOutputBuffers(boolean video) {
        if (video) {
        	return videoDecoder.getOutputBuffers();
        }
        return audioDecoder.getOutputBuffers();
	}
	private ByteBuffer[] getInputBuffers(boolean video) {
        if (video) {
        	return videoDecoder.getInputBuffers();
        }
        return audioDecoder.getInputBuffers();
	}
	
	/**
	 * Called when a video key frame is fed and on video config changes. The head of videoSentQueue
	 * is the earliest video frame still kept; audio sent frames before its timestamp are dropped
	 * and the video sent list is emptied. Example: video head at 4,000,000 and audio sent at
	 * 3,900,000 and 4,050,000 keeps only the second. With no video sent, nothing is dropped from
	 * audio and reseekPending is left as it is.
	 */
	private void trimSentQueues() {
		long videoClock = 0;
        DemuxerData videoSentFrame = videoSentQueue.peek();
        if (videoSentFrame != null) {
        	reseekPending = false;
        	videoClock = videoSentFrame.timestamp;
        }
        videoSentQueue.clear();
        DemuxerData audioSentFrame;
        while ((audioSentFrame = audioSentQueue.peek()) != null) {
            if (audioSentFrame.timestamp < videoClock) {
                audioSentQueue.poll();
            } else break;
        }
	}
	
	/**
	 * Replays everything sent since the last video key frame: sent frames go back to the front of
	 * their queues with their bytes counted again, the video head is advanced to a key frame, and
	 * far-off audio is dropped. Example: video key frame at 5,000,000 and audio at 4,700,000 then
	 * 4,850,000; the first is 300,000 away and dropped, the second 150,000 away stops the loop, so
	 * audioClock becomes 4850.
	 */
	public void rewindQueues() {
		for (DemuxerData frame : audioSentQueue) {
			audioBufferedBytes += frame.size();
		}
		for (DemuxerData frame : videoSentQueue) {
			videoBufferedBytes += frame.size();
		}
		// addAll at index 0 keeps the sent frames in their original order ahead of the frames
		// still waiting.
		audioQueue.addAll(0, audioSentQueue);
        videoQueue.addAll(0, videoSentQueue);
        videoSentQueue.clear();
        audioSentQueue.clear();

        DemuxerData frame;
        // Non-key frames at the video head are discarded, because decoding has to restart from a
        // key frame.
        while (true) {
            frame = videoQueue.peek();
            if (frame == null)
                break;
            if (frame.isKeyFrame()) {
                break;
            }
            videoQueue.poll();
            videoQueue.peek();
        }
        long videoFrameClock = 0;
        frame = videoQueue.peek();
        if (frame != null) {
            videoFrameClock = frame.timestamp;
        }
        // While a reseek is pending, every queued audio frame is kept; otherwise audio frames
        // 200,000 or more from the video key frame, on either side, are dropped.
        if (!reseekPending) {
            while (true) {
                DemuxerData audioFrame = audioQueue.peek();
                if (audioFrame == null)
                    break;
                if (Math.abs(audioFrame.timestamp - videoFrameClock) >= 200000) {
                	audioBufferedBytes -= audioFrame.size();
                    audioQueue.poll();
                } else {
                    break;
                }
            }
        }
        // If one track has nothing left, both queues are emptied so neither track plays alone.
        if (audioQueue.size() == 0 || videoQueue.size() == 0) {
            audioQueue.clear();
            videoQueue.clear();
        }
        // Clocks move to the new queue heads, and stale retry entries are dropped so the replayed
        // frames come first.
        DemuxerData audioFrame = audioQueue.peek();
        if (audioFrame != null) {
            audioRetryQueue.clear();
            audioClock = audioFrame.timestamp / 1000L;
            if (audioDecoder != null) {
            	audioDecoder.onPlaybackPosition(audioClock);
            }
        }
        DemuxerData videoFrame = videoQueue.peek();
        if (videoFrame != null) {
            videoRetryQueue.clear();
            waitingForKeyFrame = false;
            videoClock = videoFrame.timestamp / 1000L;
        }
	}

	/**
	 * Drops queued audio frames earlier than the given frame, moving audioClock to each dropped
	 * frame's timestamp divided by 1000 and telling the audio decoder. A frame at or after the
	 * given timestamp stops the loop; audioBufferedBytes is not changed.
	 */
	public void skipAudioUntil(DemuxerData frame) {
    	DemuxerData audioFrame = audioQueue.peek();
    	while (audioFrame != null) {
            if (audioFrame.timestamp < frame.timestamp) {
                audioQueue.poll();
                audioClock = audioFrame.timestamp / 1000L;
                if (audioDecoder != null) {
                	audioDecoder.onPlaybackPosition(audioClock);
                }
            } else break;
            audioFrame = audioQueue.peek();
        }
	}

    private boolean isNotPlaying() {
    	return playerState !=  MediaPlayerState.STARTED.value;
    }
	
	/**
	 * Returns false and does nothing unless the frame marks a config change. On a change, the next
	 * pending config, if any, replaces demuxerConfig, both decoders are rebuilt, the marker frame
	 * is dropped and playback restarts. Rebuilding releases the codecs, which clears both pending
	 * flags that the calling feed method set. Video is rebuilt only if a surface is still set.
	 */
	private boolean handleConfigChange(DemuxerData frame) {
        boolean configChanged = frame.isConfigChanged();
        if (configChanged) {
            if (pendingConfigs.size() > 0) {
                demuxerConfig = pendingConfigs.peek();
                pendingConfigs.poll();
            }
            pause();
            releaseDecoders();
            initDecoders();
            // An audio marker discards every sent frame and drops video frames up to the next key
            // frame so video restarts cleanly; a video marker keeps the sent audio from the latest
            // key frame on.
            if (frame.isAudioData()) {
                audioSentQueue.clear();
                videoSentQueue.clear();
                audioQueue.poll();
                DemuxerData videoFrame;
                while (true) {
                    videoFrame = videoQueue.peek();
                    if (videoFrame == null)
                        break;
                    if (videoFrame.isKeyFrame()) {
                        waitingForKeyFrame = false;
                        break;
                    }
                    videoQueue.poll();
                }
            } else {
                trimSentQueues();
                waitingForKeyFrame = false;
                videoQueue.poll();
            }
            // start() sets STARTED and calls resumeDecoding, which feeds again once both new
            // decoders report started.
            start();
        }
        return configChanged;
	}
	
    /**
     * Sends one audio frame, or null, to the audio decoder. A retry entry goes first; otherwise
     * the queue head is handled, which may be a config change that rebuilds the decoders instead.
     * The gate keeps at most one audio frame in flight and holds audio while it is parked for
     * sync.
     */
    final void feedAudio() {
        if (isNotPlaying() || audioInputPending || audioWaiting) return;
        audioInputPending = true;
        // Removes queued audio feed messages, since this call takes over the next feed.
        mHandler.removeMessages(MSG_FEED_AUDIO);
        DemuxerData frame = null;
        if (audioRetryQueue.size() > 0) {
            frame = audioRetryQueue.peek();
            audioRetryQueue.poll();
        } else {
            frame = audioQueue.peek();
            if (frame != null) {
                // A config change has already rebuilt and restarted the decoders, so this feed
                // stops here; the marker frame was removed inside handleConfigChange.
                if (handleConfigChange(frame)) {
                    return;
                }
                // The frame joins the sent queue before it leaves the main queue, so rewindQueues
                // can replay it.
                audioSentQueue.add(frame);
                audioQueue.poll();
                audioBufferedBytes -= frame.size();
                adjustBufferLevels();
            }
        }
        // An end-of-stream frame leaves nothing to replay, so the audio sent list is emptied.
        if (frame != null && frame.isEndOfStream())
            audioSentQueue.clear();
        audioWaiting = false;
        // The frame may be null when both queues are empty or when the retry queue held a null;
        // the decoder also gets the wall-clock base and current audio clock.
        audioDecoder.postInput(frame, clockBaseTime, audioClock, mIsEncrypted);
    }

    /**
     * Mirrors feedAudio for video: same gate, retry-first order and config-change handling.
     * Feeding a key frame trims the sent lists, so videoSentQueue always starts at the latest key
     * frame.
     */
    final void feedVideo() {
        if (isNotPlaying() || videoInputPending || videoWaiting) return;
        videoInputPending = true;
        mHandler.removeMessages(MSG_FEED_VIDEO);
        DemuxerData frame = null;
        if (videoRetryQueue.size() > 0) {
            frame = videoRetryQueue.peek();
            videoRetryQueue.poll();
        } else {
            frame = videoQueue.peek();
            if (frame != null) {
                if (handleConfigChange(frame)) {
                    return;
                }
                if (frame.isKeyFrame()) {
                    trimSentQueues();
                }
                videoSentQueue.add(frame);
                videoQueue.poll();
                videoBufferedBytes -= frame.size();
                adjustBufferLevels();
            }
        }
        if (frame != null && frame.isEndOfStream()) {
        	videoSentQueue.clear();
        }
        videoWaiting = false;
        // Video also receives audioClock, not videoClock, as its reference clock.
        videoDecoder.postInput(frame, clockBaseTime, audioClock, mIsEncrypted);
    }
	/**
	 * Wall time of the last buffer-limit report; readFromJson can restore it.
	 */
	long lastBufferAdjustTime;
	/**
	 * Turns queue lengths into levels 1 to 3 and reports new buffer limits when a level changes.
	 * Video: under 20 frames is 1, under 80 is 2, else 3; audio is 1 under 34 frames. Reports are
	 * at least 20 ms apart, and 200 ms apart when neither level is 1. Unchanged levels are
	 * reported again only while a queue is empty.
	 */
	public final void adjustBufferLevels() {
        int videoQueueSize = videoQueue.size();
        int videoLevel = 1;
        if (videoQueueSize < 20) {
            videoLevel = 1;
        } else if (videoQueueSize < 20 * 4) {
            videoLevel = 2;
        } else {
            videoLevel = 3;
        }
        int audioQueueSize = audioQueue.size();
        int audioLevel = 1;
        if (audioQueueSize < 34) {
            audioLevel = 1;
        } else if (videoQueueSize < 34 * 4) {
            audioLevel = 2;
        } else {
            audioLevel = 3;
        }

        if (videoLevel != 1 && audioLevel != 1) {
            if (System.currentTimeMillis() - lastBufferAdjustTime < 200)
                return;
        }

        if (System.currentTimeMillis() - lastBufferAdjustTime < 20) {
            return;
        }

        if (videoQueueLevel == videoLevel && audioQueueLevel == audioLevel)
            if (audioQueueSize != 0 && videoQueueSize != 0)
                return;

        videoQueueLevel = videoLevel;
        audioQueueLevel = audioLevel;
        applyBufferLimits();
        lastBufferAdjustTime = System.currentTimeMillis();

	}
	/**
	 * Estimates how many more bytes each track may buffer: average bytes per queued frame,
	 * clamped, times the free frame slots (100 for video, 172 for audio). Example: 50 video frames
	 * holding 1,000,000 bytes average 20,000, inside the range, so the limit is 20,000 * 50 =
	 * 1,000,000. 100 audio frames holding 200,000 bytes average 2,000, raised to 3,840, giving
	 * 3,840 * 72 = 276,480.
	 */
	private void applyBufferLimits() {
        int videoQueueSize = videoQueue.size();
        int audioQueueSize = audioQueue.size();
        int vSampleSize = 0;
        if (videoQueueSize > 0 && videoBufferedBytes > 0)
            vSampleSize = (int) (videoBufferedBytes / videoQueueSize);
        // Video per-frame size is held between 19,200 and 76,800 bytes, and an empty queue uses
        // the lower bound.
        if (vSampleSize < 1024 * 18.75)
            vSampleSize = (int) (1024 * 18.75);
        else if (vSampleSize >= 1024 * 75)
            vSampleSize = 1024 * 75;

        int aSampleSize = 0;
        if (audioQueueSize > 0 && audioBufferedBytes > 0)
            aSampleSize = (int) (audioBufferedBytes / audioQueueSize);

        // Audio per-frame size is held between 3,840 and 15,360 bytes.
        if (aSampleSize < 1024 * 3.75)
            aSampleSize = (int) (1024 * 3.75);
        else if (aSampleSize >= 1024 * 15)
            aSampleSize = 1024 * 15;

        // A queue at or over its slot count gets a limit of 0.
        int maxVSampleCount = 100 - videoQueueSize;
        if (100 < videoQueueSize)
            maxVSampleCount = 0;
        int vbufLimit= vSampleSize * maxVSampleCount;

        int maxASampleCount = 172 - audioQueueSize;
        if (172 < audioQueueSize)
            maxASampleCount = 0;
        int abufLimit = aSampleSize * maxASampleCount;

        // Sent as message 56, with the audio limit first and the video limit second.
        listener.onMessage(56, 0, new int[]{abufLimit, vbufLimit});
	}

	/**
	 * Wall time at which audioClock was last set; feeds pass it to the decoders and
	 * updateSyncDelay measures elapsed time from it.
	 */
	long clockBaseTime;
	
    /**
     * Always re-arms the 600 ms buffer check, even when it returns early. Feeding starts only when
     * both decoders exist and report started, so with no video decoder nothing is fed. With
     * checkSeek, audio is parked and only video is fed; onDataReady releases audio once video
     * catches up.
     */
    public final void resumeDecoding(boolean checkSeek) {
    	mHandler.removeMessages(MSG_CHECK_BUFFER);
    	mHandler.sendEmptyMessageDelayed(MSG_CHECK_BUFFER, 600);
        if (videoDecoder == null || !videoDecoder.mStarted) {
            return;
        }

        if (audioDecoder == null || !audioDecoder.mStarted) {
            return;
        }

        clockBaseTime = System.currentTimeMillis();
        playerState = MediaPlayerState.STARTED.value;
        cancelPendingTasks();
        if (!checkSeek) {
            scheduleAudioFeed();
        } else {
            audioWaiting = true;
        }
        scheduleVideoFeed();
    }

	/**
	 * Called by a decoder job to have a frame tried again after 20 ms for audio or 40 ms for
	 * video. The task clears the pending flag, queues a null and then the frame for retry, and
	 * feeds; the next feed therefore posts the null, and the frame follows on a later feed.
	 */
	@Override
	public final void scheduleDecodeInput(final boolean isAudio, final DemuxerData frame) {

		int delay = 40;

        if (isAudio) {
        	delay = 20;
            pendingAudioTask = new Runnable() {
                @Override
                public void run() {
                    MsePlayerCore.this.audioInputPending = false;
                    MsePlayerCore.this.audioRetryQueue.add(null);
                    MsePlayerCore.this.audioRetryQueue.add(frame);
                    feedAudio();
                }
            };
            mHandler.postDelayed(pendingAudioTask, delay);
        } else {
        	delay = 40;
            pendingVideoTask = new Runnable() {
                @Override
                public void run() {
                    MsePlayerCore.this.videoInputPending = false;
                    MsePlayerCore.this.videoRetryQueue.add(null);
                    MsePlayerCore.this.videoRetryQueue.add(frame);
                    feedVideo();
                }
            };
            mHandler.postDelayed(pendingVideoTask, delay);
        }
	}

	/**
	 * Clears the waiting flag so feedVideo's gate can pass; off the handler's thread the feed is
	 * posted as a message, on it the feed runs at once.
	 */
	public void scheduleVideoFeed() {
        videoWaiting = false;
        if (mHandler.getLooper() != Looper.myLooper()) {
            mHandler.obtainMessage(MSG_FEED_VIDEO, 0, 0).sendToTarget();
        } else {
        	feedVideo();
        }
	}
	public void scheduleAudioFeed() {
        audioWaiting = false;
        if (mHandler.getLooper() != Looper.myLooper()) {
            mHandler.obtainMessage(MSG_FEED_AUDIO, 0, 0).sendToTarget();
        } else {
        	feedAudio();
        }
	}
	
	/**
	 * Decoder output callback. End of stream is handed to the handler thread as MSG_EOS. Other
	 * events clear the track's pending flag, may advance its clock, and then choose which track to
	 * feed next so neither runs more than 1000 ahead of the other.
	 */
	@Override
	public final void onDataReady(OutputEvent evt) {
	    if (DemuxerData.isEndOfStream(evt.flags)) {
	        mHandler.obtainMessage(MSG_EOS, evt).sendToTarget();
	        return;
	    }
	    if (evt.isAudio) {
	        audioInputPending = false;
	    } else {
	        videoInputPending = false;
	    }
	    if (!evt.isAudio) {
	        // A positive ts replaces the clock only if at least 1000 ms of wall time have passed
	        // since lastEventTime or it lies within 5000 of the current clock; a jump of 8000 soon
	        // after lastEventTime is ignored.
	        if (evt.ts > 0 && (System.currentTimeMillis() - lastEventTime >= 1000 || Math.abs(evt.ts - videoClock) <= 5000)) {
	            videoClock = evt.ts;
	        }
	    }
	    if (evt.isAudio) {
	        if (evt.ts > 0 && (System.currentTimeMillis() - lastEventTime >= 1000 || Math.abs(evt.ts - audioClock) <= 5000)) {
	            // An accepted audio time ends seeking and restarts the wall-clock base used by
	            // updateSyncDelay.
	            if (isSeeking) {
	                isSeeking = false;
	            }
	            audioClock = evt.ts;
	            clockBaseTime = System.currentTimeMillis();
	        }
	    }
        // A ts of 0 skips the sync logic. With an empty queue the track is marked at end of stream
        // and polled again after 1000 ms; the message is obtained before removeMessages, so only
        // older queued feeds are removed.
        if (evt.ts == 0) {
            if (evt.isAudio) {
                if (audioQueue.size() == 0) {
                    audioEos = true;
                    Message msg = mHandler.obtainMessage(MSG_FEED_AUDIO, 0, 0);
                    mHandler.removeMessages(MSG_FEED_AUDIO);
                    mHandler.sendMessageDelayed(msg, 1000);
                } else {
                	scheduleAudioFeed();
                }
            } else {
                if (videoQueue.size() == 0) {
                    videoEos = true;
                    Message msg = mHandler.obtainMessage(MSG_FEED_VIDEO, 0, 0);
                    mHandler.removeMessages(MSG_FEED_VIDEO);
                    mHandler.sendMessageDelayed(msg, 1000);
                } else {
                	scheduleVideoFeed();
                }
            }
			return;
        }
		// Example: audioClock 5200 and videoClock 4000 is a lead of 1200, so video is fed if it
		// has frames and nothing in flight, or if it was parked, and audio is parked. Within 1000,
		// parked video is released once audio has reached it, and audio is fed.
		if (evt.isAudio) {
			pendingAudioTask = null;
			if (audioClock - videoClock > 1000) {
				if ((videoQueue.size() > 0 && !videoInputPending) || videoWaiting) {
					scheduleVideoFeed();
				}
				audioWaiting = true;
			} else {
				if (audioClock >= videoClock && videoWaiting) {
					scheduleVideoFeed();
				}
				scheduleAudioFeed();
			}
		} else {
			pendingVideoTask = null;
			// Same rule for video running ahead, so parked audio is fed and video waits.
			if (videoClock - audioClock > 1000) {
				if ((audioQueue.size() > 0 && !audioInputPending) || audioWaiting) {
					scheduleAudioFeed();
				}
				videoWaiting = true;
			} else {
				if (audioWaiting) {
                    DemuxerData nextAudio = audioQueue.peek();
                    // Parked audio resumes once video has reached the audio clock or passed the
                    // next queued audio frame's timestamp divided by 1000; for example, videoClock
                    // 4300 against audioClock 5200 and a next frame at 5,200,000 keeps audio
                    // parked.
                    if (videoClock >= audioClock || (nextAudio != null && videoClock > nextAudio.timestamp / 1000)) {
                    	scheduleAudioFeed();
                    }
				}
				scheduleVideoFeed();
			}
		}
	}
	
	/**
	 * Runs feeds, the periodic buffer check and end-of-stream handling on the core's thread. It
	 * holds the core only weakly, so a queued message does not keep a dropped core alive, and
	 * messages arriving after collection are ignored.
	 */
	static final class MessageHandler extends Handler {
	    private WeakReference<MsePlayerCore> coreRef;
	    MessageHandler(MsePlayerCore core, Looper looper) {
	        super(looper);
	        coreRef = new WeakReference<MsePlayerCore>(core);
	    }
	    @Override
	    public final void handleMessage(android.os.Message msg) {
	        MsePlayerCore core = coreRef.get();
	        if (core == null) {
	            return;
	        }
	        switch (msg.what) {
	        case MSG_FEED_AUDIO:
	            core.feedAudio();
	            break;
	        case MSG_FEED_VIDEO:
	            core.feedVideo();
	            break;
	        case MSG_CHECK_BUFFER:
	            // Every 600 ms audioClock is compared with its last value. No movement starts a
	            // buffering period (message 52, with fresh statistics) or updates its percentage.
	            // Movement ends a running period (message 53) and adds its duration to the
	            // averages.
	            long pos = core.audioClock;
	            if (core.lastPosition == pos) {
                    if (!core.isBuffering) {
                        core.isBuffering = true;
                        core.bytesReceived = 0;
                        core.bufferPercent = 0;
                        core.bufferScale = 1.0f;
                        core.lastBytesReceived = 0;
                        core.statsStartTime = System.currentTimeMillis();
                        core.listener.onMessage(52, 1, null);
                    } else {
                        core.updateBufferPercent();
                    }
                } else {
                    if (core.isBuffering) {
                        core.isBuffering = false;
                        core.listener.onMessage(53, 1, null);
                        long cost = System.currentTimeMillis() - core.statsStartTime;
                        core.totalBufferTime += cost;
                        core.bufferCount += 1;
                    }
                    core.lastPosition = pos;
                }
	            // The check re-arms itself; only pause, resumeDecoding or releaseCodecs remove it.
	            core.mHandler.sendEmptyMessageDelayed(MSG_CHECK_BUFFER, 600);
	            break;
	        case MSG_EOS:
	            OutputEvent evt = (OutputEvent) msg.obj;
	            if (evt.isAudio) {
	                // One track's end of stream releases the other if it was parked waiting for
	                // it, and empties that track's sent list.
	                if (core.videoWaiting) {
	                    core.scheduleVideoFeed();
	                }
	                core.audioInputPending = false;
	                core.audioSentQueue.clear();
	            } else {
	                if (core.audioWaiting) {
	                    core.scheduleAudioFeed();
	                }
	                core.videoInputPending = false;
	                core.videoSentQueue.clear();
	            }
	            // Completion is reported when neither track has a frame in flight.
	            if (!core.audioInputPending && !core.videoInputPending) {
	                core.mHasStarted = false;
	                core.playerState = MediaPlayerState.COMPLETED.value;
	                core.listener.onCompletion();
	            }
                break;
	        }
	    }
	}

	/**
	 * Reports download speed and an estimated buffering percentage. Speed divides bytes by
	 * milliseconds before multiplying by 1000, so 50,000 bytes in 400 ms gives 125 * 1000 =
	 * 125,000. Progress is elapsed time over the average buffering time times bufferScale; with
	 * the seeded 3000 ms average and scale 1.0, 600 ms gives 20.
	 */
	public void updateBufferPercent() {
		long now = System.currentTimeMillis();
		long cost = now - statsStartTime;
		if (cost > 0) {
			int speed = (int) (bytesReceived / cost * 1000);
			listener.onInfo(901, speed);
			lastSpeedReportTime = System.currentTimeMillis();
		}
		long avg = totalBufferTime / bufferCount;
		int progress = (int) (cost * 100 / (avg * bufferScale));
		// A new multiple of 20 reached with no bytes since the last update stretches later
		// estimates by 0.2; at scale 1.2, 1200 ms gives 1200*100/3600 = 33.
		if (progress > bufferPercent
				&& progress % 20 == 0
				&& bytesReceived == lastBytesReceived) {
			bufferScale = (float) (bufferScale + 0.2);
		}
		// The percentage only rises during a period; it is capped at 90 while nothing has arrived
		// and at 100 overall.
		if (progress > bufferPercent) {
			bufferPercent = progress;
		}
		if (bytesReceived == 0 && bufferPercent > 90) {
			bufferPercent = 90;
		}
		if (bufferPercent > 100) {
			bufferPercent = 100;
		}
		lastBytesReceived = bytesReceived;
		listener.onMessage(54, bufferPercent, null);
	}

    /**
     * Errors within 500 ms of lastEventTime or during a seek are ignored entirely. Otherwise the
     * track's pending flag clears, and only while playing does the state become ERROR and the
     * listener get the error code with extra -112.
     */
    @Override
    public final void onDecodeError(int error, boolean isAudio) {
        if (System.currentTimeMillis() - lastEventTime < 500) return;
        if (isSeeking) return;
        if (isAudio) {
            audioInputPending = false;
        } else {
            videoInputPending = false;
        }
        if (!isPlaying()) return;
        playerState = MediaPlayerState.ERROR.value;
        if (listener != null) {
            listener.onError(error, -112);
        }
	}
    
    /**
     * Example: audioClock 10,000, audioTimeUs 9,500 and 200 ms since clockBaseTime give 10,000 -
     * 9,500 - 200 = 300; a negative result becomes 0.
     */
    @Override
    public final void updateSyncDelay(long audioTimeUs) {
        syncDelay = audioClock - audioTimeUs
                - (System.currentTimeMillis() - clockBaseTime);
        if (syncDelay < 0) {
            syncDelay = 0;
        }
    }

	/**
	 * Decoder info codes are forwarded as info 3 with the code as extra.
	 */
	@Override
	public final void onInfo(int ucmInfo) {
	    listener.onInfo(3, ucmInfo);
	}

    /**
     * Writes the fields as one JSON object, each under the numeric name index that readFromJson
     * maps back to the same field. Object fields go through Gson adapters chosen by _GsonUtil; any
     * Throwable is rethrown unchecked.
     */
    public final void writeToJson(Gson gson, JsonWriter writer,
            _OptimizedJsonWriter nameWriter) {
        try {            
            writer.beginObject();
            if (!this.equals(TAG)) {
                nameWriter.writeName(writer, 577);
                writer.value(TAG);
            }
            if (this != this.listener) {
                nameWriter.writeName(writer, 3895);
                
                _GsonUtil.getTypeAdapter(gson, PlayerListener.class, this.listener).write(writer, this.listener);
            }
            if (!this.equals(this.videoDecoder)) {
                nameWriter.writeName(writer, 2892);
                
                _GsonUtil.getTypeAdapter(gson, VideoDecoderJob.class, this.videoDecoder).write(writer, this.videoDecoder);
            }
            if (!this.equals(this.audioDecoder)) {
                nameWriter.writeName(writer, 2822);
                
                _GsonUtil.getTypeAdapter(gson, AudioDecoderJob.class, this.audioDecoder).write(writer, this.audioDecoder);
            }
            if (!this.equals(this.videoQueue)) {
                nameWriter.writeName(writer, 4292);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerDataVideoQueueTypeToken(), this.videoQueue).write(writer, this.videoQueue);
            }
            if (!this.equals(this.audioQueue)) {
                nameWriter.writeName(writer, 1622);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerDataListTypeToken(), this.audioQueue).write(writer, this.audioQueue);
            }
            if (!this.equals(this.videoRetryQueue)) {
                nameWriter.writeName(writer, 3415);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerDataListTypeToken(), this.videoRetryQueue).write(writer, this.videoRetryQueue);
            }
            if (!this.equals(this.audioRetryQueue)) {
                nameWriter.writeName(writer, 3035);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerDataQueueTypeToken(), this.audioRetryQueue).write(writer, this.audioRetryQueue);
            }
            if (!this.equals(this.videoSentQueue)) {
                nameWriter.writeName(writer, 2402);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerDataChunkListTypeToken(), this.videoSentQueue).write(writer, this.videoSentQueue);
            }
            if (!this.equals(this.audioSentQueue)) {
                nameWriter.writeName(writer, 2570);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerDataBufferListTypeToken(), this.audioSentQueue).write(writer, this.audioSentQueue);
            }
            // Primitive fields are written unconditionally, in the order below; int fields are
            // widened to long.
            nameWriter.writeName(writer, 3258);
            
            _GsonUtil.getTypeAdapter(gson, float.class, this.mLeftVolume).write(writer, this.mLeftVolume);
            nameWriter.writeName(writer, 3657);
            
            _GsonUtil.getTypeAdapter(gson, float.class, this.mRightVolume).write(writer, this.mRightVolume);
            nameWriter.writeName(writer, 427);
            writer.value(this.muted);
            nameWriter.writeName(writer, 2582);
            writer.value(this.waitingForKeyFrame);
            nameWriter.writeName(writer, 4880);
            writer.value((long) this.videoQueueLevel);
            nameWriter.writeName(writer, 2871);
            writer.value((long) this.audioQueueLevel);
            nameWriter.writeName(writer, 4070);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.videoBufferedBytes).write(writer, this.videoBufferedBytes);
            nameWriter.writeName(writer, 363);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.audioBufferedBytes).write(writer, this.audioBufferedBytes);
            if (!this.equals(this.demuxerConfig)) {
                nameWriter.writeName(writer, 3218);
                
                _GsonUtil.getTypeAdapter(gson, DemuxerConfig.class, this.demuxerConfig).write(writer, this.demuxerConfig);
            }
            if (!this.equals(this.pendingConfigs)) {
                nameWriter.writeName(writer, 4782);
                
                
                _GsonUtil.getTypeAdapter(gson, new DemuxerConfigListTypeToken(), this.pendingConfigs).write(writer, this.pendingConfigs);
            }
            if (!this.equals(this.mSurface)) {
                nameWriter.writeName(writer, 2505);
                
                _GsonUtil.getTypeAdapter(gson, Surface.class, this.mSurface).write(writer, this.mSurface);
            }
            if (!this.equals(this.mHandler)) {
                nameWriter.writeName(writer, 2103);
                
                _GsonUtil.getTypeAdapter(gson, Handler.class, this.mHandler).write(writer, this.mHandler);
            }
            nameWriter.writeName(writer, 2221);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.clockBaseTime).write(writer, this.clockBaseTime);
            nameWriter.writeName(writer, 2767);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.audioClock).write(writer, this.audioClock);
            nameWriter.writeName(writer, 4465);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.videoClock).write(writer, this.videoClock);
            nameWriter.writeName(writer, 789);
            writer.value(this.audioWaiting);
            nameWriter.writeName(writer, 3405);
            writer.value(this.videoWaiting);
            nameWriter.writeName(writer, 4532);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.syncDelay).write(writer, this.syncDelay);
            nameWriter.writeName(writer, 3766);
            writer.value(this.mHasStarted);
            nameWriter.writeName(writer, 3003);
            writer.value((long) this.playerState);
            nameWriter.writeName(writer, 4352);
            writer.value(this.videoInputPending);
            nameWriter.writeName(writer, 691);
            writer.value(this.audioInputPending);
            nameWriter.writeName(writer, 2272);
            writer.value(this.isSeeking);
            nameWriter.writeName(writer, 4274);
            writer.value(this.stalled);
            nameWriter.writeName(writer, 3051);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.lastEventTime).write(writer, this.lastEventTime);
            if (this != this.pendingAudioTask) {
                nameWriter.writeName(writer, 1521);
                
                _GsonUtil.getTypeAdapter(gson, Runnable.class, this.pendingAudioTask).write(writer, this.pendingAudioTask);
            }
            if (this != this.pendingVideoTask) {
                nameWriter.writeName(writer, 3779);
                
                _GsonUtil.getTypeAdapter(gson, Runnable.class, this.pendingVideoTask).write(writer, this.pendingVideoTask);
            }
            nameWriter.writeName(writer, 2458);
            writer.value(this.reseekPending);
            nameWriter.writeName(writer, 21);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.lastBufferAdjustTime).write(writer, this.lastBufferAdjustTime);
            nameWriter.writeName(writer, 1779);
            writer.value(this.isBuffering);
            nameWriter.writeName(writer, 4356);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.lastPosition).write(writer, this.lastPosition);
            nameWriter.writeName(writer, 1375);
            writer.value((long) this.mCodecVersion);
            if (!this.equals(this.codecVersionString)) {
                nameWriter.writeName(writer, 3674);
                writer.value(this.codecVersionString);
            }
            nameWriter.writeName(writer, 1421);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.bytesReceived).write(writer, this.bytesReceived);
            nameWriter.writeName(writer, 3383);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.statsStartTime).write(writer, this.statsStartTime);
            nameWriter.writeName(writer, 1469);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.lastSpeedReportTime).write(writer, this.lastSpeedReportTime);
            nameWriter.writeName(writer, 205);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.totalBufferTime).write(writer, this.totalBufferTime);
            nameWriter.writeName(writer, 2562);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.bufferCount).write(writer, this.bufferCount);
            nameWriter.writeName(writer, 521);
            
            _GsonUtil.getTypeAdapter(gson, float.class, this.bufferScale).write(writer, this.bufferScale);
            nameWriter.writeName(writer, 1568);
            writer.value((long) this.bufferPercent);
            nameWriter.writeName(writer, 192);
            
            _GsonUtil.getTypeAdapter(gson, long.class, this.lastBytesReceived).write(writer, this.lastBytesReceived);
            if (!this.equals(this.mediaCrypto)) {
                nameWriter.writeName(writer, 3916);
                
                _GsonUtil.getTypeAdapter(gson, MediaCrypto.class, this.mediaCrypto).write(writer, this.mediaCrypto);
            }
            nameWriter.writeName(writer, 4505);
            writer.value(this.mIsEncrypted);
            nameWriter.writeName(writer, 2199);
            writer.value(this.prepared);
            nameWriter.writeName(writer, 2679);
            writer.value(this.videoEos);
            nameWriter.writeName(writer, 3012);
            writer.value(this.audioEos);
            writer.endObject();
        } catch (Throwable exp) {
            throw rethrow(exp);
        }
    }
    
    /**
     * Reads an object written by writeToJson, matching each numeric field index to a field;
     * unknown indices are skipped. Fields not present keep their current values, so reading into a
     * freshly constructed object keeps its defaults.
     */
    public final void readFromJson(Gson gson, JsonReader reader,
            _OptimizedJsonReader fieldIndexReader) {
        try {            
            reader.beginObject();
            while (reader.hasNext()) {
                int deserializingField = fieldIndexReader.nextFieldIndex(reader);
                boolean checkPeek;
                // The loop body runs once per field, because the break after the switch leaves it.
                while (true) {
                    checkPeek = reader.peek() != JsonToken.NULL;
                    
                    switch (deserializingField) {
                        case 21: // 21
                            // A JSON null is consumed with nextNull; primitive fields keep their
                            // current value, while object fields such as TAG or the queues are set
                            // to null.
                            if (checkPeek) {
                                
                                Long __lastBufferAdjustTime = (Long) gson.getAdapter(Long.class).read(reader);
                                this.lastBufferAdjustTime = __lastBufferAdjustTime;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 192: // 192
                            if (checkPeek) {
                                
                                Long __lastBytesReceived = (Long) gson.getAdapter(Long.class).read(reader);
                                this.lastBytesReceived = __lastBytesReceived;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 205: // 205
                            if (checkPeek) {
                                
                                Long __totalBufferTime = (Long) gson.getAdapter(Long.class).read(reader);
                                this.totalBufferTime = __totalBufferTime;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 363: // 363
                            if (checkPeek) {
                                
                                Long __audioBufferedBytes = (Long) gson.getAdapter(Long.class).read(reader);
                                this.audioBufferedBytes = __audioBufferedBytes;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 427: // 427
                            if (checkPeek) {
                                
                                Boolean __muted = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.muted = __muted;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 521: // 521
                            if (checkPeek) {
                                
                                Float __bufferScale = (Float) gson.getAdapter(Float.class).read(reader);
                                this.bufferScale = __bufferScale;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 577: // 577
                            if (checkPeek) {
                                String __TAG = null;
                                
                                // String fields also accept a boolean token, stored as "true" or
                                // "false".
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    __TAG = reader.nextString();
                                } else {
                                    __TAG = Boolean.toString(reader.nextBoolean());
                                }
                                this.TAG = __TAG;
                                break;
                            }
                            String __TAG = null;
                            this.TAG = __TAG;
                            reader.nextNull();
                            break;
                        case 691: // 691
                            if (checkPeek) {
                                
                                Boolean __audioInputPending = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.audioInputPending = __audioInputPending;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 789: // 789
                            if (checkPeek) {
                                
                                Boolean __audioWaiting = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.audioWaiting = __audioWaiting;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 1375: // 1375
                            if (checkPeek) {
                                
                                // int fields are read with nextInt; a value that does not fit
                                // turns its NumberFormatException into a JsonSyntaxException.
                                int __mCodecVersion = 0;
                                    try {
                                        __mCodecVersion = reader.nextInt();
                                    } catch (final NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                this.mCodecVersion = __mCodecVersion;
                                break;
                            }
                            reader.nextNull();
                            break;
                        case 1421: // 1421
                            if (checkPeek) {
                                
                                Long __bytesReceived = (Long) gson.getAdapter(Long.class).read(reader);
                                this.bytesReceived = __bytesReceived;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 1469: // 1469
                            if (checkPeek) {
                                
                                Long __lastSpeedReportTime = (Long) gson.getAdapter(Long.class).read(reader);
                                this.lastSpeedReportTime = __lastSpeedReportTime;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 1521: // 1521
                            if (checkPeek) {
                                
                                Runnable __pendingAudioTask = (Runnable) gson.getAdapter(Runnable.class).read(reader);
                                this.pendingAudioTask = __pendingAudioTask;
                                break;
                            }
                            Runnable __pendingAudioTask = null;
                            this.pendingAudioTask = __pendingAudioTask;
                            reader.nextNull();
                            break;
                        case 1568: // 1568
                            if (checkPeek) {
                                
                                int __bufferPercent = 0;
                                    try {
                                        __bufferPercent = reader.nextInt();
                                    } catch (final NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                this.bufferPercent = __bufferPercent;
                                break;
                            }
                            reader.nextNull();
                            break;
                        case 1622: // 1622
                            if (checkPeek) {
                                LinkedList<DemuxerData> __audioQueue = null;
                                // The queue object is replaced by the deserialized list rather
                                // than refilled, so references held elsewhere to the old queue no
                                // longer match.
                                __audioQueue = (LinkedList<DemuxerData>) gson.getAdapter(new DemuxerDataListTypeToken()).read(reader);
                                this.audioQueue = __audioQueue;
                                break;
                            }
                            LinkedList<DemuxerData> __audioQueue = null;
                            this.audioQueue = __audioQueue;
                            reader.nextNull();
                            break;
                        case 1779: // 1779
                            if (checkPeek) {
                                
                                Boolean __isBuffering = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.isBuffering = __isBuffering;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2103: // 2103
                            if (checkPeek) {
                                Handler __mHandler = null;
                                
                                __mHandler = gson.getAdapter(Handler.class).read(reader);
                                this.mHandler = __mHandler;
                                break;
                            }
                            Handler __mHandler = null;
                            this.mHandler = __mHandler;
                            reader.nextNull();
                            break;
                        case 2199: // 2199
                            if (checkPeek) {
                                
                                Boolean __prepared = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.prepared = __prepared;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2221: // 2221
                            if (checkPeek) {
                                
                                Long __clockBaseTime = (Long) gson.getAdapter(Long.class).read(reader);
                                this.clockBaseTime = __clockBaseTime;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2272: // 2272
                            if (checkPeek) {
                                
                                Boolean __isSeeking = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.isSeeking = __isSeeking;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2402: // 2402
                            if (checkPeek) {
                                LinkedList<DemuxerData> __videoSentQueue = null;
                                __videoSentQueue = (LinkedList<DemuxerData>) gson.getAdapter(new DemuxerDataChunkListTypeToken()).read(reader);
                                this.videoSentQueue = __videoSentQueue;
                                break;
                            }
                            LinkedList<DemuxerData> __videoSentQueue = null;
                            this.videoSentQueue = __videoSentQueue;
                            reader.nextNull();
                            break;
                        case 2458: // 2458
                            if (checkPeek) {
                                
                                Boolean __reseekPending = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.reseekPending = __reseekPending;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2505: // 2505
                            if (checkPeek) {
                                Surface __mSurface = null;
                                
                                __mSurface = gson.getAdapter(Surface.class).read(reader);
                                this.mSurface = __mSurface;
                                break;
                            }
                            Surface __mSurface = null;
                            this.mSurface = __mSurface;
                            reader.nextNull();
                            break;
                        case 2562: // 2562
                            if (checkPeek) {
                                
                                Long __bufferCount = (Long) gson.getAdapter(Long.class).read(reader);
                                this.bufferCount = __bufferCount;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2570: // 2570
                            if (checkPeek) {
                                LinkedList<DemuxerData> __audioSentQueue = null;
                                __audioSentQueue = (LinkedList<DemuxerData>) gson.getAdapter(new DemuxerDataBufferListTypeToken()).read(reader);
                                this.audioSentQueue = __audioSentQueue;
                                break;
                            }
                            LinkedList<DemuxerData> __audioSentQueue = null;
                            this.audioSentQueue = __audioSentQueue;
                            reader.nextNull();
                            break;
                        case 2582: // 2582
                            if (checkPeek) {
                                
                                Boolean __waitingForKeyFrame = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.waitingForKeyFrame = __waitingForKeyFrame;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2679: // 2679
                            if (checkPeek) {
                                
                                Boolean __videoEos = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.videoEos = __videoEos;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2767: // 2767
                            if (checkPeek) {
                                
                                Long __audioClock = (Long) gson.getAdapter(Long.class).read(reader);
                                this.audioClock = __audioClock;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 2822: // 2822
                            if (checkPeek) {
                                AudioDecoderJob __audioDecoder = null;
                                
                                __audioDecoder = gson.getAdapter(AudioDecoderJob.class).read(reader);
                                this.audioDecoder = __audioDecoder;
                                break;
                            }
                            AudioDecoderJob __audioDecoder = null;
                            this.audioDecoder = __audioDecoder;
                            reader.nextNull();
                            break;
                        case 2871: // 2871
                            if (checkPeek) {
                                
                                int __audioQueueLevel = 0;
                                    try {
                                        __audioQueueLevel = reader.nextInt();
                                    } catch (final NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                this.audioQueueLevel = __audioQueueLevel;
                                break;
                            }
                            reader.nextNull();
                            break;
                        case 2892: // 2892
                            if (checkPeek) {
                                VideoDecoderJob __videoDecoder = null;
                                
                                __videoDecoder = gson.getAdapter(VideoDecoderJob.class).read(reader);
                                this.videoDecoder = __videoDecoder;
                                break;
                            }
                            VideoDecoderJob __videoDecoder = null;
                            this.videoDecoder = __videoDecoder;
                            reader.nextNull();
                            break;
                        case 3003: // 3003
                            if (checkPeek) {
                                
                                int __playerState = 0;
                                    try {
                                        __playerState = reader.nextInt();
                                    } catch (final NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                this.playerState = __playerState;
                                break;
                            }
                            reader.nextNull();
                            break;
                        case 3012: // 3012
                            if (checkPeek) {
                                
                                Boolean __audioEos = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.audioEos = __audioEos;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3035: // 3035
                            if (checkPeek) {
                                LinkedList<DemuxerData> __audioRetryQueue = null;
                                __audioRetryQueue = (LinkedList<DemuxerData>) gson.getAdapter(new DemuxerDataQueueTypeToken()).read(reader);
                                this.audioRetryQueue = __audioRetryQueue;
                                break;
                            }
                            LinkedList<DemuxerData> __audioRetryQueue = null;
                            this.audioRetryQueue = __audioRetryQueue;
                            reader.nextNull();
                            break;
                        case 3051: // 3051
                            if (checkPeek) {
                                
                                Long __lastEventTime = (Long) gson.getAdapter(Long.class).read(reader);
                                this.lastEventTime = __lastEventTime;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3062: // 3062
                            // loops back without consuming the value
                            continue;
                        case 3218: // 3218
                            if (checkPeek) {
                                DemuxerConfig __demuxerConfig = null;
                                
                                __demuxerConfig = gson.getAdapter(DemuxerConfig.class).read(reader);
                                this.demuxerConfig = __demuxerConfig;
                                break;
                            }
                            DemuxerConfig __demuxerConfig = null;
                            this.demuxerConfig = __demuxerConfig;
                            reader.nextNull();
                            break;
                        case 3258: // 3258
                            if (checkPeek) {
                                
                                Float __mLeftVolume = (Float) gson.getAdapter(Float.class).read(reader);
                                this.mLeftVolume = __mLeftVolume;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3383: // 3383
                            if (checkPeek) {
                                
                                Long __statsStartTime = (Long) gson.getAdapter(Long.class).read(reader);
                                this.statsStartTime = __statsStartTime;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3405: // 3405
                            if (checkPeek) {
                                
                                Boolean __videoWaiting = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.videoWaiting = __videoWaiting;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3415: // 3415
                            if (checkPeek) {
                                LinkedList<DemuxerData> __videoRetryQueue = null;
                                __videoRetryQueue = (LinkedList<DemuxerData>) gson.getAdapter(new DemuxerDataListTypeToken()).read(reader);
                                this.videoRetryQueue = __videoRetryQueue;
                                break;
                            }
                            LinkedList<DemuxerData> __videoRetryQueue = null;
                            this.videoRetryQueue = __videoRetryQueue;
                            reader.nextNull();
                            break;
                        case 3657: // 3657
                            if (checkPeek) {
                                
                                Float __mRightVolume = (Float) gson.getAdapter(Float.class).read(reader);
                                this.mRightVolume = __mRightVolume;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3674: // 3674
                            if (checkPeek) {
                                String __codecVersionString = null;
                                
                                if (reader.peek() != JsonToken.BOOLEAN) {
                                    __codecVersionString = reader.nextString();
                                } else {
                                    __codecVersionString = Boolean.toString(reader.nextBoolean());
                                }
                                this.codecVersionString = __codecVersionString;
                                break;
                            }
                            String __codecVersionString = null;
                            this.codecVersionString = __codecVersionString;
                            reader.nextNull();
                            break;
                        case 3766: // 3766
                            if (checkPeek) {
                                
                                Boolean __mHasStarted = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.mHasStarted = __mHasStarted;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 3779: // 3779
                            if (checkPeek) {
                                
                                Runnable __pendingVideoTask = (Runnable) gson.getAdapter(Runnable.class).read(reader);
                                this.pendingVideoTask = __pendingVideoTask;
                                break;
                            }
                            Runnable __pendingVideoTask = null;
                            this.pendingVideoTask = __pendingVideoTask;
                            reader.nextNull();
                            break;
                        case 3895: // 3895
                            if (checkPeek) {
                                PlayerListener __listener = null;
                                
                                __listener = gson.getAdapter(PlayerListener.class).read(reader);
                                this.listener = __listener;
                                break;
                            }
                            PlayerListener __listener = null;
                            this.listener = __listener;
                            reader.nextNull();
                            break;
                        case 3916: // 3916
                            if (checkPeek) {
                                MediaCrypto __mediaCrypto = null;
                                
                                __mediaCrypto = gson.getAdapter(MediaCrypto.class).read(reader);
                                this.mediaCrypto = __mediaCrypto;
                                break;
                            }
                            MediaCrypto __mediaCrypto = null;
                            this.mediaCrypto = __mediaCrypto;
                            reader.nextNull();
                            break;
                        case 4070: // 4070
                            if (checkPeek) {
                                
                                Long __videoBufferedBytes = (Long) gson.getAdapter(Long.class).read(reader);
                                this.videoBufferedBytes = __videoBufferedBytes;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4274: // 4274
                            if (checkPeek) {
                                
                                Boolean __stalled = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.stalled = __stalled;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4292: // 4292
                            if (checkPeek) {
                                LinkedList<DemuxerData> __videoQueue = null;
                                __videoQueue = (LinkedList<DemuxerData>) gson.getAdapter(new DemuxerDataVideoQueueTypeToken()).read(reader);
                                this.videoQueue = __videoQueue;
                                break;
                            }
                            LinkedList<DemuxerData> __videoQueue = null;
                            this.videoQueue = __videoQueue;
                            reader.nextNull();
                            break;
                        case 4352: // 4352
                            if (checkPeek) {
                                
                                Boolean __videoInputPending = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.videoInputPending = __videoInputPending;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4356: // 4356
                            if (checkPeek) {
                                
                                Long __lastPosition = (Long) gson.getAdapter(Long.class).read(reader);
                                this.lastPosition = __lastPosition;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4465: // 4465
                            if (checkPeek) {
                                
                                Long __videoClock = (Long) gson.getAdapter(Long.class).read(reader);
                                this.videoClock = __videoClock;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4505: // 4505
                            if (checkPeek) {
                                
                                Boolean __mIsEncrypted = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                                this.mIsEncrypted = __mIsEncrypted;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4532: // 4532
                            if (checkPeek) {
                                
                                Long __syncDelay = (Long) gson.getAdapter(Long.class).read(reader);
                                this.syncDelay = __syncDelay;
                                break;
                            }
                            reader.nextNull();                            
                            break;
                        case 4782: // 4782
                            if (checkPeek) {
                                LinkedList<DemuxerConfig> __pendingConfigs = null;
                                __pendingConfigs = (LinkedList<DemuxerConfig>) gson.getAdapter(new DemuxerConfigListTypeToken()).read(reader);
                                this.pendingConfigs = __pendingConfigs;
                                break;
                            }
                            LinkedList<DemuxerConfig> __pendingConfigs = null;
                            this.pendingConfigs = __pendingConfigs;
                            reader.nextNull();
                            break;
                        case 4880: // 4880
                            if (checkPeek) {
                                
                                int __videoQueueLevel = 0;
                                    try {
                                        __videoQueueLevel = reader.nextInt();
                                    } catch (final NumberFormatException e) {
                                        throw new JsonSyntaxException(e);
                                    }
                                this.videoQueueLevel = __videoQueueLevel;
                                break;
                            }
                            reader.nextNull();
                            break;
                        default:
                            // Values for unknown indices are skipped so newer fields do not break
                            // reading.
                            reader.skipValue();
                    }
                    break;
                }
            }
            // Closes the object; errors from any step are rethrown unchecked through rethrow.
            reader.endObject();
        } catch (Throwable exp) {
            throw rethrow(exp);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
