package com.jalbedor.localadsdk.network;

import com.jalbedor.localadsdk.util.SdkUtils;

/** The local ad SDK's preferences and device facts (SdkUtils) under the name the reporter uses. */
public class PrefsStore extends SdkUtils {
}
