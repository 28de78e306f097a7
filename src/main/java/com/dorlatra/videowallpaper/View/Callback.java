/*
 * Single-method listener taking one string, so a lambda or method reference can implement it.
 */
package com.dorlatra.videowallpaper.View;

public interface Callback {
    void call(String value);
}
