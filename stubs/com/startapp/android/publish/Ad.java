package com.startapp.android.publish;

/** Stand-in for a StartApp ad, which can't be had here; it holds nothing. */
public class Ad {
}
