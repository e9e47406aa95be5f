// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model;

/**
 * Whatever the collections of the model hold.
 */
public interface Anything {
}
