/*
 * Sends the entered address through AccountClient.verifyEmail and closes the bind-email screen
 * when the result reports success.
 */
package cn.com.syvodor.user;

import cn.com.syvodor.account.AccountClient;
import cn.com.syvodor.account.AccountResult;

class BindEmailTask implements Runnable {
    private final String email;
    final BindEmailClickListener listener;

    BindEmailTask(BindEmailClickListener bindEmailClickListener, String email) {
        listener = bindEmailClickListener;
        this.email = email;
    }

    @Override
    public void run() {
        AccountResult result = new AccountClient(listener.activity).verifyEmail(email, true,
                true);
        // On failure nothing is shown here and the screen stays open.
        if (result.isSuccess()) {
            listener.activity.finish();
        }
    }
}
