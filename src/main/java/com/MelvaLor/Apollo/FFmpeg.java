/*
 * Runs FFmpeg-style commands through native code once the Apollo SDK has been initialized. Each
 * string command is split on spaces and sent to executeCommand with an extra pair, ka_new_process
 * followed by "1" or "0", chosen by the method that is called. Synchronous calls return the native
 * result code, or -1 on failure. Asynchronous calls run the command on a new thread and post the
 * code to a callback on the main thread.
 */
package com.MelvaLor.Apollo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Native FFmpeg library wrapper
 */
public class FFmpeg
{
    /**
     * Key of the ext pair; its value, "1" or "0", is the next array element.
     */
    public  static  final   String  EXT_ARGS_NEW_PROCESS    = "ka_new_process";

    /**
     * Check if current apollo sdk support command or not.
     */
    public static boolean checkIsSupportCommandBySo(Context context) {
        try {
            if (ApolloSDK.initialize(context)) {
                return nativeSupportCommand();
            }
        } catch (UnsatisfiedLinkError ignored) {}
        return false;
    }

    /**
     * run apollo ffmpeg command in new process
     */
    public static int executeCommandInNewProcess(Context context, String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            throw new IllegalArgumentException("command can't be null!");
        }
        // Splitting on single spaces handles no quoting: "-i a b.mp4" becomes three arguments, and
        // a doubled space yields an empty argument.
        String[] cmdArgs = cmd.split(" ");
        // A cmd made only of spaces, such as " ", passes isEmpty, but split drops trailing empty
        // strings and returns a zero-length array, so it is rejected here.
        if (cmdArgs.length <= 0) {
            throw new IllegalArgumentException("command invalid!");
        }
        return executeCommand(context, cmdArgs, new String[] { EXT_ARGS_NEW_PROCESS, "1" });
    }

    /**
     * run apollo ffmpeg command in new process asynchronously
     */
    public static void executeCommandInNewProcessAsync(final Context context, final String cmd,
                                                       final ICommandCallback callback) {
        if (TextUtils.isEmpty(cmd)) {
            throw new IllegalArgumentException("command can't be null!");
        }
        String[] cmdArgs = cmd.split(" ");
        if (cmdArgs.length <= 0) {
            throw new IllegalArgumentException("command invalid!");
        }
        executeCommandAsync(context, cmdArgs, new String[] { EXT_ARGS_NEW_PROCESS, "1" }, callback);
    }

    /**
     * run apollo ffmpeg command in same  process
     */
    public static int executeCommandInSameProcess(Context context, String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            throw new IllegalArgumentException("command can't be null!");
        }
        String[] cmdArgs = cmd.split(" ");
        if (cmdArgs.length <= 0) {
            throw new IllegalArgumentException("command invalid!");
        }
        return executeCommand(context, cmdArgs, new String[] { EXT_ARGS_NEW_PROCESS, "0" });
    }

    /**
     * run apollo ffmpeg command in same process asynchronously
     */
    public static void executeCommandInSameProcessAsync(final Context context, final String cmd,
                                                       final ICommandCallback callback) {
        if (TextUtils.isEmpty(cmd)) {
            throw new IllegalArgumentException("command can't be null!");
        }
        String[] cmdArgs = cmd.split(" ");
        if (cmdArgs.length <= 0) {
            throw new IllegalArgumentException("command invalid!");
        }
        executeCommandAsync(context, cmdArgs, new String[] { EXT_ARGS_NEW_PROCESS, "0" }, callback);
    }

    /**
     * run apollo ffmpeg command.
     *
     * @return -1 if the SDK can't be initialized or the native call fails
     */
    public static int executeCommand(Context context, String[] cmdArgs, String[] ext) {
        if (!ApolloSDK.initialize(context)) {
            return -1;
        }
        // Catching Throwable turns a missing native binding or any native-side exception into -1
        // instead of throwing to the caller.
        try {
            return nativeExecuteCommand(cmdArgs, ext);
        } catch (Throwable th) {
            th.printStackTrace();
            return -1;
        }
    }

    /**
     * run apollo ffmpeg command asynchronously, the callback is posted to the main thread
     */
    public static void executeCommandAsync(final Context context, final String[] cmdArgs, final String[] ext,
                                           final ICommandCallback callback) {
        // The Handler is bound to the main looper, so this method may be called from any thread
        // and the callback always runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread("apollo_command") {
            @Override
            public void run() {
                final int ret = executeCommand(context, cmdArgs, ext);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the command still runs and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onExecuteCommandFinish(ret);
                        }

                    }
                });
            }
        }.start();
    }

    private static native boolean nativeSupportCommand();

    private static native int nativeExecuteCommand(String[] cmdArgs, String[] extArgs);

    public interface ICommandCallback {
        void onExecuteCommandFinish(int retCode);
    }
}
