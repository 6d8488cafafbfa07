/*
 * Declares an empty class with no constants or members.
 */
package com.calnevik.core;

public class Constant {
}
