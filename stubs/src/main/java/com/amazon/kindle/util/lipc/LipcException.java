/*
 * Stand-in for the device runtime's com.amazon.kindle.util.lipc.LipcException: a failed request
 * to a service over the device's inter-process messaging.
 */
package com.amazon.kindle.util.lipc;

public class LipcException extends Exception {
}
