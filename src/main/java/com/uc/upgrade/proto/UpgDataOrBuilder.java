package com.uc.upgrade.proto;

import com.google.protobuf.o;

/**
 * Declares no members of its own; everything comes from o.
 */
public interface UpgDataOrBuilder extends o {}
