/*
 * Edges that a slide animation enters from or leaves toward.
 */
package com.talralin.util.support;

public enum Direction
{
	Left,
	Top,
	Right,
	Bottom
}
