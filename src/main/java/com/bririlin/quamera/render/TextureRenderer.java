/*
 * Draws one input texture as a quad covering the viewport into an offscreen framebuffer with
 * OpenGL ES 2.0. Callers set the source and output sizes; updatePositionMatrix derives the vertex
 * transform from them, and createFramebufferTexture allocates a framebuffer whose color attachment
 * is an RGBA texture of the output size. program and the attribute and uniform handles are plain
 * fields that must be filled in before draw does any work. draw binds the framebuffer, runs queued
 * tasks once the program is in use, feeds interleaved position/UV data and both matrices, draws,
 * and then unbinds everything. writeJson/readJson stream the fields under matching numeric keys.
 */
package com.bririlin.quamera.render;

import android.annotation.TargetApi;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.util.GlTrace;
import com.bririlin.quamera.util.GlUtil;
import com.bririlin.quamera.util.MatrixFlipper;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * 使用 OpenGL 将纹理渲染到帧缓冲
 **/
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TextureRenderer {

  /**
   * Size of a Java float in bytes, used to convert float counts into the byte stride that
   * glVertexAttribPointer expects.
   */
  private static final int FLOAT_SIZE_BYTES = 4;
  /**
   * Each vertex holds 5 floats (3 position + 2 UV), so the stride is 5 * 4 = 20 bytes.
   */
  private static final int TRIANGLE_VERTICES_DATA_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES;
  /**
   * Offsets are counted in floats, not bytes, because they are applied with FloatBuffer.position:
   * the UV data starts 3 floats (12 bytes) into each vertex.
   */
  private static final int TRIANGLE_VERTICES_DATA_POS_OFFSET = 0;
  private static final int TRIANGLE_VERTICES_DATA_UV_OFFSET = 3;

  /**
   * draw reads four vertices from this buffer as a triangle strip, using the interleaved layout
   * given by the constants above.
   */
  private FloatBuffer vertexBuffer = GlUtil.createVertexBuffer();
  /**
   * updatePositionMatrix replaces this array with a new one instead of writing into it, so code
   * holding the old reference keeps the old values.
   */
  protected float[] positionMatrix = GlUtil.createMatrix();  // 视图的变换矩阵
  private float[] identityMatrix = GlUtil.createMatrix();
  /**
   * Uploaded to uTexMtx in draw; it starts as the matrix GlUtil.createMatrix returns.
   */
  private float[] textureMatrix = GlUtil.createMatrix(); //纹理的变换矩阵
  /**
   * Built once by MatrixFlipper: the first array mirrors horizontally (true, false) and the second
   * vertically (false, true).
   */
  private float[] flipHorizontalMatrix = MatrixFlipper.flip(GlUtil.createMatrix(), true, false);  // 水平翻转
  private float[] flipVerticalMatrix = MatrixFlipper.flip(GlUtil.createMatrix(), false, true);//垂直翻转.
  // 输入纹理
  protected int textureId = -1;
  /**
   * -1 means no program yet, and draw returns without drawing.
   */
  public int program = -1;
  /**
   * Attribute handles are passed to GL unconditionally in draw. The two matrix handles are
   * uploaded only when they are >= 0, so -1 skips that uniform.
   */
  int positionHandle = -1;
  int texCoordHandle = -1;
  int positionMatrixHandle = -1;
  int textureMatrixHandle = -1;
  // 当前所使用的 纹理id
  public int[] textureIds = new int[1];
  // 帧缓冲
  public int framebuffer = -1;

  /**
   * Origin passed to glViewport; the viewport size is always the output size.
   */
  private int viewportX = 0, viewportY = 0;
  /**
   * -1 marks an unset size. updatePositionMatrix needs all four sizes > 0, but draw checks only
   * sourceWidth against -1.
   */
  protected int sourceWidth = -1, sourceHeight = -1, outputWidth = -1, outputHeight = -1;
  // 是否先背景色
  private boolean clearBeforeDraw = true;
  /**
   * Chooses GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D as the target for both binding and unbinding
   * the input texture in draw.
   */
  private boolean useOesTexture = false;
  // 在OpenGL线程中排队运行的任务
  private LinkedList<Runnable> queuedTasks = new LinkedList<>();

  /**
   * Transforms each vertex by uPosMtx and each texture coordinate by uTexMtx, and passes the
   * resulting xy on to the fragment stage.
   */
  String vertexShaderSource = "" +
      "attribute vec4 position;\n" +
      "attribute vec4 inputTextureCoordinate;\n" +
      "\n" +
      "uniform   mat4 uPosMtx;\n" +
      "uniform   mat4 uTexMtx;\n" +
      "varying   vec2 textureCoordinate;\n" +
      "void main() {\n" +
      "  gl_Position = uPosMtx * position;\n" +
      "  textureCoordinate   = (uTexMtx * inputTextureCoordinate).xy;\n" +
      "}";

  /**
   * Outputs the sTexture sample at the interpolated coordinate unchanged.
   */
  String fragmentShaderSource = "" +
      "precision mediump float;\n" +
      "varying vec2 textureCoordinate;\n" +
      "uniform sampler2D sTexture;\n" +
      "void main() {\n" +
      "    gl_FragColor = texture2D(sTexture, textureCoordinate);\n" +
      "}";

  /**
   * Does not recompute anything, so callers must call updatePositionMatrix afterwards for the new
   * size to affect drawing.
   */
  public final void setSourceSize(int width, int height) {
    this.sourceWidth = width;
    this.sourceHeight = height;
  }

  public final void setOutputSize(int width, int height) {
    this.outputWidth = width;
    this.outputHeight = height;
  }

  public final int getOutputWidth() {
    return outputWidth;
  }

  public final int getOutputHeight() {
    return outputHeight;
  }

  /**
   * Default false; besides this declaration it is assigned only through readJson, and writeJson
   * writes it out.
   */
  boolean ready = false;

  /**
   * 根据原始尺寸和输出尺寸创建变换矩阵
   */
  public final void updatePositionMatrix() {
    // If any of the four sizes is zero or negative, the previous matrix is kept. Otherwise a fresh
    // matrix is created and AspectMatrix.compute fills it from the four sizes.
    if (sourceWidth > 0 && sourceHeight > 0 && outputHeight > 0 && outputWidth > 0) {
      this.positionMatrix = GlUtil.createMatrix();
      AspectMatrix.compute(sourceWidth, sourceHeight, outputWidth, outputHeight, positionMatrix);
    }
  }

  public final void setTextureId(int textureId) {
    this.textureId = textureId;
  }

  public TextureRenderer() {
    this(false);
  }

  private TextureRenderer(boolean enableDepth) {
  }

  //生成帧缓存和颜色纹理
  void createFramebufferTexture() {
    // Returns without creating anything until a positive source size is set, even though the
    // texture storage is sized from the output size.
    if (sourceWidth <= 0 || sourceHeight <= 0) {
      return;
    }

    GlTrace.checkGlError("");
    // 创建帧缓存
    createFramebuffer();
    // The color texture's name goes into textureIds[0]. The local textureId below shadows the
    // input-texture field, so the field that draw samples from is left unchanged.
    GLES20.glGenTextures(1,  textureIds, 0);
    int textureId = textureIds[0];

    // The framebuffer must be bound before glFramebufferTexture2D, which attaches to whatever
    // framebuffer is currently bound.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer); //绑定到一个感兴趣的名字
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // 为纹理数据设置了过滤模式，启动二维纹理，并在与此目标相关联的当前纹理对象上开始操纵
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    // 设置纹理的过滤模式, 分别有 放大(如果一个屏幕像素被一个纹理像素覆盖)、缩小 两种过滤
    // GL_LINEAR: 用包围内插像素的平均权重替换该点
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    // LINEAR filtering for both minification and magnification; with no mipmaps allocated, a
    // mipmap MIN filter would leave the texture incomplete.
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

    // 设置纹理的包装模式, 用于 S、T、R
    // (S, T, R)与(X, Y, Z)等价, 用于纹理坐标中分别用于表示横坐标、纵坐标、深度坐标
    // GL_REPEAT: 纹理的边界表现为四面八方都重复(0~1 2~3为同一纹理)
    // GL_CLAMP_TO_EDGE: 钳制到[0.0, 1.0], 一般用此种模式可避免边缘插值
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    // Clamping both axes keeps sampling at the edges from wrapping around to the opposite side.
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    // FrameBufferObject的分辨率大小
    // 为纹理对象指定特征 (分辨率等)
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0, GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE, null);
    //把texture 作为我们分配的FBO 中的colorBuffer, 为帧缓存对象附加纹理对象作为其某个附着点的映像/颜色缓存
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
    // 检查当前帧缓存的状态, 是否完整
    boolean allOK = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
    // An incomplete framebuffer is reported as a RuntimeException instead of letting later draws
    // fail silently.
    if (!allOK) {
      throw new RuntimeException("glCheckFramebufferStatus()");
    }

    GlTrace.checkGlError("");
  }

  /**
   * draw 将处理过的帧数据 根据当前的变换矩阵(旋转， 缩放， 平移) 转换到指定的纹理上
   */
  public final void draw(float[] transforms) {
    // Local copies of both matrices are taken before the early-return check.
    float[] textureMatrix = this.textureMatrix;
    float[] mvpMatrix = this.positionMatrix;

    // Returns silently when there is no program, no input texture, or no source width; nothing is
    // bound or cleared in that case.
    if (-1 == program || textureId == -1 || sourceWidth == -1) {
      return;
    }

    GlTrace.checkGlError("draw_S");

    // 选择帧缓存
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
    GlTrace.checkGlError("draw_S");

    // The viewport covers the whole output size starting at (viewportX, viewportY).
    GLES20.glViewport(viewportX, viewportY, outputWidth, outputHeight);
    GlTrace.checkGlError("draw_S");

    if (clearBeforeDraw) {
      // 背景颜色 : 绿色
      GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
      // 依据当前颜色将背景清除为single target
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    // 使用着色器
    GLES20.glUseProgram(program);
    GlTrace.checkGlError("draw_S");

    // 执行完当前线程的待办任务
    while (!queuedTasks.isEmpty()) {
      queuedTasks.removeFirst().run();
    }
    GlTrace.checkGlError("draw_S");

    // 将顶点坐标和纹理坐标传给着色器
    vertexBuffer.position(TRIANGLE_VERTICES_DATA_POS_OFFSET);
    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
        TRIANGLE_VERTICES_DATA_STRIDE_BYTES, vertexBuffer);
    GLES20.glEnableVertexAttribArray(positionHandle);
    GlTrace.checkGlError("draw_S");

    // Texture-coordinate attribute: 2 floats starting 3 floats into each vertex.
    vertexBuffer.position(TRIANGLE_VERTICES_DATA_UV_OFFSET);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false,
        TRIANGLE_VERTICES_DATA_STRIDE_BYTES, vertexBuffer);
    GLES20.glEnableVertexAttribArray(texCoordHandle);
    GlTrace.checkGlError("draw_S");

    if (positionMatrixHandle >= 0) {
      // 把 mvpMatrix 传给着色器
      GLES20.glUniformMatrix4fv(positionMatrixHandle, 1, false, mvpMatrix, 0);
    }
    GlTrace.checkGlError("draw_S");

    if (textureMatrixHandle >= 0) {
      // 把 textureMatrix 传给着色器
      GLES20.glUniformMatrix4fv(textureMatrixHandle, 1, false, textureMatrix, 0);
    }

    // Unit 0 is the unit the default sampler value points to, so the input texture is bound there.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // GL_TEXTURE_EXTERNAL_OES 是扩展库中的类型, 必须使用特定的 shader 来渲染
    if(useOesTexture){
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }else {
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }
    GlTrace.checkGlError("draw_S");
    // 指定图元类型
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GlTrace.checkGlError("draw_S");

    // Cleanup rebinds framebuffer 0 and texture 0 and unsets the program, so GL calls made after
    // draw do not touch this framebuffer or texture.
    GLES20.glDisableVertexAttribArray(positionHandle);
    GLES20.glDisableVertexAttribArray(texCoordHandle);
    // 释放帧缓冲
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    if(useOesTexture){
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }else {
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
    GLES20.glUseProgram(0);
    GlTrace.checkGlError("draw_E");

  }

  /**
   * Creates one framebuffer name and stores it in the field; no texture is attached here.
   */
  private void createFramebuffer() {
    int[] frame = {0};
    GLES20.glGenFramebuffers(1, frame, 0); // 创建的帧缓存放到 frame 中
    this.framebuffer = frame[0];
  }

  // 按字段编号将各字段写入 JSON
  public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter fieldNames)
      throws IOException {
    // Keys come from fieldNames.writeName using numeric ids that must match readJson's cases.
    // Matrices, the buffer and the texture id array go through Gson adapters, while ints, booleans
    // and the shader source strings are written directly.
    writer.beginObject();
    if ((Object) this != this.vertexBuffer) {
      fieldNames.writeName(writer, 968);
      Class<FloatBuffer> bufferType = FloatBuffer.class;
      FloatBuffer vertexBuffer = this.vertexBuffer;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, bufferType, vertexBuffer).write(writer, vertexBuffer);
    }
    fieldNames.writeName(writer, 1180);
    Class positionMatrixType = float[].class;
    float[] positionMatrix = this.positionMatrix;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, positionMatrixType, positionMatrix).write(writer, positionMatrix);
    fieldNames.writeName(writer, 4677);
    Class identityMatrixType = float[].class;
    float[] identityMatrix = this.identityMatrix;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, identityMatrixType, identityMatrix).write(writer, identityMatrix);
    fieldNames.writeName(writer, 2988);
    Class textureMatrixType = float[].class;
    float[] textureMatrix = this.textureMatrix;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, textureMatrixType, textureMatrix).write(writer, textureMatrix);
    fieldNames.writeName(writer, 2465);
    Class flipHorizontalType = float[].class;
    float[] flipHorizontalMatrix = this.flipHorizontalMatrix;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, flipHorizontalType, flipHorizontalMatrix).write(writer, flipHorizontalMatrix);
    fieldNames.writeName(writer, 4760);
    Class flipVerticalType = float[].class;
    float[] flipVerticalMatrix = this.flipVerticalMatrix;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, flipVerticalType, flipVerticalMatrix).write(writer, flipVerticalMatrix);
    fieldNames.writeName(writer, 961);
    writer.value(textureId);
    fieldNames.writeName(writer, 4113);
    writer.value(program);
    fieldNames.writeName(writer, 2839);
    writer.value(positionHandle);
    fieldNames.writeName(writer, 1820);
    writer.value(texCoordHandle);
    fieldNames.writeName(writer, 4401);
    writer.value(positionMatrixHandle);
    fieldNames.writeName(writer, 2745);
    writer.value(textureMatrixHandle);
    fieldNames.writeName(writer, 3968);
    Class textureIdsType = int[].class;
    int[] textureIds = this.textureIds;
    proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, textureIdsType, textureIds).write(writer, textureIds);
    fieldNames.writeName(writer, 227);
    writer.value(framebuffer);
    fieldNames.writeName(writer, 344);
    writer.value(sourceWidth);
    fieldNames.writeName(writer, 481);
    writer.value(sourceHeight);
    fieldNames.writeName(writer, 3537);
    writer.value(outputWidth);
    fieldNames.writeName(writer, 3498);
    writer.value(outputHeight);
    fieldNames.writeName(writer, 3812);
    writer.value(useOesTexture);
    if ((Object) this != this.queuedTasks) {
      fieldNames.writeName(writer, 1166);
      // The TypeToken subclass gives the adapter lookup the full LinkedList<Runnable> generic
      // type.
      RunnableListType listType = new RunnableListType();
      LinkedList<Runnable> queuedTasks = this.queuedTasks;
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listType, queuedTasks).write(writer, queuedTasks);
    }
    if ((Object) this != vertexShaderSource) {
      fieldNames.writeName(writer, 1131);
      writer.value(vertexShaderSource);
    }
    if ((Object) this != fragmentShaderSource) {
      fieldNames.writeName(writer, 1819);
      writer.value(fragmentShaderSource);
    }
    fieldNames.writeName(writer, 2114);
    writer.value(viewportX);
    fieldNames.writeName(writer, 2115);
    writer.value(viewportY);
    fieldNames.writeName(writer, 1920);
    writer.value(clearBeforeDraw);
    fieldNames.writeName(writer, 573);
    writer.value(ready);
    writer.endObject();
  }

  // 按字段编号从 JSON 读取各字段
  public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexes)
      throws IOException {
    // Unknown keys are skipped. A JSON null sets reference fields (buffers, matrices, arrays,
    // shader sources, the task list) to null but leaves int and boolean fields unchanged. The null
    // token itself is consumed by nextNull after the switch.
    reader.beginObject();
    while (reader.hasNext()) {
      int fieldIndex = fieldIndexes.nextFieldIndex(reader);
      boolean hasValue = reader.peek() != JsonToken.NULL;
      switch (fieldIndex) {
        case 227:
          if (hasValue) {
            try {
              // An int field that is not an exact int, such as 2.5, raises NumberFormatException,
              // which is rethrown as JsonSyntaxException.
              framebuffer = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 344:
          if (hasValue) {
            try {
              sourceWidth = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 481:
          if (hasValue) {
            try {
              sourceHeight = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 573:
          if (hasValue) {
            ready = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 961:
          if (hasValue) {
            try {
              textureId = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 968:
          if (hasValue) {
            vertexBuffer = (FloatBuffer) gson.getAdapter(FloatBuffer.class).read(reader);
            continue;
          }
          vertexBuffer = null;
          break;
        case 1131:
          if (hasValue) {
            // A boolean token is accepted and stored as the text "true" or "false"; any other
            // token is read with nextString.
            vertexShaderSource = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            continue;
          }
          vertexShaderSource = null;
          break;
        case 1166:
          if (hasValue) {
            // Uses the same TypeToken subclass as writeJson so the adapter reads elements as
            // Runnable; the raw LinkedList cast then assigns the result.
            queuedTasks = (LinkedList) gson.getAdapter(new RunnableListType()).read(reader);
            continue;
          }
          queuedTasks = null;
          break;
        case 1180:
          if (hasValue) {
            positionMatrix = (float[]) gson.getAdapter(float[].class).read(reader);
            continue;
          }
          positionMatrix = null;
          break;
        case 1819:
          if (hasValue) {
            fragmentShaderSource = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            continue;
          }
          fragmentShaderSource = null;
          break;
        case 1820:
          if (hasValue) {
            try {
              texCoordHandle = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 1920:
          if (hasValue) {
            clearBeforeDraw = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 2114:
          if (hasValue) {
            try {
              viewportX = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 2115:
          if (hasValue) {
            try {
              viewportY = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 2465:
          if (hasValue) {
            flipHorizontalMatrix = (float[]) gson.getAdapter(float[].class).read(reader);
            continue;
          }
          flipHorizontalMatrix = null;
          break;
        case 2745:
          if (hasValue) {
            try {
              textureMatrixHandle = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 2839:
          if (hasValue) {
            try {
              positionHandle = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 2988:
          if (hasValue) {
            textureMatrix = (float[]) gson.getAdapter(float[].class).read(reader);
            continue;
          }
          textureMatrix = null;
          break;
        case 3498:
          if (hasValue) {
            try {
              outputHeight = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 3537:
          if (hasValue) {
            try {
              outputWidth = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 3812:
          if (hasValue) {
            useOesTexture = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            continue;
          }
          break;
        case 3968:
          if (hasValue) {
            textureIds = (int[]) gson.getAdapter(int[].class).read(reader);
            continue;
          }
          textureIds = null;
          break;
        case 4113:
          if (hasValue) {
            try {
              program = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 4401:
          if (hasValue) {
            try {
              positionMatrixHandle = reader.nextInt();
              continue;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          }
          break;
        case 4677:
          if (hasValue) {
            identityMatrix = (float[]) gson.getAdapter(float[].class).read(reader);
            continue;
          }
          identityMatrix = null;
          break;
        case 4760:
          if (hasValue) {
            flipVerticalMatrix = (float[]) gson.getAdapter(float[].class).read(reader);
            continue;
          }
          flipVerticalMatrix = null;
          break;
        default:
          reader.skipValue();
          continue;
      }
      // Reached only through break, that is, only when the value was JSON null; successful reads
      // use continue and skip it.
      reader.nextNull();
    }
    reader.endObject();
  }

}
