/*
 * Subclasses androidx FileProvider without changes; all behaviour comes from the base class.
 */
package com.dallara.ad.clear;

import androidx.core.content.FileProvider;

public class PxProvider extends FileProvider {
}
