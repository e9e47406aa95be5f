package generated.model.de.fhdw.partner.service;

import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.Str;

import generated.model.de.fhdw.partner.Haus;

/**
 * Service for houses.
 */
public class HausService extends AnyType {

    public Haus createHaus(final Str hausNummer) {
        return new Haus(hausNummer);
    }

    /**
     * Makes what was done through the service visible to other transactions.
     */
    public void publish() {
        TransactionManager.commit();
    }
}
