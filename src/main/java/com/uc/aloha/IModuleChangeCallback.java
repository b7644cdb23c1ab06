package com.uc.aloha;

/**
 * Given to the host before an upload (IALHCallback.beforeUpload), to report back once it has
 * acted on the exported video.
 */
public interface IModuleChangeCallback {
}
