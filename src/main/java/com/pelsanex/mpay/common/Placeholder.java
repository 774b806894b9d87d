/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelsanex.mpay.common;

public final class Placeholder {
}
