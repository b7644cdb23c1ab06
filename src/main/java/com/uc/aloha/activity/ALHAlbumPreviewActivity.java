/*
 * Lets the user pick a video from the device album and send it on, either to the publish screen
 * after transcoding or to the local editing screen after validation. onCreate builds the presenter
 * and view and loads album videos no shorter than the configured minimum. Album events arrive
 * through handleMessage, and message type 86 carries the chosen path and a clip flag that selects
 * the branch. The transcoding branch shares the recording flag, recordPath, transcoder,
 * progressDialog and tipRotator fields across its nested callbacks. onResume, onPause and
 * onDestroy resume, pause and release the view's player in step with the activity lifecycle.
 */
package com.uc.aloha.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.garbeto.media.shortvideo.info.VideoProbe;
import com.garbeto.media.shortvideo.transcode.VideoTranscoder;
import com.uc.aloha.AlohaConfig;
import com.uc.aloha.R;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.exception.ExceptionUtils;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.base.io.file.FileUtils;
import com.uc.aloha.framework.base.view.ALHDialogBuilder;
import com.uc.aloha.framework.base.view.dialog.ALHBaseDialog;
import com.uc.aloha.framework.bean.ALHCameraRecordParam;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.presenter.AlbumPreviewPresenter;
import com.uc.aloha.libjpegturbo.core.JpegCore;
import com.uc.aloha.libjpegturbo.image.JpegImageUtils;
import com.uc.aloha.media.MediaScanner;
import com.uc.aloha.ppt2video.Ppt2VideoTask;
import com.uc.aloha.log.AlohaLogger;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.util.Md5Utils;
import com.uc.aloha.util.file.StorageUtils;
import com.uc.aloha.stats.ErrorStats;
import com.uc.aloha.stats.ShareStats;
import com.uc.aloha.view.AlbumPreviewView;

import java.io.File;
import java.util.ArrayList;

public class ALHAlbumPreviewActivity extends AlohaBaseActivity implements MessageListener {
	private AlbumPreviewPresenter previewPresenter;
	private AlbumPreviewView previewView;
	/**
	 * Set to true only after the transcoder prepares and starts, and cleared when it finishes or
	 * fails, so a second clip request is ignored while one is running.
	 */
	boolean recording;
	/**
	 * Output file of the current transcode, named from a millisecond timestamp under the record/
	 * storage directory.
	 */
	String recordPath;
	ALHVideoInfo videoInfo;
	/**
	 * Wall-clock start of the transcode, used to report how long it took.
	 */
	long recordStartTime;
	VideoTranscoder transcoder;
	/**
	 * Progress-dialog hints cycled every 3000 ms while the scene id is "muggle"; circleTips serves
	 * the "circle" scene.
	 */
	String[] muggleTips = new String[] { "发现话题隐藏关卡“大片字幕”", "魔性配乐，挑动你的音乐神经", "试试变速，拥有操控时间能力", "不同曲风，不同心情", "好东西总需要耐心打磨" };
	String[] circleTips = new String[] { "感谢真心人贡献出你的萌片", "如果发猫片，可以试试配乐", "用极慢模式，走个路都带风", "用极快模式，随便拍都鬼畜", "总有一个人能懂你的萌点" };
	ALHBaseDialog progressDialog;
	/**
	 * Self-reposting runnable that rotates the hints; it is removed on finish, failure or prepare
	 * failure so it stops updating a dismissed dialog.
	 */
	Runnable tipRotator;
	/**
	 * Reset to 0 before each transcode; the rotator increments it before showing a hint, so the
	 * first hint shown is index 1, then 2, 3, 4, 0 and so on.
	 */
	int tipIndex;
	/**
	 * Source path of the clip being transcoded, read back when the transcode finishes.
	 */
	String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, so the window setup
		// comes first.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The presenter and view refer to each other: the view is built with the presenter, then
		// assigned back as presenter.view, which the lifecycle methods read.
		this.previewPresenter = new AlbumPreviewPresenter(this, config, this);
		previewView = new AlbumPreviewView(this, previewPresenter);
		previewPresenter.view = previewView;

