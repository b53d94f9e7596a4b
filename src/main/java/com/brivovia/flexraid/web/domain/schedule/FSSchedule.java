/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivovia.flexraid.web.domain.schedule;

public class FSSchedule {
}
