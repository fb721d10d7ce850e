// Stand-in for the analytics service c.a.b.a.c.e.Jf behind the measurement facade
// com.google.android.gms.measurement.a.a_2 (not on Maven Central). Nothing is sent anywhere: the
// logged events and the user properties are kept in memory and written to the log, and every
// answer comes from what is kept.
package c.a.b.a.c.e;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.measurement.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Jf {

    private static final String TAG = "Analytics";

    private static Jf instance;

    private final a_2 facade = new a_2(this);
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final Bundle defaultParameters = new Bundle();
    private final String instanceId = UUID.randomUUID().toString();
    private String appId;
    private String screenName;
    private String screenClass;
    private long eventId;

    private Jf(String appId) {
        this.appId = appId;
    }

    // The one service of the process.
    public static synchronized Jf a(Context context) {
        if (instance == null) {
            instance = new Jf(context.getPackageName());
        }
        return instance;
    }

    // The one service; a given app id replaces the package name as the app id. The other arguments
    // are not used.
    public static synchronized Jf a(Context context, String appId, String string2, String string3, Bundle bundle) {
        Jf jf = a(context);
        if (appId != null) {
            jf.appId = appId;
        }
        return jf;
    }

    public a_2 f() {
        return facade;
    }

    // A new event id.
    public synchronized long a() {
        return ++eventId;
    }

    // Begins the exposure of an ad unit.
    public void a(String adUnitId) {
        Log.i(TAG, "exposure begins: " + adUnitId);
    }

    // Ends the exposure of an ad unit.
    public void b(String adUnitId) {
        Log.i(TAG, "exposure ends: " + adUnitId);
    }

    // Logs an event: kept as a Bundle with "origin", "name", "id" and "params" (the given ones
    // over the default parameters).
    public synchronized void a(String origin, String name, Bundle params) {
        Bundle merged = new Bundle(defaultParameters);
        if (params != null) {
            merged.putAll(params);
        }
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putLong("id", a());
        event.putBundle("params", merged);
        events.add(event);
        Log.i(TAG, "event " + origin + "/" + name + ": " + merged);
    }

    // Logs an event the same way as a(origin, name, params).
    public void b(String origin, String name, Bundle params) {
        a(origin, name, params);
    }

    // The kept events of the origin (null: any) whose name starts with namePrefix (null: all).
    public synchronized List<Bundle> a(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle event : events) {
            if ((origin == null || origin.equals(event.getString("origin")))
                    && (namePrefix == null || event.getString("name").startsWith(namePrefix))) {
                found.add(event);
            }
        }
        return found;
    }

    // Sets a user property; a null value removes it.
    public synchronized void a(String origin, String name, Object value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.i(TAG, "user property " + origin + "/" + name + " = " + value);
    }

    // The user properties whose names start with prefix (null: all); names starting with "_" are
    // internal and answered only when includeInternal is set.
    public synchronized Map<String, Object> a(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            String name = entry.getKey();
            if ((prefix == null || name.startsWith(prefix)) && (includeInternal || !name.startsWith("_"))) {
                found.put(name, entry.getValue());
            }
        }
        return found;
    }

    // Sets every key of the bundle as a user property.
    public void a(Bundle properties) {
        for (String name : properties.keySet()) {
            a("app", name, properties.get(name));
        }
    }

    // Adds the bundle to the default parameters of later events; answers them when asked to.
    public synchronized Bundle a(Bundle parameters, boolean answer) {
        defaultParameters.putAll(parameters);
        Log.i(TAG, "default parameters: " + defaultParameters);
        return answer ? new Bundle(defaultParameters) : null;
    }

    // Sets the current screen; without a class name the activity's class is used.
    public synchronized void a(Activity activity, String name, String className) {
        screenName = name;
        screenClass = className != null ? className : activity.getClass().getSimpleName();
        Log.i(TAG, "screen " + screenName + " (" + screenClass + ")");
    }

    // The number of user properties kept.
    public synchronized int c(String origin) {
        return userProperties.size();
    }

    // The app instance id.
    public String b() {
        return instanceId;
    }

    // The current screen name.
    public synchronized String c() {
        return screenName;
    }

    // The current screen class.
    public synchronized String d() {
        return screenClass;
    }

    // The app id.
    public synchronized String e() {
        return appId;
    }

    // The name of the last logged event.
    public synchronized String g() {
        return events.isEmpty() ? null : events.get(events.size() - 1).getString("name");
    }
}
