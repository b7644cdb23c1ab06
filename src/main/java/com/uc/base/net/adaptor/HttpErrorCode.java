/*
 * Defines int result codes for HTTP operations: 0 means success and every failure is negative. In
 * the first chain each code is its predecessor minus one, running from -1 (ERROR) down to -24
 * (ERROR_ZSTD_PARSE). Inserting a name in the middle of that chain therefore shifts every later
 * value. A second chain restarts at -100 for connection-level failures and runs down to -108
 * (ERROR_CONNECT_TIMEOUT), keeping the two ranges apart.
 */
package com.uc.base.net.adaptor;

/**
 * Holds only constants; because the two chains never overlap, a caller can tell a connection-level
 * code by a value of -100 or below, e.g. ERROR_CONNECT_REFUSED is -104 while ERROR_CONNECT is -6.
 */
public class HttpErrorCode {
    /**
     * Zero is the only non-negative code; every error constant derives from -1 or -100 by
     * subtracting one per step.
     */
    public static final int OK = 0;

    // default errors
    public static final int ERROR =                          -1,
    // lookup errors
            ERROR_LOOKUP =                   ERROR - 1,
    // authentication errors
    ERROR_UNSUPPORTED_AUTH_SCHEME =  ERROR_LOOKUP - 1,
            ERROR_AUTH =                     ERROR_UNSUPPORTED_AUTH_SCHEME - 1,
    ERROR_PROXYAUTH =                ERROR_AUTH - 1,
    // connection errors
    ERROR_CONNECT =                  ERROR_PROXYAUTH - 1,
            ERROR_IO =                       ERROR_CONNECT - 1,
    ERROR_TIMEOUT =                  ERROR_IO - 1,
    // Http errors
    ERROR_REDIRECT_MAX =             ERROR_TIMEOUT - 1,
            ERROR_REDIRECT_LOOP =            ERROR_REDIRECT_MAX - 1,
    ERROR_REDIRECT_LOCATION =        ERROR_REDIRECT_LOOP - 1,
            ERROR_UNSUPPORTED_SCHEME =       ERROR_REDIRECT_LOCATION - 1,
    ERROR_FAILED_SSL_HANDSHAKE =     ERROR_UNSUPPORTED_SCHEME - 1,
    ERROR_BAD_URL =                  ERROR_FAILED_SSL_HANDSHAKE - 1,
    ERROR_FILE =                     ERROR_BAD_URL - 1,
    ERROR_FILE_NOT_FOUND =           ERROR_FILE - 1,
    ERROR_TOO_MANY_REQUESTS =        ERROR_FILE_NOT_FOUND - 1,

    ERROR_OPEN_CONNECTION =          ERROR_TOO_MANY_REQUESTS - 1,
    ERROR_OPEN_SSL_SOCKET =          ERROR_OPEN_CONNECTION - 1,
            ERROR_ILLEGAL_ARGUMENT =         ERROR_OPEN_SSL_SOCKET - 1,
            ERROR_EOF =                      ERROR_ILLEGAL_ARGUMENT - 1,
            ERROR_SECURITY =                 ERROR_EOF - 1,
            ERROR_GZ2_PARSE =                ERROR_SECURITY - 1,
            ERROR_ZSTD_PARSE =               ERROR_GZ2_PARSE - 1,

    ERROR_CONNECT_ILLEGAL_ARGS =       -100,
            ERROR_CONNECT_NO_NETWORK =         ERROR_CONNECT_ILLEGAL_ARGS - 1,
    ERROR_CONNECT_RESET =              ERROR_CONNECT_NO_NETWORK - 1,
            ERROR_CONNECT_CLOSED =             ERROR_CONNECT_RESET - 1,
            ERROR_CONNECT_REFUSED =            ERROR_CONNECT_CLOSED - 1,
    ERROR_CONNECT_ADDRRESS_UNREACHABLE =
            ERROR_CONNECT_REFUSED - 1,
    ERROR_CONNECT_UNKNOWN =       ERROR_CONNECT_ADDRRESS_UNREACHABLE - 1,
            ERROR_READ_TIMEOUT =               ERROR_CONNECT_UNKNOWN - 1,
    ERROR_CONNECT_TIMEOUT =          ERROR_READ_TIMEOUT - 1;
}
