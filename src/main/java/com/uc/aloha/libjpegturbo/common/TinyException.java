/*
 * Groups the library's unchecked exceptions as static nested classes of a final holder. Each one
 * extends RuntimeException and takes only a message, with no cause constructor. Three share simple
 * names with java.lang.UnsupportedOperationException, java.lang.IllegalArgumentException and
 * java.io.EOFException, so references must be qualified as TinyException.X or imported with care;
 * Compress.Builder.setTargetDir, for example, throws the java.lang one.
 */
package com.uc.aloha.libjpegturbo.common;

/**
 * 异常
 */
public final class TinyException {

    /**
     * 不支持的功能
     */
    public static final class UnsupportedOperationException extends RuntimeException {
        public UnsupportedOperationException(String s) {
            super(s);
        }
    }

    /**
     * 无效的参数
     */
    public static final class IllegalArgumentException extends RuntimeException {
        public IllegalArgumentException(String s) {
            super(s);
        }
    }

    /**
     * 不支持的参数
     */
    public static final class UnsupportedParamException extends RuntimeException {
        public UnsupportedParamException(String s) {
            super(s);
        }
    }

    /**
     * 网络IO错误
     */
    public static final class NetworkIOException extends RuntimeException {
        public NetworkIOException(String s) {
            super(s);
        }
    }

    /**
     * EOF错误
     */
    public static final class EOFException extends RuntimeException {
        public EOFException(String s) {
            super(s);
        }
    }

    /**
     * 任务分配错误
     */
    public static final class DispatcherException extends RuntimeException {
        public DispatcherException(String s) {
            super(s);
        }
    }
}
