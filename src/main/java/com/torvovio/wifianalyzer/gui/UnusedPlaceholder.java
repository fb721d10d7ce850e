/*
 * Declares a package-private class with no fields or methods.
 */
package com.torvovio.wifianalyzer.gui;

class UnusedPlaceholder {

}
