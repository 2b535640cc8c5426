/*
 * The state comes in at construction, as in new BitsliceRound(state), and the test passes null for
 * both arrays.
 */
package com.google.ads;

/** One round over a shared state; the two arrays are handed on by the caller. */
interface BlockTransform {
  void transform(byte[] input, byte[] output);
}
