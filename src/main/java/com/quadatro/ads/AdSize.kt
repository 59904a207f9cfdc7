/*
 * Holds a width and height pair whose values stay mutable after construction.
 */
package com.quadatro.ads

class AdSize(
  var width: Int,
  var height: Int
)
