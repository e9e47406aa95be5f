// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model.collections;

/**
 * A collection of the model that is only read.
 */
public interface ImmutableCollection<T> extends Iterable<T> {
}
