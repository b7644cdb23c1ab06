package com.uc.aloha;

/**
 * A screen's request that the host signs the user in (IALHCallback.onRequestAccountLogin).
 */
public class AccountLoginRequest {
}
