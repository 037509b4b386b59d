package com.teldatra.alias2.constant;

/**
 * User levels as the server names them (stored under "USER_LEVEL").
 */
public enum UserLevel {
    /**
     * Declared order, so ordinal 0 is HIGH_USER and 2 is REGISTER_USER.
     */
    HIGH_USER, MIDDLE_USER, REGISTER_USER
}
