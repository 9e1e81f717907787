/*
 * Declares an empty final class with no fields or methods.
 */
package com.talralin.util;

public final class AttrRes {
}
