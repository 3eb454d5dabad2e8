/*
 * A BaseObject with no members of its own, so it adds no behaviour to it.
 */
package org.welletra.engine2d;

public class VectorPool extends BaseObject {
}
