// Ads SDK stand-in: a request for an ad; it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
}
