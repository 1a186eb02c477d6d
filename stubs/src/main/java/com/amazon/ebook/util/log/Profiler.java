/*
 * Stand-in for the device runtime's com.amazon.ebook.util.log.Profiler: times a section of code
 * from its creation to dump(), which prints the time to System.err when debug output is on
 * (see Log).
 */
package com.amazon.ebook.util.log;

public class Profiler {

    private final String label;
    private final long start = System.nanoTime();

    public Profiler(String label) {
        this.label = label;
    }

    public void dump() {
        if (Log.isDebugEnabled()) {
            System.err.println("PROFILE " + label + ": " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
