/*
 * Each check runs a step twice from identical random words, once with bit 37 flipped in every
 * word. It then asserts a few output relations and that the two runs differ only in that bit. Two
 * steps are covered: a BitsliceRound over a CipherState and an ax over an ag.
 */
package com.google.ads;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

public class MixingRoundTest {

	/** Fills every state word with random bits; with flip, the same words with one bit flipped. */
	static <T> T state(T state, long seed, long flip) throws IllegalAccessException {
		// The same seed gives both copies equal words before the flip, so any later difference
		// traces back to the flipped bit.
		Random random = new Random(seed);
		for (Field field : state.getClass().getDeclaredFields()) {
			// XOR with a flip of 0 leaves each word as drawn, while a one-bit mask flips that bit
			// in every field.
			field.setLong(state, random.nextLong() ^ flip);
		}
		return state;
	}

	/** Each bit position is an independent copy of the network: a flipped input bit moves no other. */
	static <T> void assertBitsliced(T before, T after, long bit) throws IllegalAccessException {
		for (Field field : before.getClass().getDeclaredFields()) {
			// With the flipped bit masked out, a nonzero XOR means some step carried a change
			// across bit positions; the field name labels the failure.
			assertEquals(field.getName(), 0L, (field.getLong(before) ^ field.getLong(after)) & ~bit);
		}
	}

	@Test
	public void roundsComputeTheirNetworksBitByBit() throws Exception {
		long bit = 1L << 37;
		CipherState plain = state(new CipherState(), 1, 0), flipped = state(new CipherState(), 1, bit);
		// Both arrays are null, so the round must touch only its state object.
		new BitsliceRound(plain).transform(null, null);
		new BitsliceRound(flipped).transform(null, null);
		// the round's last writes: x67 = x97 ^ (x2 | x114)
		assertEquals(plain.x97 ^ (plain.x2 | plain.x114), plain.x67);
		assertBitsliced(plain, flipped, bit);

		ag a = state(new ag(), 2, 0), b = state(new ag(), 2, bit);
		new ax(a).a(null, null);
		new ax(b).a(null, null);
		// ax's last writes over T, ab and D
		assertEquals(a.T | a.D, a.aZ);
		assertEquals(a.D ^ (a.ab | a.aZ), a.bj);
		assertEquals(a.ab & ~a.T, a.aL);
		assertEquals(a.T & ~a.ab, a.cb);
		assertBitsliced(a, b, bit);
	}
}
