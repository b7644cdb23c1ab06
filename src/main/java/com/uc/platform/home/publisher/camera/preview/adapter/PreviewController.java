/*
 * Drives a camera preview. openCamera waits for Camera2Manager's listener and, on the main-thread
 * executor, builds a CaptureOptions session whose preview surfaces come from the inner
 * SurfaceProvider. That provider swaps the texture source under lock and attaches it to the video
 * view's render. takeSnapshot hands a PhotoLayer to the view's render and wakes the GL thread; the
 * photo comes back through deliverSnapshot, and snapshotBusy keeps requests from overlapping.
 * writeFields and readFields map every field to a numeric index, for use by
 * PreviewControllerAdapter.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;
import android.webkit.ValueCallback;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.camera.Camera2Manager;
import com.bririlin.quamera.camera.camera.CameraState;
import com.bririlin.quamera.camera.executor.MainThreadExecutor;
import com.bririlin.quamera.camera.session.CameraSelector;
import com.bririlin.quamera.camera.session.CaptureCallback;
import com.bririlin.quamera.camera.session.CaptureOptions;
import com.bririlin.quamera.camera.session.CaptureStage;
import com.bririlin.quamera.camera.session.PreviewImageConfig;
import com.bririlin.quamera.camera.surface.SurfaceProvider;
import com.bririlin.quamera.camera.surface.SurfaceTextureWrapper;
import com.bririlin.quamera.render.CameraRender;
import com.bririlin.quamera.render.CameraTextureSource;
import com.bririlin.quamera.render.photo.ExportPhoto;
import com.bririlin.quamera.render.photo.PhotoLayer;
import com.bririlin.quamera.render.view.CameraVideoView;
import com.bririlin.quamera.util.CameraLog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = 21)
public class PreviewController {

    /**
     * Used by openCamera to reach the Camera2Manager instance. Only the Context constructor sets
     * it, so after the no-arg constructor it stays null unless readFields fills it.
     */
    private Context mContext;
    /**
     * Target of snapshots and of new texture sources. When null, takeSnapshot ends at once and
     * createSurface keeps the new source without attaching it anywhere.
     */
    public CameraVideoView videoView;
    /**
     * Cleared by stopPreview. createSession reads it to choose between logCameraOpenTime and
     * session.refresh.
     */
    public boolean running;

    /**
     * Current camera texture source. createSurface replaces it, and release frees and clears it,
     * both while holding lock.
     */
    @GuardedBy("mSurfaceLock")
    private CameraTextureSource surfaceRender;

    /**
     * Built by createSession and null until then. stopPreview and logCameraOpenTime both check for
     * null before using it.
     */
    public CaptureOptions session;
    public CameraSelector.CameraLenFacing cameraFacing;

    /**
     * Set while a snapshot is pending so that takeSnapshot drops overlapping requests. It is
     * cleared when the snapshot ends or cannot start, or when stopPreview's refresh returns true.
     */
    private AtomicBoolean snapshotBusy;
    /**
     * True until logCameraOpenTime has registered its observer once; every later call returns
     * early.
     */
    private boolean openTimeNeeded;
    /**
     * Monitor shared by the surface provider's createSurface and release.
     */
    private Object lock;
    /**
     * Passed into PreviewImageConfig by createSession, so the camera side asks it for surfaces and
     * tells it when to release them.
     */
    private SurfaceProvider surfaceProvider;

    /**
     * 初始化
     */
    public PreviewController(@NonNull Context context) {
        cameraFacing = CameraSelector.CameraLenFacing.LEN_FACING_BACK;
        snapshotBusy = new AtomicBoolean(false);
        openTimeNeeded = true;
        lock = new Object();
        // The provider owns surfaceRender. Each createSurface builds a new texture of the
        // requested size, and release drops the current one.
        surfaceProvider = new SurfaceProvider() {
            @Override
            public final void release() {
                synchronized (lock) {
                    if (surfaceRender != null) {
                        surfaceRender.release();
                        surfaceRender = null;
                    }
                }
            }

            @Override
            public final Surface createSurface(int width, int height) {
                synchronized (lock) {
                    // Releasing first frees the previous source when createSurface is called
                    // twice. The nested release takes the same monitor again, which Java allows
                    // because intrinsic locks are reentrant.
                    release();
                    SurfaceTextureWrapper surfaceTexture = new SurfaceTextureWrapper(width, height);
                    surfaceRender = new CameraTextureSource(surfaceTexture);
                    // With a view present, the new source becomes the render's texture source and
                    // is attached to that render, so frames written to the returned Surface can
                    // reach the view.
                    if (videoView != null) {
                        CameraRender render = videoView.getRender();
                        render.textureSource = surfaceRender;
                        if (render.textureSource != null) {
                            render.textureSource.attach(render);
                        }
                    }
                    // The camera writes into this Surface, which feeds the wrapped texture held by
                    // surfaceRender.
                    return surfaceTexture.mSurface;
                }
            }
        };
        mContext = context;
    }

    public void logCameraOpenTime() {
        // The clock starts when this method is called, so the measured span runs from this call to
        // the first OPEN state.
        long startTime = SystemClock.elapsedRealtime();
        if (session == null || !session.isOpened()) {
            // 还没打开成功
            return;
        }
        if (!openTimeNeeded) {
            // 已经统计过
            return;
        }
        MutableLiveData<CameraState> stateLiveData = session.getState();
        if (stateLiveData == null) {
            return;
        }

        // observeForever is not tied to a lifecycle, so the observer removes itself on the first
        // OPEN state; until then it stays registered.
        stateLiveData.observeForever(new Observer<CameraState>() {
            @Override
            public void onChanged(CameraState cameraState) {
                if (cameraState == CameraState.OPEN) {
                    new StringBuilder("camera open time ").append(SystemClock.elapsedRealtime() - startTime);
                    stateLiveData.removeObserver(this);
                }
            }
        });

        // Set only after the observer is registered; the early returns above leave it true so a
        // later call can try again.
        openTimeNeeded = false;
    }

    public final void stopPreview() {
        running = false;
        // A local copy makes the null check and refresh act on the same reference.
        final CaptureOptions captureOptions = session;

        if (captureOptions != null) {
            if (captureOptions.refresh()) {
                snapshotBusy.set(false);
            }
        }
    }

    /**
     * 截图
     */
    public final void takeSnapshot(@NonNull final ValueCallback<ExportPhoto> callback) {
        if (snapshotBusy.get()) {
            // 上一次的截图还没有处理完
            return;
        }
        snapshotBusy.set(true);

        // Without a view there is nothing to capture, so the flag set just above is reset before
        // returning.
        if (videoView == null) {
            snapshotBusy.set(false);
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();
        // The layer's callback carries the photo, along with the start time captured here, to
        // deliverSnapshot.
        PhotoLayer photoLayer = new PhotoLayer(0f, 0f, 1f, 1f, true, photo -> {
            deliverSnapshot(callback, startTime, photo);
        });
        CameraVideoView cameraVideoView = videoView;
        CameraLog.i("CameraVideoView", "VideoView.java = do mRender.snapshot");
        // Storing the request on the render and then calling requestRender on the GL thread is
        // what starts the capture from this method.
        cameraVideoView.render.photoRequest = photoLayer;
        cameraVideoView.glThread.requestRender();
    }

    /**
     * Runs with the result from the photo layer. A null photo clears snapshotBusy and returns
     * without calling back.
     */
    private void deliverSnapshot(ValueCallback<ExportPhoto> callback, long startTime, ExportPhoto photo) {
        if (photo == null) {
            snapshotBusy.set(false);
            return;
        }
        // The flag is cleared before the callback runs, so the callback may itself call
        // takeSnapshot again.
        snapshotBusy.set(false);
        callback.onReceiveValue(photo);
        new StringBuilder("snapshot time = ").append(SystemClock.elapsedRealtime() - startTime);
    }

    public void openCamera(CameraSelector.CameraLenFacing facing) {
        // Session creation waits for the manager's listener, which runs on the main-thread
        // executor, so createSession always runs on that executor.
        Camera2Manager.getInstance(mContext).addListener(manager -> {
            createSession(facing, manager);
        }, MainThreadExecutor.getInstance());
    }

    /**
     * 准备相机设备
     */
    private void createSession(CameraSelector.CameraLenFacing facing, Camera2Manager manager) {
        // Fixed preview size of 960 by 720, passed with surfaceProvider into PreviewImageConfig.
        Size size = new Size(960, 720);
        PreviewImageConfig previewImageConfig =
                new PreviewImageConfig(size.getWidth(), size.getHeight(), surfaceProvider);
        previewImageConfig.setCallback(new CaptureCallback() {

        }, MainThreadExecutor.getInstance());

        final CaptureStage captureStage = new CaptureStage(previewImageConfig);
        // Capture-stage errors are routed to logError with their code and message.
        captureStage.errorListener = (code, message) -> logError(code, message);
        // Each call replaces session with a new CaptureOptions that uses the manager's camera
        // session and the requested lens.
        session = new CaptureOptions(manager.cameraSession, captureStage);
        CameraSelector cameraSelector = new CameraSelector();
        cameraSelector.lensFacing = facing;
        session.cameraSelector = cameraSelector;
        // If preview is marked running, only the open time is tracked; otherwise refresh is called
        // on the new session.
        if (running) {
            logCameraOpenTime();
        } else {
            session.refresh();
        }
    }

    private static void logError(int code, String message) {
        new StringBuilder("ERROR!!!: ").append(code).append(" : ").append(message);
    }

    /**
     * Write the fields in the specified object to the given JSON writer,
     * <p>
     * using the given GSON instance and the given optimized writer.
     */
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter jsonWriter)
            throws IOException {

        // Writes one JSON object. Each name goes out as the index jsonWriter is given, and each
        // value goes through the adapter Gson picks for the declared type and runtime value.
        out.beginObject();
        // Object fields are skipped only when they refer to this same controller. A null field
        // still goes to its adapter.
        if (this != (Object) session) {
            jsonWriter.writeName(out, 2501);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CaptureOptions.class, session).write(out, session);
        }
        if (this != (Object) videoView) {
            jsonWriter.writeName(out, 4550);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraVideoView.class, videoView).write(out, videoView);
        }
        if (this != (Object) mContext) {
            jsonWriter.writeName(out, 4624);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Context.class, mContext).write(out, mContext);
        }
        if (this != (Object) cameraFacing) {
            jsonWriter.writeName(out, 2684);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraSelector.CameraLenFacing.class, cameraFacing)
                    .write(out, cameraFacing);
        }
        // The primitive flags running and openTimeNeeded are written directly and are always
        // present.
        jsonWriter.writeName(out, 1);
        out.value(running);
        if (this != (Object) snapshotBusy) {
            jsonWriter.writeName(out, 3561);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, AtomicBoolean.class, snapshotBusy).write(out, snapshotBusy);
        }
        jsonWriter.writeName(out, 4379);
        out.value(openTimeNeeded);
        if (this != lock) {
            jsonWriter.writeName(out, 2278);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Object.class, lock).write(out, lock);
        }
        if (this != (Object) surfaceRender) {
            jsonWriter.writeName(out, 1418);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraTextureSource.class, surfaceRender).write(out, surfaceRender);
        }
        if (this != (Object) surfaceProvider) {
            jsonWriter.writeName(out, 3848);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, SurfaceProvider.class, surfaceProvider).write(out, surfaceProvider);
        }

        out.endObject();
    }

    /**
     * Read the fields in the specified object from the given JSON reader,
     * <p>
     * using the given GSON instance and the given optimized reader.
     */
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader jsonReader)
            throws IOException {

        // Fields may arrive in any order. Each name becomes the index writeFields used, so the two
        // methods must keep the same indices for a round trip.
        in.beginObject();
        while (in.hasNext()) {
            int index = jsonReader.nextFieldIndex(in);
            // The null check happens before the switch, so each case either reads a value or
            // consumes the null token.
            boolean notNull = in.peek() != JsonToken.NULL;
            switch (index) {
                // For the primitive flags, a JSON null is consumed and the current value kept,
                // because a boolean cannot hold null; object fields are set to null instead.
                case 1:
                    if (notNull) {
                        running = (Boolean) gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 1418:
                    if (notNull) {
                        surfaceRender = (CameraTextureSource) gson.getAdapter(CameraTextureSource.class).read(in);
                    } else {
                        surfaceRender = null;
                        in.nextNull();
                    }
                    break;
                case 2278:
                    if (notNull) {
                        lock = (Object) gson.getAdapter(Object.class).read(in);
                    } else {
                        lock = null;
                        in.nextNull();
                    }
                    break;
                case 2501:
                    if (notNull) {
                        session = (CaptureOptions) gson.getAdapter(CaptureOptions.class).read(in);
                    } else {
                        session = null;
                        in.nextNull();
                    }
                    break;
                case 2684:
                    if (notNull) {
                        cameraFacing = (CameraSelector.CameraLenFacing) gson
                                .getAdapter(CameraSelector.CameraLenFacing.class).read(in);
                    } else {
                        cameraFacing = null;
                        in.nextNull();
                    }
                    break;
                case 3561:
                    if (notNull) {
                        snapshotBusy = (AtomicBoolean) gson.getAdapter(AtomicBoolean.class).read(in);
                    } else {
                        snapshotBusy = null;
                        in.nextNull();
                    }
                    break;
                case 3848:
                    if (notNull) {
                        surfaceProvider = (SurfaceProvider) gson.getAdapter(SurfaceProvider.class).read(in);
                    } else {
                        surfaceProvider = null;
                        in.nextNull();
                    }
                    break;
                case 4379:
                    if (notNull) {
                        openTimeNeeded = (Boolean) gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 4550:
                    if (notNull) {
                        videoView = (CameraVideoView) gson.getAdapter(CameraVideoView.class).read(in);
                    } else {
                        videoView = null;
                        in.nextNull();
                    }
                    break;
                case 4624:
                    if (notNull) {
                        mContext = (Context) gson.getAdapter(Context.class).read(in);
                    } else {
                        mContext = null;
                        in.nextNull();
                    }
                    break;
                // Unknown indices are skipped, so extra fields in the JSON do not break reading.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Used by PreviewControllerAdapter.read. It leaves every field at its Java default: mContext,
     * lock, surfaceProvider and snapshotBusy stay null, and both flags stay false, unless
     * readFields sets them.
     */
    public PreviewController() {
    }

}
