/*
 * Stand-in for the Google Mobile Ads SDK's ad request: the ad service is not rebuilt here.
 */
package com.google.ads;

/**
 * Empty here, unlike the SDK's AdRequest, which carries request settings such as test devices.
 */
public class AdRequest
{
}
