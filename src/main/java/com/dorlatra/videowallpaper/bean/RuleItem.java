/*
 * Has no fields or methods.
 */
package com.dorlatra.videowallpaper.bean;

public class RuleItem {
}
