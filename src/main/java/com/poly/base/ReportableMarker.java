package com.poly.base;

/**
 * Marker interface with no members; it only tags implementing types.
 */
public interface ReportableMarker {
}
