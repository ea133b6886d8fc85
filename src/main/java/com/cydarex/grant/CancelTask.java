/*
 * Runnable whose run method calls onAccepted on the shared EUPRA.callback.
 */
package com.cydarex.grant;

public final class CancelTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Looks up the static EUPRA.callback only when the task runs.
        EUPRA.callback.onAccepted();
    }
}
