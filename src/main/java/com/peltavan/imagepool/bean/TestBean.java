/*
 * Declares an empty class with no fields or methods beyond Java's default constructor.
 */
package com.peltavan.imagepool.bean;

public class TestBean {

}
