/*
 * Marker interface for a protobuf lite message or its builder; it adds no methods of its own.
 */
package com.uc.upgrade.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UpgDataOrBuilder extends MessageLiteOrBuilder {}
