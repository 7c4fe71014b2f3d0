/*
 * Marker interface with no members, implemented by RequestBuilder.
 */
package com.dallara.ad.request;

public interface RequestItem {
}
