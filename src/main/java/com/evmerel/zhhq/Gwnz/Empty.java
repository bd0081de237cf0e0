package com.evmerel.zhhq.Gwnz;

/**
 * Declares a public class with no fields, methods or behaviour.
 */
public class Empty {
}
