/*
 * Stand-in for the ads SDK's com.google.ads: an ad request carries nothing here.
 */
package com.google.ads;

public class AdRequest {
}
