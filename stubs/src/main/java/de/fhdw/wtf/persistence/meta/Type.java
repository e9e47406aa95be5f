// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * A type that an association can lead to: a user type or one of the value types.
 */
public abstract class Type {
}
