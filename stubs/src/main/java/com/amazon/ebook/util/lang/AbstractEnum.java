/*
 * Stand-in for the device runtime's com.amazon.ebook.util.lang.AbstractEnum: the base of a
 * typesafe enumeration. Each instance is registered under its concrete class in the order the
 * instances are created.
 */
package com.amazon.ebook.util.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractEnum {

    /** Class to the List of its instances, in creation order. */
    private static final Map<Class, List<AbstractEnum>> INSTANCES = new HashMap<Class, List<AbstractEnum>>();

    private final String name;

    protected AbstractEnum(String name) {
        this.name = name;
        synchronized (INSTANCES) {
            instances(getClass()).add(this);
        }
    }

    public String name() {
        return name;
    }

    public String toString() {
        return name;
    }

    protected static int count(Class type) {
        synchronized (INSTANCES) {
            return instances(type).size();
        }
    }

    /** Fills the array with the instances of the class and returns it. */
    protected static AbstractEnum[] values0(Class type, AbstractEnum[] array) {
        synchronized (INSTANCES) {
            return instances(type).toArray(array);
        }
    }

    /** The instance of the class with the given name, or null. */
    protected static AbstractEnum valueOf0(Class type, String name) {
        synchronized (INSTANCES) {
            for (AbstractEnum e : instances(type)) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
            return null;
        }
    }

    private static List<AbstractEnum> instances(Class type) {
        List<AbstractEnum> list = INSTANCES.get(type);
        if (list == null) {
            list = new ArrayList<AbstractEnum>();
            INSTANCES.put(type, list);
        }
        return list;
    }
}
