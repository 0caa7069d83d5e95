/*
 * Stand-in for the plaza's app recommendations (not rebuilt): one recommended app as that service
 * would deliver it. The stand-in recommends no apps, so no instance is ever made.
 */
package com.brasanix.plaza.android.service.model;

public class PlazaAppModel {
}
