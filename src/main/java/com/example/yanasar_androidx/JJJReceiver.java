/*
 * Subclasses the JPush message receiver and overrides nothing, so the library's default handling
 * applies.
 */
package com.example.yanasar_androidx;

import cn.jpush.android.service.JPushMessageReceiver;

public class JJJReceiver extends JPushMessageReceiver {
}
