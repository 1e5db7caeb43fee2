/*
 * Login names, the mediator's user id and the shared password that the tests log in with.
 */
package com.example.administrator.haicangtiaojie;

/** Accounts seeded in stubs/server/data.json. */
public final class TestAccounts {
    public static final String PASSWORD = "123456";
    public static final String MEDIATOR = "mediator1";
    public static final String MEDIATOR_ID = "u-med1";
    public static final String AGENCY = "agency1";
    public static final String CENTER = "center";
}
