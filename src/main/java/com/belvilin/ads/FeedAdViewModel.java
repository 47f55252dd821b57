package com.belvilin.ads;

/**
 * Feed ad state; WLSDKManager only declares a field of this type.
 */
public class FeedAdViewModel {
}
