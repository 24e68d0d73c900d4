// Stand-in for the AdMob mediation adapter class: used only as an extras-bundle key.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
