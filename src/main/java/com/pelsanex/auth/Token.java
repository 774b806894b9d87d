/*
 * Mutable holder for token values, which stay null and -1 until assigned.
 */
package com.pelsanex.auth;

public final class Token{
	public String accessToken = null;
	public String refreshToken = null;
	public long expiresIn = -1;
}
