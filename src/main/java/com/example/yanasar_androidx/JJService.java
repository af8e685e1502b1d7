/*
 * Subclasses the JPush common service and overrides nothing, so the library's default service
 * runs.
 */
package com.example.yanasar_androidx;

import cn.jpush.android.service.JCommonService;

public class JJService extends JCommonService {
}
