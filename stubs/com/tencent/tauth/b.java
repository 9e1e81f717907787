// Stand-in for the QQ open SDK's IUiListener (obfuscated name com.tencent.tauth.b): cancel / error / complete.
package com.tencent.tauth;

public interface b {
	void a();

	void a(d error);

	void a(Object response);
}
