// Stands in for Play services' OnCompleteListener.
package com.google.android.gms.tasks;

/**
 * Hears that a Task completed.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
