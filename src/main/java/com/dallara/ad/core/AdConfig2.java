package com.dallara.ad.core;

/**
 * The SDK's global flags under the name DeviceInfo reads them (AdConfig2.readPhoneInfo); the
 * flags themselves live in SdkConfig.
 */
public class AdConfig2 extends SdkConfig {
}
