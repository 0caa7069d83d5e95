/*
 * Stand-in for the ad service (not rebuilt): one ad as the service would deliver it. The stand-in
 * delivers no ads, so no instance is ever made; the app only uses it as a list's element type.
 */
package com.brasanix.ad.android.model;

public class AdModel {
}
