/*
 * Mutable x/y position tied to the WaveView that created it.
 */
package cn.com.syvodor.widget;

final class WavePoint {
	final WaveView owner;
	int x;
	float y;

	WavePoint(WaveView owner) {
		this.owner = owner;
	}
}
