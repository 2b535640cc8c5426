/*
 * Implementations are built over an ag, as in new ax(state), and the test calls a(null, null).
 */
package com.google.ads;

/** One mixing step over a shared state; the two arrays are handed on by the caller. */
interface i {
  void a(byte[] first, byte[] second);
}
