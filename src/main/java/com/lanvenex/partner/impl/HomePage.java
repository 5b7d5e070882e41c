/*
 * Lazily created singleton that keeps every DefaultPartnerApi default unchanged.
 */
package com.lanvenex.partner.impl;

public class HomePage extends DefaultPartnerApi {

    private HomePage() {

    }

    private static class InstanceHolder {
        static final HomePage INSTANCE = new HomePage();
    }

    public static HomePage getInstance() {
        return HomePage.InstanceHolder.INSTANCE;
    }

}
