/*
 * Declares an abstract AnyType subtype that adds no state or behavior of its own.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.model.AnyType;

public abstract class Kommunikationskanal extends AnyType {
  /**
   * Does nothing beyond the implicit no-argument AnyType super call.
   */
  public Kommunikationskanal() {
  }
}
