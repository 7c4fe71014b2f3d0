package com.dallara.ad.common.log;

/** The SDK log (com.dallara.ad.core.log.AdLog) under the name this package's callers use. */
public class AdLog extends com.dallara.ad.core.log.AdLog {
}
