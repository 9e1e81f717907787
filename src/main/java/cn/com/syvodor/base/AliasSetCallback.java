/*
 * Handles the result of alias registration. Code 0 stores a set_alias_success flag in the prefs,
 * code 6002 queues a retry through the service's aliasHandler, and every other code is dropped
 * with no retry.
 */
package cn.com.syvodor.base;

import java.util.Set;

import cn.com.syvodor.util.SearchHistory;
import cn.jpush.android.api.TagAliasCallback;

class AliasSetCallback implements TagAliasCallback {
    final PushService2 service;

    AliasSetCallback(PushService2 s) {
        service = s;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                SearchHistory.getPrefs(service.getApplicationContext()).put("set_alias_success", true);
                System.out.println("\u8bbe\u7f6e\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                break;
            case 6002:
                // Delay 10 seconds to redo.
                service.aliasHandler.sendMessageDelayed(service.aliasHandler.obtainMessage(1001, alias), 10000L);
                break;
            default:
                break;
        }
    }
}
