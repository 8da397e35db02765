package com.zalvador.pos.peripherals.renbeza;

import com.zalvador.pos.PosApplication;

public class RenbeZaConfig {

    public static String appId = "RENBEZA_APP_ID_PLACEHOLDER";

    /**
     * Each getter here switches on PosApplication.isProduction, so all four values always come
     * from the same environment as the RenbezaTarget chosen in RenbeZaTerminal.
     */
    public static String getId(){
        if(PosApplication.isProduction)
        {
            return "Prod-YOUR_INTEGRATOR_ID";
        }else {
            // The sandbox id carries the 'SPAY-' prefix
            return "SPAY-YOUR_INTEGRATOR_ID";
        }
    }

    public static String getMerchant(){
        if(PosApplication.isProduction)
        {
            return "ProdMerchant";
        }
        else {
            return "TestMerchant";
        }
    }

    public static String getDescription(){
        if(PosApplication.isProduction)
        {
            return "Prod renbeza by posvendor";
        }
        else {
            return "Test renbeza by posvendor";
        }
    }

    /**
     * A new char array is built on each call, so a caller may clear its copy without affecting
     * later calls.
     */
    public static char[] getSecret(){
        char[] secret;
        if(PosApplication.isProduction)
        {
            // This is the secret that has been generated for the integration. Placeholder, no
            // real secret: hex of even length, the form Integrator reads a secret in.
            secret = "00000000000000000000000000000000".toCharArray();
            return secret;
        }
        else {
            // Placeholder, no real secret (hex of even length, as above).
            secret = "00000000000000000000000000000000".toCharArray();
        }
        return secret;
    }
}