		setContentView(previewView);

		// The same minimum-duration rule as validateVideoFile is used to filter the videos loaded
		// into the album.
		long limitDuration = config == null ? 5000L : config.getMinRecordDuration();
		// Album loading is skipped when the presenter has no activity.
		AlbumPreviewPresenter presenter = this.previewPresenter;
		if (presenter.mActivity != null) {
			MediaScanner.loadVideos(presenter.mActivity.getApplicationContext(), presenter.mActivity.getLoaderManager(),
					limitDuration, presenter.loadCallback());
		}

		AlohaRuntime.init(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity as a MessageListener so the runtime can deliver the message
		// types handled in handleMessage.
		AlohaRuntime.register(6, this);
		AlohaRuntime.bindActivity(this);
		StatsReporter.reportOnResume();
		AlbumPreviewPresenter presenter = this.previewPresenter;
		if (presenter != null && presenter.view != null) {
			presenter.view.resumePlayback();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (!AlohaConfig.restrictedMode.booleanValue()) {
			StatsReporter.reportOnPause();
		}
		AlbumPreviewPresenter presenter = this.previewPresenter;
		if (presenter != null && presenter.view != null) {
			AlbumPreviewView view = presenter.view;
			// The current position is saved and the view marked paused before the player stops, so
			// later playback can continue from the saved position.
			if (view.player != null && view.player.isPlaying()) {
				BackgroundExecutor.removeRunnable(view.progressRunnable);
				view.pausedPosition = view.player.getCurrentPosition();
				view.pausePlayback();
				view.mPaused = true;
			}
		}
	}

	/**
	 * Types 88 and 14 close the screen, and only 14 also reports a back event with 0 (the hardware
	 * key reports 1). Type 86 carries a picked video and always returns false.
	 */
	@Override
	public final boolean handleMessage(int msgType, final Params inMsg, Params outMsg) {
		switch (msgType) {
		case 88: {
			finish();
			break;
		}
		case 86: {
			if (inMsg != null) {
				final String path = (String) inMsg.get(ParamKeys.KEY_PATH, false);
				boolean clip = false;
				// The clip flag defaults to false unless the message holds a real Boolean.
				if (inMsg.get(ParamKeys.KEY_CLIP, false) instanceof Boolean) {
					clip = (Boolean) inMsg.get(ParamKeys.KEY_CLIP, false);
				}
				final VideoProbe probe = new VideoProbe(path);
				if (clip) {
					if (inMsg.get(ParamKeys.KEY_MUSIC, false) instanceof String) {
						inMsg.get(ParamKeys.KEY_MUSIC, false);
					}
					BackgroundExecutor.post(2, new Runnable() {
						@Override
						public void run() {
							// The callbacks below read the output path and timing from fields,
							// because the transcode completes long after this runnable returns.
							videoPath = path;
							final String localMusic = inMsg.get(ParamKeys.KEY_MUSIC, false) instanceof String ? (String) inMsg.get(ParamKeys.KEY_MUSIC, false)
									: "";
							VideoTranscoder.TranscodeListener transListener = new VideoTranscoder.TranscodeListener() {
								@Override
								public void onFinished() {
									BackgroundExecutor.post(2, new Runnable() {
										@Override
										public void run() {
											final String outputPath = recordPath;
											final String sourcePath = videoPath;
											final long duration = System.currentTimeMillis() - recordStartTime;
											// The callback receives the source file; its MD5
											// becomes the original-file hash, while the other
											// fields describe the transcoded output.
											FileUtils.awaitFile(new File(sourcePath), 1000L, new FileUtils.FileCallback() {
												@Override
												public void onFileReady(String path) {
													new ALHCameraRecordParam().setFileName(outputPath);
													videoInfo = new ALHVideoInfo();
													videoInfo.setOriFileMD5(Md5Utils.fileMd5(path).toLowerCase());
													videoInfo.setPath(outputPath);
													// Starts at 720x1280 and is overwritten by the
													// output probe. If probing throws or gives a
													// non-positive side, 720x1280 is restored.
													videoInfo.setWidth(720);
													videoInfo.setHeight(1280);
													videoInfo.setFrom(2);
													try {
														VideoProbe probe = new VideoProbe(outputPath);
														videoInfo.setWidth(probe.width);
														videoInfo.setHeight(probe.height);
														videoInfo.setDuration(probe.duration);
														File file = new File(outputPath);
														videoInfo.setSize(file.length());
													} catch (Exception e) {
														e.printStackTrace();
													}
													if (videoInfo.getWidth() <= 0 || videoInfo.getHeight() <= 0) {
														videoInfo.setWidth(720);
														videoInfo.setHeight(1280);
													}
													if (config != null) {
														videoInfo.setImageAppId(config.getImageAppId());
														videoInfo.setModuleName(config.getModuleName());
														videoInfo.setModuleId(config.getModuleId());
													}
													ArrayList<ALHCameraRecordParam> recordList = new ArrayList<ALHCameraRecordParam>();
													recordList.add(new ALHCameraRecordParam());

													// Clearing the flag and dismissing the dialog happen
													// before the publish screen starts, so the next clip
													// can be processed.
													recording = false;
													progressDialog.tryDismissDialog();
													if (null != tipRotator) {
														BackgroundExecutor.removeRunnable(tipRotator);
													}
													Intent intent = new Intent();
													intent.putExtra("local_music", localMusic);
													intent.putExtra("from", 1);
													intent.setClass(ALHAlbumPreviewActivity.this, ALHPublishActivity.class);
													intent.putExtra("video_info", videoInfo);
													if (config != null) {
														intent.putExtra("config", config);
													}
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													startActivity(intent);
													try {
														VideoProbe orgProbe = new VideoProbe(sourcePath);
														File orgFile = new File(sourcePath);
														// Reports source and output duration and size
														// together with the elapsed transcode time measured
														// from recordStartTime.
														ShareStats.reportShare(orgProbe.duration, videoInfo.getDuration(), orgFile.length(),
																videoInfo.getSize(), duration, 0);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
										}
									});

								}

								@Override
								public void onFailed() {
									BackgroundExecutor.post(2, new Runnable() {
										@Override
										public void run() {
											// On failure the flag is cleared first so a retry can
											// start, then failure is signalled and the dialog and
											// hint rotation are stopped.
											recording = false;
											onRecordFailed();
											progressDialog.tryDismissDialog();
											if (null != tipRotator) {
												BackgroundExecutor.removeRunnable(tipRotator);
											}
										}
									});

								}

								@Override
								public void onProgress(int progress) {
								}
							};

							// Nothing happens when a transcode is already running or the probe
							// reports no positive duration.
							if (!recording && probe.duration > 0) {
								tipIndex = 0;
								String createTxt = AlohaRuntime.getAppContext().getString(R.string.cuting_video);
								progressDialog = new ALHDialogBuilder(ALHAlbumPreviewActivity.this, createTxt).create();
								progressDialog.show();
								BackgroundExecutor.postDelayed(1, new Runnable() {
									@Override
									public void run() {
										String dst = path;
										// Music is merged first only when the music path names a
										// non-empty file; otherwise the clip itself is the
										// transcode input.
										if (new File(localMusic).length() > 0) {
											dst = mergeMusic(path, localMusic);
										}
										try {
											JpegImageUtils.init(ALHAlbumPreviewActivity.this, JpegCore.getLibPath());
											JpegImageUtils.release(ALHAlbumPreviewActivity.this);
										} catch (Throwable t) {
										}
										recordPath = FileUtils.joinPath(StorageUtils.getDir("record/"), String.valueOf(System.currentTimeMillis()) + ".mp4");
										File file = new File(recordPath);
										if (file.getParentFile() != null && !file.getParentFile().exists()) {
											file.getParentFile().mkdirs();
										}
										// Any earlier transcoder is stopped before it is replaced,
										// so two never write at once.
										if (null != transcoder) {
											transcoder.stop();
										}
										transcoder = new VideoTranscoder(AlohaRuntime.getAppContext());
										transcoder.setOutputSize(720, 1280);
										transcoder.setInput(dst, recordPath);
										// The trim spans the whole clip, from zero to the probe
										// duration scaled by 1000; a 12000 duration gives an end
										// of 12000000.
										long start = 0 * 1000L;
										long end = probe.duration * 1000L;
										transcoder.setTrim(start, end);
										// Target and maximum bitrate are both 6 * 1000 * 1000 =
										// 6000000.
										transcoder.videoBitrate = 6 * 1000 * 1000;
										transcoder.useHardwareEncoder = true;
										transcoder.maxBitrate = 6 * 1000 * 1000;
										transcoder.listener = transListener;
										// prepare() returns 10000 when the transcoder is ready to start
										if (transcoder.prepare() == 10000) {
											recordStartTime = System.currentTimeMillis();
											recording = true;
											transcoder.start();
										} else {
											// If preparation fails, the dialog and hints are torn
											// down and failure is signalled; recording stays
											// false.
											progressDialog.tryDismissDialog();
											if (null != tipRotator) {
												BackgroundExecutor.removeRunnable(tipRotator);
											}
											onRecordFailed();
										}
									}
								}, 50L);
								if (null != tipRotator) {
									BackgroundExecutor.removeRunnable(tipRotator);
								}
								// The hint set depends on the runtime scene id; each runnable
								// reposts itself after 3000 ms until it is removed.
								if ("muggle".equals(AlohaRuntime.getSceneId())) {
									tipRotator = new Runnable() {
										@Override
										public void run() {
											tipIndex = (tipIndex + 1) % muggleTips.length;
											if (null != progressDialog) {
												progressDialog.setDesc(muggleTips[tipIndex]);
											}
											BackgroundExecutor.postDelayed(2, this, 3000L);
										}
									};
								} else if ("circle".equals(AlohaRuntime.getSceneId())) {
									tipRotator = new Runnable() {
										@Override
										public void run() {
											tipIndex = (tipIndex + 1) % circleTips.length;
											if (null != progressDialog) {
												progressDialog.setDesc(circleTips[tipIndex]);
											}
											BackgroundExecutor.postDelayed(2, this, 3000L);
										}
									};
								}
								BackgroundExecutor.post(2, tipRotator);
							}
						}
					});
				} else {
					String analyseTxt = AlohaRuntime.getAppContext().getString(R.string.analysis_video);
					final ALHBaseDialog analysisDialog = new ALHDialogBuilder(this, analyseTxt).create();
					analysisDialog.show();
					BackgroundExecutor.post(1, new Runnable() {
						@Override
						public void run() {
							// Only a result of 0 opens the local screen; every nonzero result has
							// already shown its own toast.
							if (0 == validateVideoFile(path)) {
								VideoProbe probe = new VideoProbe(path);
								ALHVideoInfo videoInfo = new ALHVideoInfo();
								videoInfo.setWidth(probe.width);
								videoInfo.setHeight(probe.height);
								videoInfo.setPath(path);
								StatsReporter.reportVideoChosen();
								Intent intent = new Intent();
								intent.setClass(ALHAlbumPreviewActivity.this, ALHLocalActivity.class);
								intent.putExtra("video_info", videoInfo);
								if (config != null) {
									intent.putExtra("config", config);
									// The local duration is added only when a config is present.
									intent.putExtra("local_duration", probe.duration);
								}
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								// Marks the video as long above 15000 in restricted mode or above
								// 60000 otherwise; a 30000 video reports 1 in restricted mode and
								// 0 outside it.
								StatsReporter.reportLongVideo((AlohaConfig.restrictedMode && probe.duration > 15 * 1000)
										|| (!AlohaConfig.restrictedMode && probe.duration > 60 * 1000) ? 1 : 0);
							}
						}
					}, new Runnable() {
						// The second runnable given to post dismisses the analysis dialog.
						@Override
						public void run() {
							if (null != analysisDialog) {
								analysisDialog.tryDismissDialog();
							}
						}
					});
				}
			}
			break;
		}
		case 14: {
			finish();
			StatsReporter.reportBack(0);
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public final int validateVideoFile(String path) {
		try {
			File file = new File(path);
			if (!file.exists() || !file.isFile() || TextUtils.isEmpty(path) || !path.toLowerCase().endsWith(".mp4")) {
				Toast.makeText(this, AlohaRuntime.getAppContext().getString(R.string.select_video_fail1), Toast.LENGTH_SHORT).show();
				return 1;
			}
			VideoProbe probe = new VideoProbe(path);
			long limitDuration = config == null ? 5000L : config.getMinRecordDuration();
			//视频太短
			if (probe.duration < limitDuration) {
				// The minimum is shown in whole seconds, so 5000 is displayed as 5.
				Toast.makeText(this, String.format(AlohaRuntime.getAppContext().getString(R.string.select_video_fail2), limitDuration / 1000), Toast.LENGTH_SHORT).show();
				ErrorStats.reportError(6);
				StatsReporter.reportVideoError(29);
				return 1;
			}
			//视频太长
			else if (AlohaConfig.restrictedMode && probe.duration > 7 * 60 * 1000) {
				Toast.makeText(this, String.format(AlohaRuntime.getAppContext().getString(R.string.select_video_fail3), 7), Toast.LENGTH_SHORT).show();
				ErrorStats.reportError(5);
				StatsReporter.reportVideoError(28);
				return 2;
			}
			//分辨率过高
			else if (AlohaConfig.restrictedMode && !AlohaRuntime.isSupport4K() && Math.min(probe.width, probe.height) > 1080) {
				Toast.makeText(this, AlohaRuntime.getAppContext().getString(R.string.select_video_fail4), Toast.LENGTH_SHORT).show();
				ErrorStats.reportError(12);
				StatsReporter.reportVideoError(30);
				return 3;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 4;
		}
	}

	/**
	 * 捕获返回按钮点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			StatsReporter.reportBack(1);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the view's player so it does not outlive the activity.
		super.onDestroy();
		AlbumPreviewPresenter presenter = this.previewPresenter;
		if (presenter != null && presenter.view != null) {
			AlbumPreviewView view = presenter.view;
			if (view.player != null) {
				view.player.release();
			}
		}
	}

	/**
	 * Returns the merged file under record/ when the Ppt2VideoTask start call does not throw; if
	 * it throws, the error is logged and the source path is returned, so transcoding goes on
	 * without music.
	 */
	static String mergeMusic(String src, String soundFile) {
		String dst = FileUtils.joinPath(StorageUtils.getDir("record/"), String.valueOf(System.currentTimeMillis()) + ".mp4");
		Ppt2VideoTask mPpt2VideoTask = Ppt2VideoTask.create(src, soundFile, dst);
		try {
			mPpt2VideoTask.start();
			return dst;
		} catch (Exception e) {
			AlohaLogger.logger.debug("clipVideo====" + ExceptionUtils.getStackTraceString(e));
		}
		return src;
	}

	protected final void onRecordFailed() {
		// Failure is routed through handleMessage as type 45, which this activity's switch handles
		// only through its default case.
		handleMessage(45, null, null);
	}
}
