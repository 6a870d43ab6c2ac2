// Stands in for the hidden Android platform interface com.android.internal.util.Predicate, which
// Fresco 1.9.0's image pipeline uses and which the SDK 35 runtime no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
