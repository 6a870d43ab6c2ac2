// Stands in for com.google.android.gms.common.api.Api (Google Play services, which cannot run
// here): names an API a GoogleApiClient is built with, and the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {
}
