package com.example.android.vigas.data;

/**
 * Holds constants only; CONTENT_AUTHORITY must match the provider's declared authority.
 */
public class Authority {
    // Content Provider CONSTANTS
    // The name for the entire content Provider.
    public static final String CONTENT_AUTHORITY = "com.AlexSampleDev.android.vigas";

}
