// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * A value of the database.
 */
public abstract class Value extends Object {
}
