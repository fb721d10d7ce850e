// Stand-in for the Firebase component com.google.firebase.components.e_2 and its builder e_2.a_2
// (not on Maven Central): only what com.google.firebase.d.c_2 calls, and the one call that makes
// the component's instance.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public final class e_2<T> {

    private final List<q> dependencies;
    private final Function<Set<Object>, ? extends T> factory;

    private e_2(List<q> dependencies, Function<Set<Object>, ? extends T> factory) {
        this.dependencies = dependencies;
        this.factory = factory;
    }

    // A builder of a component that provides the type.
    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>();
    }

    // Makes the instance from the available values that the dependencies ask for.
    public T a(Set<?> available) {
        Set<Object> values = new LinkedHashSet<>();
        for (Object value : available) {
            for (q dependency : dependencies) {
                if (dependency.a(value)) {
                    values.add(value);
                }
            }
        }
        return factory.apply(values);
    }

    public static final class a_2<T> {

        private final List<q> dependencies = new ArrayList<>();
        private Function<Set<Object>, ? extends T> factory;

        public a_2<T> a(q dependency) {
            dependencies.add(dependency);
            return this;
        }

        public a_2<T> a(Function<Set<Object>, ? extends T> factory) {
            this.factory = factory;
            return this;
        }

        public e_2<T> b() {
            return new e_2<>(dependencies, factory);
        }
    }
}
