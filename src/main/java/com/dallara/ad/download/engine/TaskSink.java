/*
 * Sink type given to jobs; the engine casts it to DatabaseTaskSink.
 */
package com.dallara.ad.download.engine;

public interface TaskSink {
}
