// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinMediationProvider).
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
