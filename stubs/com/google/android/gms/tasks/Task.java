/* Stand-in for Google Play services Tasks (play-services-tasks), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.tasks;

/** A task that is already complete: with a result, or failed when the result is null. */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
