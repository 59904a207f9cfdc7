/*
 * Declares an empty public class in the user activity package.
 */
package com.video.lizhi.future.user.activity;

public class Placeholder {
}
