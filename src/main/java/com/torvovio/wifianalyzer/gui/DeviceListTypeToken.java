/*
 * Captures the generic type List<ConnectedDevice> so Gson can rebuild the saved device list.
 */
package com.torvovio.wifianalyzer.gui;

import com.google.gson.reflect.TypeToken;
import com.torvovio.wifianalyzer.ConnectedDevice;

import java.util.List;

final class DeviceListTypeToken extends TypeToken<List<ConnectedDevice>> {
    DeviceListTypeToken() {
    }
}
