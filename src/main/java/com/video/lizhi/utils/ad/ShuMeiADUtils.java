/*
 * An empty ADBaseUtils subclass that adds nothing to the base class.
 */
package com.video.lizhi.utils.ad;

public class ShuMeiADUtils extends ADBaseUtils{
}
