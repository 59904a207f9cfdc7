/*
 * Empty ADBaseUtils subclass that adds no members or behavior.
 */
package com.video.lizhi.utils.ad;

public class MuLing extends ADBaseUtils{

}
