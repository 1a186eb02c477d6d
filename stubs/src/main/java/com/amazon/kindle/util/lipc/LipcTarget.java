/*
 * Stand-in for the device runtime's com.amazon.kindle.util.lipc.LipcTarget: a service reached
 * over the device's inter-process messaging. There is no such service here: the properties set
 * are kept in a map and logged.
 */
package com.amazon.kindle.util.lipc;

import java.util.HashMap;
import java.util.Map;

import com.amazon.ebook.util.log.Log;

public class LipcTarget {

    private static final Log LOG = Log.getLogger("LipcTarget");

    private final Map<String, Integer> properties = new HashMap<String, Integer>();

    public void setProperty(String name, int value) throws LipcException {
        properties.put(name, Integer.valueOf(value));
        LOG.info(getClass().getName() + " setProperty " + name + "=" + value);
    }
}
