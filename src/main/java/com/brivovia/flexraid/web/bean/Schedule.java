/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.brivovia.flexraid.web.bean;

public class Schedule {
}
