/*
 * Declares an empty final class with no fields or methods.
 */
package com.uc.push.accs;

public final class AccsRegister {
}
