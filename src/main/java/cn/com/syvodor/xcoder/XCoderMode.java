/*
 * Batch operation; MakeFree and MakePay both write .pbb files.
 */
package cn.com.syvodor.xcoder;

public enum XCoderMode {
	Encrypt, Decrypt, MakeFree, MakePay
}
