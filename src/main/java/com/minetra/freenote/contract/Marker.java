/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.minetra.freenote.contract;

public interface Marker {
}
