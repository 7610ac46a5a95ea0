package com.meltevel.daily.fuelprice;

import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;

public class ConsentSDKInit {

    //Consent SDK
    public static ConsentSDK consentSDK;

    /**
     * Every call builds a new ConsentSDK and overwrites the static field. The publisher id must
     * already be set, which HelixTechnoCPPClass.onCreate does.
     */
    public static ConsentSDK ConsentSDKInit(Context context) {
        // Initialize the ConsentSdk.Builder
        consentSDK = new ConsentSDK.Builder(context).addCustomLogTag("CUSTOM_CONSENT_TAG").addPrivacyPolicy("https://privacy.example/policy") // Add your privacy policy url
                .addPublisherId(HelixTechnoHelper.ad_mob_pub_id) // Add your admob publisher id
                .build();
        return consentSDK;
    }
}
