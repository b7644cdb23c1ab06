/*
 * Declares an empty callback type, used as the type of SingletonConfig's public listener field.
 */
package com.quaretor.config;

public abstract interface Callback
{
}
