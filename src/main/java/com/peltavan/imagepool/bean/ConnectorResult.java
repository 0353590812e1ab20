/*
 * Carries one public int field, isCommited, which defaults to 0.
 */
package com.peltavan.imagepool.bean;

public class ConnectorResult {
    public int isCommited;
}
