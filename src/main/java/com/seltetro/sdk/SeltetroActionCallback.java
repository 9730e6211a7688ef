package com.seltetro.sdk;

/**
 * Callback with two outcomes: onSuccess receives a value of type T, and onError receives the
 * exception.
 */
public interface SeltetroActionCallback<T> {
    void onSuccess(T t);
    void onError(Exception e);
}
