package com.uc.process;

/**
 * 进程管理中与调试相关的开关，取自系统属性。
 */
public interface DebugFlags {

    /** 进程日志输出开关。 */
    boolean procLogEnabled = org.chromium.base.helper.SystemPropertyReader.getBooleanProperty("debug.uc.proc.log", false);

    /** renderer 等待开关。 */
    boolean rendererWaitEnabled = org.chromium.base.helper.SystemPropertyReader.getBooleanProperty("debug.uc.renderer_wait", false);

    /** renderer 调试日志开关。 */
    boolean rendererDebugLogEnabled = org.chromium.base.helper.SystemPropertyReader.getBooleanProperty("debug.uc.renderer_debug_log", false);

    /** Renderer sandbox 模式，默认 -1。 */
    int sandboxRenderer2Mode = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.sandbox_renderer2", -1);

    /** GPU 进程模式，默认 -1。 */
    int gpuProcessMode = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.gpu_process_mode", -1);

    /** GPU 进程开关。 */
    boolean gpuProcessEnabled = org.chromium.base.helper.SystemPropertyReader.getBooleanProperty("debug.uc.gpu_process", false);

    /** 使用 TextureView 来显示，默认是 true */
    boolean gpuTextureViewEnabled = org.chromium.base.helper.SystemPropertyReader.getBooleanProperty("debug.uc.gpu_textureview", true);

}
