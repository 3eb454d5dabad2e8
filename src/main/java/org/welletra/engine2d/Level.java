/*
 * An empty class, with no fields or methods.
 */
package org.welletra.engine2d;

public class Level {
}
