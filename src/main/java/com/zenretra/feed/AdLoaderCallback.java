package com.zenretra.feed;

// Marker interface without members.
public interface AdLoaderCallback {
}
