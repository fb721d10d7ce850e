/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.torvovio.wifianalyzer.gui;

class PlaceholderClass {
}
