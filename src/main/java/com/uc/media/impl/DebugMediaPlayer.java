/*
 * Simulated player that decodes nothing and instead draws a debug overlay on its Surface: a dashed
 * 8x8 grid, two border rectangles, the last logged events and position against duration. Calls
 * such as setSurface, setVolume, seekTo, prepare and callExtra are recorded through logEvent,
 * which keeps a bounded list and redraws. Player events are faked with tasks posted to a Handler:
 * prepare posts PreparedTask, seekTo posts SeekCompleteTask, and computePosition posts
 * OnCompletionTask when the position reaches duration. new Handler() binds to the calling thread's
 * Looper, so these calls need a thread that has one.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;
import com.uc.media.util.Logger;
import com.uc.media.util.MediaUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DebugMediaPlayer extends AbstractMediaPlayer {
  
  /**
   * startTime is the wall-clock millis at which playback last started or a seek landed, and
   * basePosition is the position at that moment.
   */
  private long startTime,basePosition;
  /**
   * Caps logLines at 9 entries.
   */
  private int maxLogLines;
  private List<String> logLines;
  private Paint redPaint;
  private Paint yellowPaint;
  private Paint gridPaint;
  private Paint textPaint;
 
  /**
   * Prefixes each log line with hours, minutes and seconds plus a trailing space.
   */
  private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss ", Locale.getDefault());
  
  public DebugMediaPlayer(PlayerConfig paramPlayerConfig)
  {
    super(paramPlayerConfig.playerId,paramPlayerConfig.surfaceManaged);
    this.maxLogLines = 9;
    this.logLines = new ArrayList();
    this.playerType = 3;
    this.redPaint = new Paint();
    this.redPaint.setColor(Color.RED);
    this.redPaint.setStyle(Paint.Style.STROKE);
    this.redPaint.setStrokeWidth(2.0F);
    this.yellowPaint = new Paint();
    this.yellowPaint.setColor(Color.YELLOW);
    this.yellowPaint.setStyle(Paint.Style.STROKE);
    this.yellowPaint.setStrokeWidth(2.0F);
    this.gridPaint = new Paint();
    this.gridPaint.setColor(-5197648);
    this.gridPaint.setStyle(Paint.Style.STROKE);
    this.gridPaint.setStrokeWidth(1.0F);
    // Dashes of 5 px drawn, 5 px skipped.
    this.gridPaint.setPathEffect(new DashPathEffect(new float[] { 5.0F, 5.0F }, 0.0F));
    this.textPaint = new Paint();
    this.textPaint.setAntiAlias(true);
    this.textPaint.setColor(Color.WHITE);
    this.textPaint.setTextSize(24.0F);
    this.textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
  }

  @Override
  public final void setSurface(Surface paramSurface)
  {
    // With surfaceManaged true the surface is ignored entirely and nothing is logged.
    if (!this.surfaceManaged)
    {
      if (isSameSurface(this.surface, paramSurface)) {
        return;
      }
      super.setSurface(paramSurface);
      // The previous Surface is released before being replaced, so the caller must not keep using
      // it.
      if (this.surface != null) {
        this.surface.release();
      }
      this.surface = paramSurface;
      logEvent("setSurface " + paramSurface);
    }
  }
  
  /**
   * Position is wall-clock time since startTime plus basePosition. For example, base 30000 with
   * 5000 ms elapsed gives 35000. At or past duration it clamps and posts a completion, once per call
   * while it stays at the end.
   */
  @Override
  protected final int computePosition()
  {
    // isPrepared() means state 5, so the position advances only while started; in any other state
    // the cached currentPosition is returned unchanged.
    if ((isPrepared()) && (this.prepared))
    {
      int position = (int)(System.currentTimeMillis() - this.startTime + this.basePosition);
      if (position >= this.duration)
      {
        position = this.duration;
        // The task runs later on this thread's Looper and calls onStopped; each read at the end
        // posts another one.
        new Handler().post(new OnCompletionTask(this));
      }
      // The overlay draws currentPosition, which getVideoWidth only updates after this returns, so
      // the drawn time lags one read.
      renderOverlay();
      return position;
    }
    return this.currentPosition;
  }

  @Override
  public final void setVolume(float paramFloat1, float paramFloat2)
  {
    logEvent("setVolume left/right " + paramFloat1 + "/" + paramFloat2);
  }

  /**
   * Once playing has reached the end (position at or past duration), a new start rewinds the shown
   * position to 0.
   */
  @Override
  public final void pause()
  {
    // tryStart returns false while preparing or in a rejected state; then nothing is logged and
    // the clock is not reset.
    if (!tryStart()) {
      return;
    }
    logEvent("start");
    if (this.currentPosition >= this.duration) {
      this.currentPosition = 0;
    }
    // Resuming continues from the cached position, e.g. stopped at 42000 gives basePosition 42000
    // and the clock restarts from now.
    this.basePosition = this.currentPosition;
    this.startTime = System.currentTimeMillis();
  }

  @Override
  public final void stop()
  {
    super.stop();
    logEvent("pause");
  }

  @Override
  public final void seekTo(long paramLong)
  {
    logEvent("seekTo " + MediaUtils.formatDuration((int)paramLong));
    // A negative target or one past duration, which includes any seek while duration is still -1,
    // leaves the position alone, but SeekCompleteTask is posted anyway.
    if ((paramLong >= 0L) && (paramLong <= this.duration))
    {
      this.basePosition = paramLong;
      this.currentPosition = (int) paramLong;
      this.startTime = System.currentTimeMillis();
    }
    new Handler().post(new SeekCompleteTask(this));
  }
  
  @Override
  public final void setDataSource(Context paramContext, MediaSource paramMediaSource)
    throws IOException
  {
    super.setDataSource(paramContext, paramMediaSource);
    logEvent("setDataSource - " + paramMediaSource);
    if (paramMediaSource != null)
    {
      // Only the User-Agent header is logged, and only when present and non-empty.
      Map localMap = paramMediaSource.headers;
      String str = null;
      if (localMap != null) {
        str = paramMediaSource.headers.get("User-Agent");
      }
      if (!MediaUtils.isEmpty(str)) {
        logEvent("UA: " + str);
      }
    }
  }

  @Override
  public final void prepare()
  {
    super.prepare();
    logEvent("prepareAsync");
    // PreparedTask runs later on the Handler's thread, after super.prepare has set state 3.
    new Handler().post(new PreparedTask(this));
  }

  @Override
  public final Object callExtra(String paramString, Object paramObject)
  {
    String str = "";
    // String arrays are joined with a trailing comma, e.g. {"k","v"} gives "k,v,", and other
    // values go through String.valueOf; null is always returned, so getOption yields "".
    if ((paramObject instanceof String[]))
    {
      String[] arrayOfString = (String[])paramObject;
      int i = arrayOfString.length;
      for (int j = 0;; j++)
      {
        if (j >= i)
        {
          paramObject = str;
          break;
        }
        paramObject = arrayOfString[j];
        str = str + paramObject + ",";
      }
    }
    else
    {
      paramObject = String.valueOf(paramObject);
    }
    logEvent(paramString + "/0/0/" + paramObject);
    return null;
  }
  
  /**
   * 事件输出显示
   * @param event 打印的事件信息
   */
  private synchronized void logEvent(String event)
  {
    Logger.verbose("ucmedia", event);
    this.logLines.add(timeFormat.format(new Date()) + event);
    // Drops the oldest lines until at most maxLogLines remain.
    while (this.logLines.size() > this.maxLogLines) {
      this.logLines.remove(0);
    }
    renderOverlay();
  }
  
  private void renderOverlay()
  {
    // Without a surface nothing is drawn, but events are still kept in logLines.
    if (this.surface == null) {
      return;
    }
    Canvas localCanvas = null;
    try {
    	localCanvas = this.surface.lockCanvas(null);
    }
    // lockCanvas may throw; skip drawing this frame
    catch (Throwable localThrowable1) {
    	return;
    }
    
    if (localCanvas != null) {
      try {
        drawOverlay(localCanvas);
      } finally {
        // Posting in finally keeps a drawing exception from leaving the surface locked.
        this.surface.unlockCanvasAndPost(localCanvas);
      }
    } else {
      Logger.log(Log.INFO, this.tag, "lock surface failure");
    }
    
  }
  
  private void drawOverlay(Canvas canvas) {
	canvas.drawColor(Color.BLACK);
    this.drawGrid(canvas);
    drawLogLines(canvas);
    String str = null;
    if (this.dataSource != null) {
      if (this.dataSource.mediaUri != null) {
        str = this.dataSource.mediaUri.toString();
      } else {
        // The file descriptor is shown when the source has no URI.
        str = this.dataSource.fileDescriptor.toString();
      }
    }
    // The bottom block is laid out up from the canvas height: with a source string and height 720
    // the time line sits at y 684 and the source at 708; without one the time line takes 708.
    int i = canvas.getHeight() - (str != null ? 1 : 0) * 24 - 12;
    drawTextLine(canvas, MediaUtils.formatDuration(this.currentPosition)
        + " / " + MediaUtils.formatDuration(this.duration), i);
    i = i + 24;
    if (str != null) {
      drawTextLine(canvas, str, i);
    }
  }
  
  private void drawLogLines(Canvas paramCanvas) {
	// The first baseline is 30 and each drawn line adds 32, so nine lines end at 286.
	int i = 30;
    for (int j = 0;; j++) {
      if (j >= this.logLines.size()) {
        return;
      }
      i = drawTextLine(paramCanvas, this.logLines.get(j), i);
    }
  }
  
  private void drawGrid(Canvas paramCanvas) {
    int canvasWidth = paramCanvas.getWidth();
    int canvasHeight = paramCanvas.getHeight();
    int bottom = canvasHeight - 4;
    int rowStep = bottom / 8;
    int right = canvasWidth - 4;
    // E.g. width 1084 gives right 1080 and columnStep 135, so vertical lines fall at x 137, 272,
    // 407, 542, 677, 812 and 947.
    int columnStep = right / 8;
    // seven dashed lines each way split the area into an 8x8 grid
    int y = rowStep + 2;
    for (int line = 1; line < 8; line++) {
      paramCanvas.drawLine(2.0F, y, right, y, this.gridPaint);
      y += rowStep;
    }
    
    int x = columnStep + 2;
    for (int line = 1; line < 8; line++) {
      paramCanvas.drawLine(x, 2.0F, x, bottom, this.gridPaint);
      x += columnStep;
    }
    
    int outerRight = canvasWidth - 2;
    int outerBottom = canvasHeight - 2;
    // Red border inset 2 px, yellow border inset 4 px.
    paramCanvas.drawRect(new Rect(2, 2, outerRight, outerBottom), this.redPaint);
    paramCanvas.drawRect(new Rect(4, 4, outerRight - 2, outerBottom - 2), this.yellowPaint);
  }
  
  private int drawTextLine(Canvas canvas, String text, int yPos) {
    if (MediaUtils.isEmpty(text)) {
      return yPos;
    }
    int length = text.length();
    // Text over 60 characters becomes its first 47, then "...", then its last 10, exactly 60
    // characters; the inner check always holds here.
    if (length > 60) {
      if (length > 13) {
        text = text.substring(0, 47) + "..." + text.substring(length - 10);
      }
    }
    canvas.drawText(text, 12.0F, yPos, this.textPaint);
    return yPos + 32;
  }
}
