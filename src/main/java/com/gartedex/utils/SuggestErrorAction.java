/*
 * Handles errors in the suggestion stream. By RxJava rules an error ends the subscription, so the
 * field stops getting suggestions after it.
 */
package com.gartedex.utils;

final class SuggestErrorAction implements rx.functions.Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        logError(throwable);
    }

    public void logError(Throwable error) {
        // Only prints the stack trace. Nothing is shown to the user.
        error.printStackTrace();
    }
}
