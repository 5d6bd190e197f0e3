/*
 * Process-wide, lazily created singleton that runs startup components listed in a Bundle. A key is
 * loaded as a class when its value equals a string resource, and the class is kept if it
 * implements Initializer. Each component is created depth-first after its dependencies. Its result
 * is cached in components by class, so it is built once. The initializing set tracks the current
 * chain to detect cycles, and failures come back wrapped in StartupException.
 */
package app.startup;

import errors.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.google.android.gms.internal.measurement.y1_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
  public static final Object lock = new Object();
  public static volatile AppInitializer instance;

  public final Context context;
  public final HashSet discoveredClasses;
  public final HashMap components;

  public AppInitializer(Context context) {
    // Only the application context is kept, so the singleton does not hold on to the caller's
    // context.
    this.context = context.getApplicationContext();
    discoveredClasses = new HashSet();
    components = new HashMap();
  }

  /**
   * Double-checked locking on the volatile field, so only the first call's context is used. Later
   * context arguments are ignored.
   */
  public static AppInitializer getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new AppInitializer(context);
        }
      }
    }
    return instance;
  }

  public final void discoverComponents(Bundle bundle) {
    String string = context.getString(2131820575);

    if (bundle != null) {
      try {
        HashSet initializing = new HashSet();
        Iterator iterator = bundle.keySet().iterator();
        for (; iterator.hasNext(); ) {
          String key = (String) iterator.next();
          // Keys whose value differs from the resource string are skipped, and loaded classes that
          // do not implement Initializer are dropped.
          if (string.equals(bundle.getString(key, null))) {
            Class<?> clazz = Class.forName(key);
            if (Initializer.class.isAssignableFrom(clazz)) discoveredClasses.add(clazz);
          }
        }
        // Walks every discovered class, including ones from earlier calls. Classes already created
        // are returned from the cache.
        for (Object clazz2 : discoveredClasses) {
          initializeComponent((Class) clazz2, initializing);
        }
      } catch (ClassNotFoundException e) {
        throw new StartupException(e);
      }
    }
  }

  public final Object initializeComponent(Class clazz, HashSet initializing) {
    Object obj;
    boolean tracing = y1_2.n();
    // the trace section is closed on every path, also when tracing is off
    try {
      if (tracing) {
        y1_2.c(clazz.getSimpleName());
      }
      // If A depends on B and B depends on A, A is still in initializing when B asks for it. The
      // enclosing catch then wraps this error in StartupException.
      if (initializing.contains(clazz)) {
        throw new IllegalStateException(
            "Cannot initialize "
                + clazz.getName()
                + ". Cycle detected.");
      }
      if (!components.containsKey(clazz)) {
        initializing.add(clazz);
        try {
          Initializer component = (Initializer) clazz.getDeclaredConstructor().newInstance();
          List dependencies = component.dependencies();
          if (!dependencies.isEmpty()) {
            for (Object dependency : dependencies) {
              if (!components.containsKey(dependency)) {
                initializeComponent((Class) dependency, initializing);
              }
            }
          }
          obj = component.create(context);
          // The class leaves the chain before it is cached, so reaching it again through another
          // dependency is served from the cache and not flagged as a cycle.
          initializing.remove(clazz);
          components.put(clazz, obj);
        } catch (Throwable throwable) {
          throw new StartupException(throwable);
        }
      } else {
        obj = components.get(clazz);
      }
    } finally {
      Trace.endSection();
    }
    return obj;
  }
}
