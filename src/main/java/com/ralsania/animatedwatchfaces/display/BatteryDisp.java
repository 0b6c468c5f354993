/*
 * Adds nothing to DateDisp; it lays out and draws exactly like it.
 */
package com.ralsania.animatedwatchfaces.display;

public class BatteryDisp extends DateDisp {

}
