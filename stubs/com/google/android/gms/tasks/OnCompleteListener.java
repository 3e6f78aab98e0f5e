/* Stand-in for Google Play services Tasks (play-services-tasks), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
