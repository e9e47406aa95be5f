// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * An object of the database: a user object or a value.
 */
public abstract class Object {
}
